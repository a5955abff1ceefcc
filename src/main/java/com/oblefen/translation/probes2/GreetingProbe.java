/*
 * A plain class with no fields that groups standalone helpers. Some always throw a
 * RuntimeException carrying a checked Exception as cause, and some print one of three messages by
 * comparing a System.currentTimeMillis mark with later readings. The rest return a Date for the
 * call moment, print Hello, or spin an empty loop. Each method stands alone, so call order does
 * not matter.
 */
package com.oblefen.translation.probes2;

import java.util.Date;

public class GreetingProbe {

	/**
	 * The checked Exception thrown here is caught at once and rethrown wrapped. Every call ends in
	 * a RuntimeException whose getCause returns an Exception with message Failed.
	 */
	void rethrowFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void rethrowSecond() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void reportClockOrder() {
		long mark = System.currentTimeMillis();

		// A second and possibly third clock read decide the branch. Mark 7000 with reads 7001 and
		// 7001 gives the forward message; reads 7000 and 7000 give "Time stood still!". Only a
		// backward clock adjustment yields the time-travel message.
		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	void reportClockFlow() {
		long mark = System.currentTimeMillis();

		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	void reportClockTicks() {
		long mark = System.currentTimeMillis();

		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	void rethrowThird() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void rethrowFourth() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void rethrowFifth() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void reportClockDrift() {
		long mark = System.currentTimeMillis();

		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	void reportClockMoves() {
		long mark = System.currentTimeMillis();

		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	/**
	 * Each call allocates a new Date for the current instant, so results are never shared between
	 * callers.
	 */
	Date dateAtStart() {
		return new Date();
	}

	Date dateLater() {
		return new Date();
	}

	Date dateMiddle() {
		return new Date();
	}

	Date dateLatest() {
		return new Date();
	}

	/**
	 * The method is static and never touches args, so null or an empty array behaves the same.
	 */
	public static void sayHelloOne(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloTwo(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloThree(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloFour(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloFive(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloSix(String[] args) {
		System.out.println("Hello");
	}

	void spinIdle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinShort() {
		// Ten empty iterations; nothing is computed or kept.
		for (int i = 0; i < 10; i++) {
		}
	}
}
