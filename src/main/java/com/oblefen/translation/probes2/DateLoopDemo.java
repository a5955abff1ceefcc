package com.oblefen.translation.probes2;

import java.util.Date;

/**
 * The class is stateless, so every method depends only on the clock or output.
 */
public class DateLoopDemo {

	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDate() {
		// Each call gives a separate Date, so changing one leaves the others as they were.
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

	/**
	 * This never returns normally. The checked Exception is wrapped so no throws clause is needed,
	 * and getCause() recovers it.
	 */
	void throwWrappedException() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void reportClockDirection() {
		long t1 = System.currentTimeMillis();
		// Both later conditions take new readings instead of reusing the first one, so the printed
		// message may mix two instants.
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

	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDateThree() {
		return new Date();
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
	public static void sayHello(String[] user) {
		// user is unused, so null or empty input prints the same.
		System.out.println("Hello");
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
	public static void sayHelloTwo(String[] user) {
		System.out.println("Hello");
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
	Date getCurrentDateSix() {
		return new Date();
	}

	/**
	 * The body is empty; the loop runs ten times with no effect.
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

	void spinLoopTen() {
		for (int i = 0; i < 10; i++) {
		}
	}
}
