/*
 * Provides current-time Date getters, clock checks, greeting printers, empty counting loops and
 * methods that always throw. There are no fields, so each method stands alone and the calls need
 * no order.
 */
package com.oblefen.translation.sample;

import java.util.Date;

public class LoopUtils {
	
	/**
	 * Each getter returns a new Date for the moment it runs; a caller comparing the hold and
	 * release dates gets a gap equal to the time between the two calls.
	 */
	Date getHoldDate() {
		return new Date();
		
	}

	Date getReleaseDate() {
		return new Date();
		
	}
	
	Date getPublishDate() {
		return new Date();
		
	}
	
	Date getArchiveDate() {
		return new Date();
		
	}
	
	void checkClockHeartbeat() {
	    // Keeps one reading as the reference, then takes a fresh reading in each condition.
	    // Example: with a reference of 500, second read 501 and third read 501, neither earlier
	    // nor equal holds, so the forward message prints.
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockFreeze() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockReset() {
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
	 * Static and ignores argv; the output is always the same Hello line.
	 */
	public static void printHelloFourteen(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloFifteen(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloTwenty(String[] argv){
		System.out.println("Hello");
	}
	
	
	/**
	 * Runs ten iterations of an empty body and returns without side effects.
	 */
	void spinForward(){
		for(int i =0;i<10;i++){
		}
	}

	void spinBackward(){
		for(int i =0;i<10;i++){
		}
	}
	
	void spinLeft(){
		for(int i =0;i<10;i++){
		}
	}
	
	void spinRight(){
		for(int i =0;i<10;i++){
		}
	}

	void spinUp(){
		for(int i =0;i<10;i++){
		}
	}

	void spinDown(){
		for(int i =0;i<10;i++){
		}
	}

	void spinIdle(){
		for(int i =0;i<10;i++){
		}
	}

	/**
	 * Always ends with a RuntimeException that wraps the caught checked Exception, so the method
	 * never returns normally.
	 */
	void raiseOne(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	void raiseTwo(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	void raiseThree(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	void raiseFour(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	void raiseFive(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

}
