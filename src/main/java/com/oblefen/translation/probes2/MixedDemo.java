package com.oblefen.translation.probes2;

import java.util.Date;

/**
 * There are no fields; the methods share only the system clock and standard output.
 */
public class MixedDemo {

	/**
	 * This always throws. The checked Exception is rethrown unchecked with itself as the cause, so
	 * nothing after a call to this method runs.
	 */
	void throwWrappedException() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A fresh Date on each call, holding the time at construction.
	 */
	Date getCurrentDate() {
		return new Date();
	}

	void reportClockDirection() {
		long t1 = System.currentTimeMillis();
		// t1 is read before any comparison, and the later tests each read the clock again. If the
		// clock is set back between reads, the first branch prints.
		if (System.currentTimeMillis() < t1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == t1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	Date getCurrentDateTwo() {
		return new Date();
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHello(String[] user) {
		// The argument is unused, so null and empty arrays behave alike.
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

	void throwWrappedExceptionTwo() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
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
	Date getCurrentDateFour() {
		return new Date();
	}

	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDateFive() {
		return new Date();
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloThree(String[] user) {
		System.out.println("Hello");
	}

	void throwWrappedExceptionThree() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void throwWrappedExceptionFour() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDateSix() {
		return new Date();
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
	Date getCurrentDateSeven() {
		return new Date();
	}

	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDateEight() {
		return new Date();
	}

	/**
	 * The body is empty; i runs 0 through 9.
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
