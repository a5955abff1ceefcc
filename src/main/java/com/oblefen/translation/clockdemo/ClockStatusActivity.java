/*
 * Sets its own layout when created and carries helpers that share no fields. Five static methods
 * print Hello, and six compare successive readings of System.currentTimeMillis to print which way
 * the clock moved. Four return a Date for the current moment, five run an empty ten-step loop, and
 * two always throw. None calls another, so any can be used alone and in any order.
 */
package com.oblefen.translation.clockdemo;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class ClockStatusActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Required first: the framework throws if the superclass onCreate is not called from this
		// override.
		super.onCreate(savedInstanceState);
		// Views in the inflated layout can be looked up only after this call, since it replaces
		// the activity's content with them.
		setContentView(R.layout.oblefen_com_oblefen_translation_czhufcb28_activity_nzryha0);
	}

	// "Print" public with args
	public static void printCue(String[] args) { System.out.println("Hello"); }
	/**
	 * Writes Hello plus a newline to standard output; args is not dereferenced, so null is
	 * accepted.
	 */
	public static void printHeadline(String[] args) { System.out.println("Hello"); }
	public static void printReport(String[] args) { System.out.println("Hello"); }
	public static void printFanfare(String[] args) { System.out.println("Hello"); }
	public static void printBeat(String[] args) { System.out.println("Hello"); }

	// "Check" synonyms
	void checkClockSync() {
		// This first reading is the baseline; the two comparisons below each take a fresh reading
		// instead of reusing one value.
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockLag() {
		long time1 = System.currentTimeMillis();

		// Fires only if the wall clock reads earlier than time1, as when the system time is
		// adjusted backwards between the reads.
		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockGap() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockBand() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockLimit() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockSwap() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	// "Now" synonyms
	Date currentReport() { return new Date(); }
	/**
	 * Captures the wall-clock time at the instant of the call, to the millisecond.
	 */
	Date currentBeat() { return new Date(); }
	Date currentTimer() { return new Date(); }
	Date currentTicks() { return new Date(); }

	// "Wait" loops
	void spinSteps() { for (int i = 0; i < 10; i++) {} }
	/**
	 * Ten passes of an empty body (i from 0 to 9), leaving no state behind.
	 */
	void waitSteps() { for (int i = 0; i < 10; i++) {} }
	void pauseSteps() { for (int i = 0; i < 10; i++) {} }
	void idleSteps() { for (int i = 0; i < 10; i++) {} }
	void busySteps() { for (int i = 0; i < 10; i++) {} }

	void raiseBreakdown() {
		// Always throws: the checked Exception "Failed" becomes the cause of an unchecked
		// RuntimeException, which leaves the method to the caller.
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseCollapse() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}
}
