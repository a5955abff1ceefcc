/*
 * Defines an Android screen that shows a fixed layout resource when it is created. Beside it sit
 * copies of the small clock, date, greeting, failure and counting routines found in the other
 * classes of this package. Those routines touch no activity state and no fields, so they behave
 * the same whether or not onCreate has run.
 */
package com.oblefen.translation.demo;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class DateActivity extends Activity {
    @Override
    protected void onCreate(Bundle icicle) {
        // super.onCreate must run first, because Android raises an error when an activity's
        // onCreate skips it. icicle is null on first launch and carries saved state when the
        // activity is recreated.
        super.onCreate(icicle);
        setContentView(R.layout.oblefen_com_oblefen_translation_pjqcvab26_activity_plhbuf5);
    }


    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call builds a new mutable Date set to the current time in milliseconds, so a caller
     * that changes the returned object does not affect any other caller's copy.
     */
    Date currentDate() {
        return new Date();
    }

    Date currentDateTwo() {
        return new Date();
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The baseline is compared with two later, independent clock reads, one per test, so the
     * printed line depends on when each read lands. A clock set backwards between reads gives the
     * "travelling" line.
     */
    void checkClockDrift() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    Date currentDateThree() {
        return new Date();
    }

    Date currentDateFour() {
        return new Date();
    }

    Date currentDateFive() {
        return new Date();
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    Date currentDateSix() {
        return new Date();
    }

    Date currentDateSeven() {
        return new Date();
    }

    Date currentDateEight() {
        return new Date();
    }

    void checkClockDriftTwo() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void raiseFailureTwo() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With an empty body the counter runs 0 through 9 and the method returns nothing.
     */
    void countToTen() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenTwo() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenThree() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenFour() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenFive() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenSix() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenSeven() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenEight() {
        for (int count = 0; count < 10; count++) {
        }
    }
}
