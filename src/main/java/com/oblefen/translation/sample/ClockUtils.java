/*
 * Groups helpers that read the system clock, print fixed console lines, run empty counting loops
 * and throw wrapped exceptions. The class declares no fields, so the methods share no state and
 * can be called in any order. Each clock check captures one millisecond reading and compares it
 * with later readings to choose one of three messages. Each date getter returns a fresh Date for
 * the moment of the call, and each raise method ends by throwing a RuntimeException.
 */
package com.oblefen.translation.sample;

import java.util.Date;

public class ClockUtils {
	/**
	 * Builds a new Date from the current time on every call, so each caller gets its own object
	 * and changing it does not affect other callers.
	 */
	Date getEpochDate() {
		return new Date();
		
	}

	void checkClockSync() {
	    // The first reading becomes the reference. The if condition takes a second reading and the
	    // else-if takes a third, so the branches are tested against different instants. Example:
	    // with a reference of 1000, a second read of 1000 skips the first branch and a third read
	    // of 1001 skips the equality branch, so the forward message prints.
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockBias() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockOffset() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockGap() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockRatio() {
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
	 * Ignores argv, so a null or empty array behaves the same; prints Hello and a line separator.
	 */
	public static void printHelloEleven(String[] argv){
		System.out.println("Hello");
	}

	public static void printHelloTwelve(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloThirteen(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloTwenty(String[] argv){
		System.out.println("Hello");
	}
	

	void trimTenTimes(){
		// Counts i from 0 to 9 with an empty body, so a call returns with no observable effect.
		for(int i =0;i<10;i++){
		}
	}
	
	void rotateTenTimes(){
		for(int i =0;i<10;i++){
		}
	}
	
	void pollTenTimes(){
		for(int i =0;i<10;i++){
		}
	}
	
	void scanTenTimes(){
		for(int i =0;i<10;i++){
		}
	}
	void spinSeven(){
		for(int i =0;i<10;i++){
		}
	}

	void drainTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void flushTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void raiseSilently(){
		// The checked Exception is caught at once and rethrown wrapped, so the caller gets an
		// unchecked RuntimeException whose cause carries the message Failed, and no throws clause
		// is needed.
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	void raiseTagged(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	Date getSnapshotDate() {
		return new Date();

	}
	
	/**
	 * Uses the same three-reading comparison as checkClockSync; the first branch is reached only
	 * if the system wall clock is set back between the reference and the second read.
	 */
	void checkClockNoise() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockWobble() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
}
