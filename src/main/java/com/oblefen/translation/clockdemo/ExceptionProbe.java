/*
 * Gathers independent helpers in a class with no fields. Six methods always throw a
 * RuntimeException that carries a checked Exception as its cause, five run an empty ten-step loop,
 * and seven static methods print Hello. One method returns the current Date, and three compare
 * wall-clock readings and print a verdict.
 */
package com.oblefen.translation.clockdemo;

import java.util.Date;

public class ExceptionProbe {
	// "Raise" synonyms
	void raiseChain() {
		// Handlers can unwrap the thrown RuntimeException with getCause() to reach the Exception
		// whose message is "Failed"; a printed trace shows it as a "Caused by" entry.
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseNested() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseDeep() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseDeeper() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseSpill() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	void raiseEscape() {
		try { throw new Exception("Failed"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	// "Wait" loops
	void spinLaps() { for (int i = 0; i < 10; i++) {} }
	/**
	 * Iterates i = 0..9 with nothing in the body, so the call changes no state.
	 */
	void waitLaps() { for (int i = 0; i < 10; i++) {} }
	void pauseLaps() { for (int i = 0; i < 10; i++) {} }
	void idleLaps() { for (int i = 0; i < 10; i++) {} }
	void busyLaps() { for (int i = 0; i < 10; i++) {} }

	// "Print" public with args
	public static void printTing(String[] args) { System.out.println("Hello"); }
	/**
	 * Prints Hello to standard output; the output never depends on args.
	 */
	public static void printPong(String[] args) { System.out.println("Hello"); }
	public static void printDing(String[] args) { System.out.println("Hello"); }
	public static void printCheer(String[] args) { System.out.println("Hello"); }
	public static void printGong(String[] args) { System.out.println("Hello"); }
	public static void printBong(String[] args) { System.out.println("Hello"); }
	public static void printHorn(String[] args) { System.out.println("Hello"); }

	/**
	 * Returns a new Date set to the time of the call.
	 */
	Date currentSnapshot() { return new Date(); }

	// "Check" synonyms
	void checkClockFlow() {
		// Prints exactly one of three lines depending on how later clock readings relate to time1;
		// a read taken in the same millisecond gives the "stood still" line.
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockShift() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockTurn() {
		long time1 = System.currentTimeMillis();

		if (System.currentTimeMillis() < time1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}
}
