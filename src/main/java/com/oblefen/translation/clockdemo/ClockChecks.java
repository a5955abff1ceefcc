/*
 * Groups standalone helpers in a class with no fields. Seven methods compare successive
 * System.currentTimeMillis readings and print one of three verdicts. Three run an empty ten-step
 * loop, six always throw a RuntimeException wrapping a checked Exception, two return a fresh Date,
 * and four static methods print Hello. Nothing is shared between methods, so no call order
 * matters.
 */
package com.oblefen.translation.clockdemo;

import java.util.Date;

public class ClockChecks {
	void checkClockNow() {
		// currentTimeMillis follows the wall clock, so the less-than branch can print when the
		// system time is set back between readings; otherwise the equal or forward branch runs.
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockJump() {
		long time1 = System.currentTimeMillis();

		// The test reads the clock a second time, and exactly one of the three messages prints per
		// call.
		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockDrift() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockSteady() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockRate() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockPhase() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockLeap() {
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
	 * Counts i from 0 to 9 with an empty body; no value is produced or stored.
	 */
	void spinRounds() { for (int i = 0; i < 10; i++) {} }
	void waitRounds() { for (int i = 0; i < 10; i++) {} }
	void pauseRounds() { for (int i = 0; i < 10; i++) {} }

	void raiseOops() {
		// Wrapping with RuntimeException(cause) sets the outer message to the cause's toString,
		// here "java.lang.Exception: Failed", and the original is kept as getCause().
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseGlitch() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseSnag() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseHiccup() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseBreak() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseFlaw() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	/**
	 * Each call yields a new Date object, so callers can change one without affecting another.
	 */
	Date currentStamp() { return new Date(); }
	Date currentRecord() { return new Date(); }

	/**
	 * Static, so no ClockChecks instance is needed; args may be null or empty because it is never
	 * read.
	 */
	public static void printBeacon(String[] args) { System.out.println("Hello"); }
	public static void printRelay(String[] args) { System.out.println("Hello"); }
	public static void printPing(String[] args) { System.out.println("Hello"); }
	public static void printEcho(String[] args) { System.out.println("Hello"); }
}
