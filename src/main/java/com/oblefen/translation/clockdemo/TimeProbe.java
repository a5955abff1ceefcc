/*
 * Holds independent helpers in a class with no fields. Four methods return a Date for the current
 * moment, and three compare successive wall-clock readings and print one of three messages. Six
 * run an empty ten-step loop, three always throw a wrapped exception, and six static methods print
 * Hello. No method calls another or keeps state, so any can be called alone.
 */
package com.oblefen.translation.clockdemo;

import java.util.Date;

public class TimeProbe {
	// "Now" synonyms
	Date nowDate() { return new Date(); }
	/**
	 * Each call builds a new Date from the wall clock at call time.
	 */
	Date todayDate() { return new Date(); }
	Date currentDate() { return new Date(); }
	Date currentTimestamp() { return new Date(); }

	// "Check" synonyms
	void checkClockNow() {
		// time1 is compared against fresh readings rather than one stored second value, so the
		// equality test can see a different value from the less-than test.
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockForward() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockOrder() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	// "Wait" loops
	void spinTenTimes() { for (int i = 0; i < 10; i++) {} }
	/**
	 * Empty body repeated ten times (i from 0 to 9); no result or side effect.
	 */
	void waitTenTimes() { for (int i = 0; i < 10; i++) {} }
	void pauseTenTimes() { for (int i = 0; i < 10; i++) {} }
	void delayTenTimes() { for (int i = 0; i < 10; i++) {} }
	void idleTenTimes() { for (int i = 0; i < 10; i++) {} }
	void busyTenTimes() { for (int i = 0; i < 10; i++) {} }

	// "Raise exception" synonyms
	void raiseError() {
		// The checked Exception is wrapped in a RuntimeException and rethrown, so callers receive
		// an unchecked exception whose cause carries the message "Failed".
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseFailure() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseWrapped() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	// Public with args
	public static void printHello(String[] args) {
		// Output is fixed: args is ignored, so null or empty arrays behave the same.
		System.out.println("Hello");
	}
	public static void printHi(String[] args) {
		System.out.println("Hello");
	}
	public static void printHowdy(String[] args) {
		System.out.println("Hello");
	}
	public static void printSalute(String[] args) {
		System.out.println("Hello");
	}
	public static void printGreeting(String[] args) {
		System.out.println("Hello");
	}
	public static void printBanner(String[] args) {
		System.out.println("Hello");
	}
}
