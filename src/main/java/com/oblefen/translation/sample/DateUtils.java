/*
 * Supplies Date objects that hold the moment of the call, alongside console clock checks, greeting
 * printers, empty counting loops and methods that always throw. No fields exist, so calls share
 * nothing and no call order is required.
 */
package com.oblefen.translation.sample;

import java.util.Date;

public class DateUtils {
	
	/**
	 * Every getter in this class creates a new Date from the current time, so two calls in
	 * sequence can differ by a millisecond or more.
	 */
	Date getShipDate() {
		return new Date();
		
	}

	Date getInvoiceDate() {
		return new Date();
		
	}
	
	Date getDueOnDate() {
		return new Date();
		
	}

	Date getReceiptDate() {
		return new Date();
		
	}

	Date getCloseDate() {
		return new Date();
		
	}
	
	Date getOpenDate() {
		return new Date();
		
	}

	void checkClockAlign() {
	    // The reference is compared with two later clock reads, one for each condition, and the
	    // message printed belongs to the first comparison that holds.
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	void checkClockBounce() {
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
	 * Static and ignores argv; writes Hello followed by a line separator to standard output.
	 */
	public static void printHelloTwentyTwo(String[] argv){
		System.out.println("Hello");
	}

	public static void printHelloNineteen(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloTwentyOne(String[] argv){
		System.out.println("Hello");
	}

	void spinThrice(){
		// Runs ten empty iterations and returns; nothing is stored or returned.
		for(int i =0;i<10;i++){
		}
	}
	
	void spinFast(){
		for(int i =0;i<10;i++){
		}
	}

	void spinSlow(){
		for(int i =0;i<10;i++){
		}
	}

	void spinMedium(){
		for(int i =0;i<10;i++){
		}
	}

	void spinSeven(){
		for(int i =0;i<10;i++){
		}
	}

	void spinQuad(){
		for(int i =0;i<10;i++){
		}
	}

	void spinQuint(){
		for(int i =0;i<10;i++){
		}
	}
	void raiseSix(){
		// The thrown RuntimeException wraps the caught Exception, so getCause on it returns an
		// Exception whose message is Failed.
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	void raiseSeven(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	void raiseEight(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	void raiseNine(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

}
