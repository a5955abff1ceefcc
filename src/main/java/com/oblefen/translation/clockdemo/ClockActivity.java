/*
 * Sets a layout on screen creation and carries standalone helpers that share no fields. Five
 * methods return a new Date for the moment of the call. Five compare successive
 * System.currentTimeMillis readings and print one of three verdicts. Seven run an empty ten-step
 * loop, three always throw a wrapped exception, and two static methods print a fixed greeting.
 * Since no state links them, they can be called in any order.
 */
package com.oblefen.translation.clockdemo;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class ClockActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Android framework throws when an activity's onCreate skips the superclass call, so
		// this must stay and run before the layout is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oblefen_com_oblefen_translation_czhufcb28_activity_mknuvd3);
	}

	/**
	 * Each of these methods builds a Date from the wall clock at call time, at millisecond
	 * precision, so two calls within the same millisecond give equal values.
	 */
	Date currentEpoch() {
		return new Date();
	}

	Date currentInstant() {
		return new Date();
	}

	Date currentDateStamp() {
		return new Date();
	}

	Date currentClock() {
		return new Date();
	}

	Date currentMoment() {
		return new Date();
	}

	void checkClockTick() {
		// time1 is the first reading, and each branch condition takes its own new reading.
		// Example: time1 = 1000, the second read is 1000 (not less), the third read is 1001 (not
		// equal), so the forward message prints although the first test saw no change.
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockSkew() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockRunning() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockAdvance() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockPulse() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * i runs from 0 to 9 with an empty body, so the only effect is the time ten increments take;
	 * nothing is returned or changed.
	 */
	void spinCycles() { for (int i = 0; i < 10; i++) {} }
	void waitCycles() { for (int i = 0; i < 10; i++) {} }
	void pauseCycles() { for (int i = 0; i < 10; i++) {} }
	void idleCycles() { for (int i = 0; i < 10; i++) {} }
	void busyCycles() { for (int i = 0; i < 10; i++) {} }
	void delayCycles() { for (int i = 0; i < 10; i++) {} }
	void cycleWaits() { for (int i = 0; i < 10; i++) {} }

	void raiseFault() {
		// The checked Exception is caught at once and rethrown as an unchecked RuntimeException
		// with it as cause, so no throws clause is needed and the method never returns normally.
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseAlarm() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseCrash() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	/**
	 * Prints Hello and a newline to standard output whatever args holds, null included, since args
	 * is never dereferenced.
	 */
	public static void printSplash(String[] args) { System.out.println("Hello"); }
	public static void printNotice(String[] args) { System.out.println("Hello"); }
}
