/*
 * Provides current-time Date getters, one clock check, greeting printers, empty loops and two
 * methods that always throw. The class has no fields, so no state links these methods and no call
 * order is needed.
 */
package com.oblefen.translation.sample;

import java.util.Date;

public class GreetingUtils {
	
	/**
	 * Returns a Date built from the current time, so every call gives a new object for a new
	 * moment.
	 */
	Date getBirthDate() {
		return new Date();
		
	}

	Date getBaseDate() {
		return new Date();
		
	}
	
	Date getAnchorDate() {
		return new Date();
		
	}

	Date getOriginDate() {
		return new Date();
		
	}

	Date getCutoffDate() {
		return new Date();
		
	}
	
	Date getWindowDate() {
		return new Date();
		
	}

	void checkClockSpread() {
	    // Saves one reading, then reads the clock again in each condition; which message prints
	    // depends on those later readings, with the forward message as the fallback.
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }

	/**
	 * Ignores argv and prints Hello on its own line.
	 */
	public static void printHelloFour(String[] argv){
		System.out.println("Hello");
	}

	public static void printHelloFive(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloSix(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloSeven(String[] argv){
		System.out.println("Hello");
	}

	public static void printHelloEight(String[] argv){
		System.out.println("Hello");
	}

	public static void printHelloNine(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloThree(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloSixteen(String[] argv){
		System.out.println("Hello");
	}
	
	
	public static void printHelloSeventeen(String[] argv){
		System.out.println("Hello");
	}

	/**
	 * Counts i from 0 to 9 with no body and returns.
	 */
	void tickTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void stepTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void pumpTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void cycleTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void raiseFromThrow(){
		// Rethrows the caught Exception as the cause of a RuntimeException, so callers need no
		// throws clause or checked handling.
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	void raiseQuietly(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
}
