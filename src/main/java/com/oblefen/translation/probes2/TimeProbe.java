/*
 * A field-free class of independent helpers. Five methods compare a System.currentTimeMillis mark
 * with fresh readings and print one of three messages. Others always throw a wrapped checked
 * Exception, return a Date for the moment of the call, print Hello, or run an empty loop. No state
 * links the calls.
 */
package com.oblefen.translation.probes2;

import java.util.Date;

public class TimeProbe {

	void reportClockStill() {
		long mark = System.currentTimeMillis();

		// The first reread that is below mark prints the time-travel message, which happens when
		// the clock is set back. Otherwise a further reread equal to mark prints the stood-still
		// message. For mark 900 with rereads 900 and 900 it is stood still; with 900 then 901 it
		// is forward.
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

	void reportClockFlow() {
		long mark = System.currentTimeMillis();

		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	/**
	 * Every call throws a RuntimeException, and the wrapped Exception with message Failed is kept
	 * as its cause.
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

	/**
	 * A new Date is made from the wall clock at each call, so repeated calls can differ by the
	 * time elapsed.
	 */
	Date dateToday() {
		return new Date();
	}

	Date currentDate() {
		return new Date();
	}

	Date dateStamp() {
		return new Date();
	}

	Date timestampNow() {
		return new Date();
	}

	/**
	 * Static and independent of args, so it needs no instance and accepts null.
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
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinBrief() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinQuietly() {
		// Ten steps over an empty body leave no result or side effect.
		for (int i = 0; i < 10; i++) {
		}
	}
}
