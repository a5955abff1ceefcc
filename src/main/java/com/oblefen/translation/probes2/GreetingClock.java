/*
 * Offers static greetings that print "Hello" whatever array they are given, and clock probes that
 * compare a saved millisecond reading with later ones and print one of three messages. It also has
 * getters that return a new Date for the current moment and empty counting loops. No fields are
 * declared, so the instance methods keep no state and none depends on another being called first.
 */
package com.oblefen.translation.probes2;

import java.util.Date;

public class GreetingClock {

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHello(String[] user) {
		// The user array is never read, so null or an empty array prints the same line.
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

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloThree(String[] user) {
		System.out.println("Hello");
	}

	void reportClockDirection() {
		// t1 is the only saved reading. The else-if reads the clock again rather than reusing the
		// value tested above, so the equal message needs two later reads that both match t1.
		long t1 = System.currentTimeMillis();
		if (System.currentTimeMillis() < t1) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == t1) {
			// Reached when the third read still matches t1, for example both reads returning 1000
			// within the same millisecond.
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
		// Each call allocates a separate mutable Date holding the time of the call, so changing a
		// returned object does not affect what later calls return.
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
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloFour(String[] user) {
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
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDateTwo() {
		return new Date();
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
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloFive(String[] user) {
		System.out.println("Hello");
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloSix(String[] user) {
		System.out.println("Hello");
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloSeven(String[] user) {
		System.out.println("Hello");
	}

	/**
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloEight(String[] user) {
		System.out.println("Hello");
	}

	void reportClockDirectionSix() {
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
	 * Same three-way check as the methods above: at most three clock reads, and exactly one
	 * message printed per call.
	 */
	void reportClockDirectionSeven() {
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

	/**
	 * Runs ten empty iterations and leaves nothing behind, since i is local to the loop.
	 */
	void spinLoopFour() {
		for (int i = 0; i < 10; i++) {
		}
	}
}
