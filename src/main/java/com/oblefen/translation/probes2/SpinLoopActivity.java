package com.oblefen.translation.probes2;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

/**
 * The only lifecycle work here is setting the layout. None of the other methods are called from
 * onCreate.
 */
public class SpinLoopActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first; Android throws if an Activity's onCreate skips it.
		super.onCreate(savedInstanceState);
		// Replaces any previous content view with this layout resource.
		setContentView(R.layout.oblefen_com_oblefen_translation_hwjfbc2_activity_ijzqef5);
	}
	/**
	 * This always ends in a RuntimeException wrapping a checked one, so it never returns.
	 */
	void throwWrappedException() {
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
	 * What is the time?
	 *
	 * @return now
	 */
	Date getCurrentDate() {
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
	public static void sayHelloTwo(String[] user) {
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
	public static void sayHelloThree(String[] user) {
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
	 * Always says hello.
	 *
	 * @param user not used
	 */
	public static void sayHelloFour(String[] user) {
		System.out.println("Hello");
	}
	void reportClockDirection() {
		long t1 = System.currentTimeMillis();
		// The later conditions re-read the clock, so the branch chosen may depend on two different
		// readings.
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
	 * An empty ten-pass loop with no effect on the activity.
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
