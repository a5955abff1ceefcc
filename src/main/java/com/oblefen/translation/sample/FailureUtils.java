/*
 * Offers current-time Date getters, clock checks that print one of three messages, two greeting
 * printers, an empty loop, and a set of methods that always throw. There are no fields, so every
 * method is independent of the others and can run in any order. Each raise method creates a
 * checked Exception, catches it straight away, and rethrows it inside an unchecked
 * RuntimeException. A caller therefore sees only the unchecked type.
 */
package com.oblefen.translation.sample;

import java.util.Date;

public class FailureUtils {
	
	/**
	 * Returns a new Date for the instant of the call; start and stop getters are separate calls,
	 * so any gap between them is set by the caller's timing.
	 */
	Date getStartStamp() {
		return new Date();
		
	}

	Date getStopStamp() {
		return new Date();

	}
	
	Date getIssueDate() {
		return new Date();

	}

	Date getExpiryDate() {
		return new Date();

	}
	
	Date getWindowDate() {
		return new Date();

	}
	
	Date getRolloverDate() {
		return new Date();

	}
	
	Date getLeaseDate() {
		return new Date();

	}
	
	void checkClockRate() {
	    // Holds the first millisecond reading; each condition below reads the clock again rather
	    // than reusing one later value, so the equality test may see a newer time than the first
	    // test.
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	  
	void checkClockPhase() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockDelta() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockLag() {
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
	 * Static and independent of argv; a null array is never dereferenced.
	 */
	public static void printHelloBrief(String[] argv){
		System.out.println("Hello");
	}

	public static void printHelloOnce(String[] argv){
		System.out.println("Hello");
	}
	
	/**
	 * Loops ten times over an empty body and returns with no effect.
	 */
	void spinOnce(){
		for(int i =0;i<10;i++){
		}
	}
	
	void raiseFirst(){
		// Throws and catches within this method, so the checked Exception never leaves it; the
		// caller gets a RuntimeException whose cause is that Exception.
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
	
	void raiseLogged(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	void raiseAgain(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	void raiseNested(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	void raiseRuntime(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	void raiseChained(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * Like each raise method here, this never completes normally, so the compiler rejects any
	 * statement placed after the try-catch as unreachable.
	 */
	void raiseDeferred(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

}
