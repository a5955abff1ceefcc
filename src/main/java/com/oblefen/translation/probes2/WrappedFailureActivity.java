/*
 * Defines an Android screen whose only lifecycle work is inflating a layout in onCreate. Alongside
 * it sit helper methods with no fields behind them: wrappers that always throw RuntimeException,
 * clock probes that print one of three messages, static greetings, current-Date getters and an
 * empty loop. The layout is set once at creation, and onCreate calls none of the helpers.
 */
package com.oblefen.translation.probes2;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class WrappedFailureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The framework requires super.onCreate to run; if it is skipped, Android throws
		// SuperNotCalledException.
		super.onCreate(savedInstanceState);
		// Inflates the layout resource and makes it the activity's view hierarchy, so its views
		// exist only after this line.
		setContentView(R.layout.oblefen_com_oblefen_translation_hwjfbc2_activity_iqhged3);
	}
	void throwWrappedException() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			// Wrapping keeps the checked Exception as getCause() and lets this method throw
			// without a throws clause; control never falls out of the catch block.
			throw new RuntimeException(e);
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
	void throwWrappedExceptionFour() {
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
	/**
	 * One saved reading is followed by a fresh read for each comparison. With t1 = 500, a later
	 * read of 499 prints the travelling line, which happens only if the system clock is moved
	 * back.
	 */
	void reportClockDirection() {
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
		// Returns a new mutable Date on each call, so callers may modify it without affecting
		// other calls.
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
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloTwo(String[] user) {
		System.out.println("Hello");
	}
	/**
	 * As with the other wrappers, the try block always throws, so the catch always runs and the
	 * method always exits by exception.
	 */
	void throwWrappedExceptionFive() {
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
	public static void sayHelloThree(String[] user) {
		System.out.println("Hello");
	}
	/**
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDateTwo() {
		return new Date();
	}
	void throwWrappedExceptionSix() {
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
	public static void sayHelloFour(String[] user) {
		System.out.println("Hello");
	}
	void throwWrappedExceptionSeven() {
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
	public static void sayHelloFive(String[] user) {
		// The array argument is ignored, so passing null does not fail because it is never
		// dereferenced.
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
	void spinLoop() {
		// Ten iterations, i from 0 to 9, with no side effects.
		for (int i = 0; i < 10; i++) {
		}
	}
}
