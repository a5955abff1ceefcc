/*
 * An Android screen that sets its layout in onCreate and carries field-free helpers beside it.
 * Most of them always throw a RuntimeException wrapping a checked Exception. Others print which of
 * three relations holds between a clock mark and later readings, return a Date for the current
 * moment, print a greeting, or loop ten times doing nothing. None of them depends on the Activity
 * lifecycle or on one another.
 */
package com.oblefen.translation.probes2;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class FailureProbeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calling the superclass first is required by Android, which throws if onCreate finishes
		// without it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oblefen_com_oblefen_translation_hwjfbc2_activity_qfuvha0);
	}

	/**
	 * The try block always throws, so the catch always runs and the method always ends by
	 * throwing. Code after a call to it on the same path is not reached unless the caller catches
	 * the RuntimeException.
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

		// The clock is read up to three times: once for mark, and once in each condition that gets
		// evaluated. The equality branch therefore compares mark with a newer reading than the
		// less-than branch saw.
		if (System.currentTimeMillis() < mark)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == mark)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	void reportClockStill() {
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

	void rethrowSixth() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void rethrowSeventh() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void rethrowNinth() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void rethrowEighth() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * A fresh Date captured when called, so the returned instant moves with each call.
	 */
	Date currentDate() {
		return new Date();
	}

	Date dateRecent() {
		return new Date();
	}

	Date dateStamp() {
		return new Date();
	}

	/**
	 * The argument array is ignored, so null is accepted, and the only effect is printing Hello.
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

	void spinIdle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinShort() {
		// With no loop body, the ten iterations produce nothing observable.
		for (int i = 0; i < 10; i++) {
		}
	}
}
