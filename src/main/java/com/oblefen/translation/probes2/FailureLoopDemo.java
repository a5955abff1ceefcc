/*
 * Groups small, independent instance and static methods with no shared fields. Some print fixed
 * console messages, some read the system clock and print which way it seemed to move, some build a
 * fresh Date or throw a wrapped exception, and the rest run empty counting loops. No method calls
 * another, so they can be invoked in any order and keep no state between calls.
 */
package com.oblefen.translation.probes2;

import java.util.Date;

public class FailureLoopDemo {

	/**
	 * Never returns normally: the checked Exception thrown inside the try is caught at once and
	 * rethrown as the cause of an unchecked RuntimeException. Callers need no throws clause and
	 * can still read the "Failed" message through getCause().
	 */
	void throwWrappedException() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only the first reading is saved; each comparison reads the clock again. For example, with t1
	 * = 1000, a second read of 1000 skips the first branch, and a third read of 1001 lands in the
	 * last branch.
	 */
	void reportClockDirection() {
		long t1 = System.currentTimeMillis();
		// True only if the wall clock was set back between the reads, since currentTimeMillis
		// follows system time rather than a monotonic source.
		if (System.currentTimeMillis() < t1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == t1) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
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
	public static void sayHello(String[] user) {
		System.out.println("Hello");
	}

	void throwWrappedExceptionFour() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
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

	void reportClockDirectionFour() {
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
	Date getCurrentDate() {
		return new Date();
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloTwo(String[] user) {
		System.out.println("Hello");
	}

	void reportClockDirectionFive() {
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
	Date getCurrentDateTwo() {
		return new Date();
	}

	/**
	 * Counts i from 0 through 9 with an empty body, returning nothing and changing no state.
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

	void spinLoopFive() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinLoopSix() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinLoopSeven() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinLoopEight() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinLoopNine() {
		for (int i = 0; i < 10; i++) {
		}
	}
}
