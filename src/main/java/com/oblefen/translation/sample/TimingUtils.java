/*
 * Returns Date values for the current moment and runs clock checks that print one of three
 * messages. It also offers greeting printers, empty counting loops, and one method that always
 * throws. The class has no fields, so no state links the methods and no call order is needed.
 */
package com.oblefen.translation.sample;

import java.util.Date;

/**
 * TimingUtils handles time-sensitive operations.
 * 
 * */
public class TimingUtils {

	/**
	 * Creates a fresh Date holding the current time in milliseconds, so every getter in this class
	 * differs only by the moment it is called.
	 */
	Date getCurrentDate() {
		return new Date();
	}
	
	Date getTouchDate() {
		return new Date();
	}
	
	Date getReferenceDate() {
		return new Date();
		
	}

	Date getStartDate() {
		return new Date();

	}

	Date getExpiryDate() {
		return new Date();

	}
	
	
	Date getDeadlineDate() {
		return new Date();

	}

	Date getCreatedDate() {
		return new Date();

	}
	
	Date getModifiedDate() {
		return new Date();
		
	}
	
	Date getAccessedDate() {
		return new Date();
		
	}

	void checkClockJitter() {
	    // Compares one saved reading against two later reads, one in each condition. Example: with
	    // a reference of 2000 and both later reads at 2000, the first test fails, the equality
	    // test passes, and the stood-still message prints.
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	  
	void checkClockDrift() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockSkew() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockTick() {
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
	 * Static and ignores argv; prints Hello, not a distinct welcome text.
	 */
	public static void printWelcome(String[] argv){
		System.out.println("Hello");
	}

	public static void printHello(String[] argv){
		System.out.println("Hello");
	}

	public static void printGreeting(String[] argv){
		System.out.println("Hello");
	}
	
	/**
	 * Iterates ten times with an empty body, so it neither waits nor changes state.
	 */
	void waitTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void spinTenTimes(){
		for(int i =0;i<10;i++){
		}
	}
	
	void idleTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void waitTwice(){
		for(int i =0;i<10;i++){
		}
	}

	void waitOnce(){
		for(int i =0;i<10;i++){
		}
	}
	
	void throwWrapped(){
		// Throws the checked Exception and catches it at once, so callers only see a
		// RuntimeException whose cause has the message Failed.
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
}
