/*
 * Holds independent helpers in a class with no fields and no required call order. Two methods run
 * an empty ten-step loop, and five always throw a wrapped exception. Three return the current
 * Date, and five static methods print a fixed line. Seven compare successive
 * System.currentTimeMillis readings and print whether the clock went back, held, or moved on.
 */
package com.oblefen.translation.clockdemo;

import java.util.Date;

public class LoopProbe {
	// "Wait" loop synonyms
	void spinBursts() { for (int i = 0; i < 10; i++) {} }
	/**
	 * The counter goes from 0 to 9 and the body is empty, so callers see only the brief time it
	 * takes.
	 */
	void waitBursts() { for (int i = 0; i < 10; i++) {} }

	// "Raise" synonyms
	void raiseInner() {
		// Never returns normally: the checked Exception is wrapped in a RuntimeException so it can
		// escape without a throws clause.
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseOuter() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseRecursive() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseBurst() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseSurge() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	// "Now" synonyms
	Date currentTimeline() { return new Date(); }
	/**
	 * Each call returns a distinct Date for the current wall-clock millisecond.
	 */
	Date currentSlot() { return new Date(); }
	Date currentWindow() { return new Date(); }

	// "Print" public with args
	public static void printTick(String[] args) { System.out.println("Hello"); }
	/**
	 * Static helper printing Hello; args can be null since it is not touched.
	 */
	public static void printTock(String[] args) { System.out.println("Hello"); }

	// "Check" synonyms
	void checkClockBeat() {
		// Up to three clock reads per call: time1 here, then one in each condition actually
		// evaluated.
		long time1 = System.currentTimeMillis();

		// If this read is below time1 the equality test is skipped, so only two reads happen on
		// that path.
		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			// Example: time1 = 5000 and this third read is also 5000, so "Time stood still!"
			// prints.
			System.out.println("Time stood still!");
		} else {
			// Taken when both later reads exceeded time1 when made, e.g. 5000, then 5001 and 5001.
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockStep() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockStall() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockHalt() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockRelay() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockSpin() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockRange() {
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
	 * Prints Hello followed by a newline whatever args holds.
	 */
	public static void printFlash(String[] args) { System.out.println("Hello"); }
	public static void printSpark(String[] args) { System.out.println("Hello"); }
	public static void printBlink(String[] args) { System.out.println("Hello"); }
}
