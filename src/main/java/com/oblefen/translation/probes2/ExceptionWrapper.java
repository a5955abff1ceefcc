/*
 * A field-free holder of independent methods. Most of them wrap a checked Exception in a
 * RuntimeException and throw it, and four report how repeated System.currentTimeMillis readings
 * compare. Others return a Date for the moment of the call, print a greeting, or run an empty
 * loop. Calls share no state and may come in any order.
 */
package com.oblefen.translation.probes2;

import java.util.Date;

public class ExceptionWrapper {

	void reportClockStill() {
		long mark = System.currentTimeMillis();

		// Both conditions read the clock afresh. With mark 200 and a first reread of 201, the
		// less-than test fails. The equality test then reads again, say 201, and fails too, so the
		// forward message prints.
		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	void reportClockOrder() {
		long mark = System.currentTimeMillis();

		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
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

	void reportClockTicks() {
		long mark = System.currentTimeMillis();

		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	/**
	 * The Date reflects the call time, so the value depends only on when it is called.
	 */
	Date dateEarliest() {
		return new Date();
	}

	Date dateOldest() {
		return new Date();
	}

	Date dateAtStart() {
		return new Date();
	}

	Date dateLatest() {
		return new Date();
	}

	/**
	 * Each call always throws, and the original Exception with message Failed is kept as the
	 * cause. Callers should catch RuntimeException, or let it propagate, because no checked
	 * exception reaches them.
	 */
	void throwWrapped() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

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

	void rethrowSixth() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * This is static and never reads args. Any array, including null, leads to the same single
	 * println.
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

	void spinIdle() {
		// The empty body means ten loop steps with no side effect.
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinShort() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinBrief() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinQuietly() {
		for (int i = 0; i < 10; i++) {
		}
	}
}
