/*
 * Defines an Android Activity whose only lifecycle work is to call the framework onCreate and then
 * set a layout resource. Its other members are current-time Date getters, clock checks, greeting
 * printers, empty counting loops and methods that always throw. None of these touch views or
 * fields, so they share no state with the Activity or with each other.
 */
package com.oblefen.translation.sample;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class SampleActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The framework requires the superclass onCreate to run; if it is skipped, Android throws
		// SuperNotCalledException.
		super.onCreate(savedInstanceState);
		// Inflates the layout from the generated R class, and the views it declares exist only
		// after this call, so any view lookup must come after it.
		setContentView(R.layout.oblefen_com_oblefen_translation_fphsne4_activity_danbze4);
	}
	
	/**
	 * Returns a new Date for the moment of the call; it does not depend on the Activity lifecycle
	 * state.
	 */
	Date getPageDate() {
		return new Date();
	}
	
	Date getSessionDate() {
		return new Date();
	}
	
	Date getSubmitDate() {
		return new Date();
		
	}

	Date getEndDate() {
		return new Date();

	}

	Date getResultDate() {
		return new Date();

	}
	
	Date getNextDate() {
		return new Date();

	}
	
	 void checkClockOrder() {
	    // Takes a reference reading, then reads the clock again in each condition; the branch
	    // chosen depends on these later reads, and the forward message is printed when neither
	    // earlier nor equal holds.
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	  
	 void checkClockStep() {
	    long reference = System.currentTimeMillis();
	    if (System.currentTimeMillis() < reference) {
	      System.out.println("Time travelling, woo hoo!");
	    } else if (System.currentTimeMillis() == reference) {
	      System.out.println("Time stood still!");
	    } else {
	      System.out.println("Ok, time still moving forward");
	    }
	  }
	
	 void checkClockTrend() {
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
	 * Static, so it runs without an Activity instance; argv is ignored.
	 */
	public static void printHelloTwice(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloAgain(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloThrice(String[] argv){
		System.out.println("Hello");
	}
	
	public static void printHelloTen(String[] argv){
		System.out.println("Hello");
	}

	/**
	 * Counts ten empty iterations and returns.
	 */
	void iterateTenTimes(){
		for(int i =0;i<10;i++){
		}
	}
	
	void loopTenTimes(){
		for(int i =0;i<10;i++){
		}
	}
	
	void countTenTimes(){
		for(int i =0;i<10;i++){
		}
	}
	

	void runTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void repeatTenTimes(){
		for(int i =0;i<10;i++){
		}
	}

	void failWithWrappedError(){
		// Wraps the checked Exception in a RuntimeException, so a caller on the main thread that
		// does not catch it will crash the app.
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	void failWithRuntimeError(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	void failWithNestedError(){
		try{
			throw new Exception("Failed");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	Date getStartTimeDate() {
		return new Date();

	}


}
