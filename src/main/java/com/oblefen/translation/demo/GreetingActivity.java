/*
 * Defines an Android screen that inflates a fixed layout when created. Alongside it are copies of
 * the greeting, clock, failure and counting routines found elsewhere in this package. They read no
 * activity fields, so calling them before or after onCreate makes no difference.
 */
package com.oblefen.translation.demo;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

public class GreetingActivity extends Activity {
    @Override
    protected void onCreate(Bundle icicle) {
        // Calling the superclass first is required by Android, which throws if onCreate returns
        // without it. The layout is set only after that call, and icicle is null on a fresh start
        // and holds saved state after recreation.
        super.onCreate(icicle);
        setContentView(R.layout.oblefen_com_oblefen_translation_pjqcvab26_activity_pgyxac2);
    }


    /**
     * Static and independent of the activity instance; args is never read, so any array, even
     * null, prints the same "Hello" line.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Because the second and third clock reads are taken separately, a change between them can
     * skip both the "travelling" and "stood still" lines and print "moving forward".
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

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFive(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSix(String[] args) {
        System.out.println("Hello");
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

    void checkClockDriftThree() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Every call throws: the catch block turns the checked "Failed" exception into the cause of an
     * unchecked one, so no throws clause is needed.
     */
    void raiseFailure() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailureTwo() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloSeven(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloEight(String[] args) {
        System.out.println("Hello");
    }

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

    void countToTenNine() {
        for (int count = 0; count < 10; count++) {
        }
    }
}
