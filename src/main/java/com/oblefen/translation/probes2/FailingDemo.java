package com.oblefen.translation.probes2;

import java.util.Date;

/**
 * The class is stateless; its instance methods depend only on the clock and standard output.
 */
public class FailingDemo {

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHello(String[] user) {
		// The argument is ignored, so null is accepted.
		System.out.println("Hello");
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloTwo(String[] user) {
		System.out.println("Hello");
	}

	void reportClockDirection() {
		long t1 = System.currentTimeMillis();
		// The second comparison reads the clock again instead of reusing t1's partner reading.
		// Exactly one message prints, but it may be chosen from two different instants.
		if (System.currentTimeMillis() < t1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == t1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloThree(String[] user) {
		System.out.println("Hello");
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloFour(String[] user) {
		System.out.println("Hello");
	}

	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDate() {
		// Returns the instant of this call, so two calls in the same millisecond give equal dates.
		return new Date();
	}

	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDateTwo() {
		return new Date();
	}

	void reportClockDirectionTwo() {
		long t1 = System.currentTimeMillis();
		if (System.currentTimeMillis() < t1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == t1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDateThree() {
		return new Date();
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloFive(String[] user) {
		System.out.println("Hello");
	}

	/**
	 * This method never returns normally. Every call ends in a RuntimeException whose cause
	 * carries the message "Failed".
	 */
	void throwWrappedException() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			// Wrapping the checked Exception lets the method omit a throws clause. Callers reach
			// the original through getCause().
			throw new RuntimeException(e);
		}
	}

	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDateFour() {
		return new Date();
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloSix(String[] user) {
		System.out.println("Hello");
	}

	void reportClockDirectionThree() {
		long t1 = System.currentTimeMillis();
		if (System.currentTimeMillis() < t1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == t1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloSeven(String[] user) {
		System.out.println("Hello");
	}

	void throwWrappedExceptionTwo() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void throwWrappedExceptionThree() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloEight(String[] user) {
		System.out.println("Hello");
	}

	/**
	 * Ten empty iterations with no side effect.
	 */
	void spinLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinLoopTwo() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinLoopThree() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinLoopFour() {
		for (int i = 0; i < 10; i++) {
		}
	}
}
