/*
 * Defines an Android Activity whose onCreate calls the superclass and then shows one layout
 * resource; the platform calls onCreate, and nothing there calls the other members. The rest are
 * standalone: static greeters printing Hello, empty ten-pass loops, Date factories, clock checks
 * that print a verdict, and two methods that always throw a wrapped checked exception.
 */
package com.oblefen.translation.timing;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class TimingActivity extends Activity {
    public static void showWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void showGreeting(String[] args) {
        System.out.println("Hello");
    }

    void failStart() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Throwing from here ends the call with a RuntimeException whose cause is the
            // Exception with message Failed.
            throw new RuntimeException(e);
        }
    }

    void failLoad() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date nowDate() {
        return new Date();
    }

    void idleWait() {
        // Ten iterations of an empty body on the calling thread; returns without side effects.
        for (int i = 0; i < 10; i++) ;
    }

    public static void showIntro(String[] args) {
        System.out.println("Hello");
    }

    public static void showMessage(String[] args) {
        System.out.println("Hello");
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) ;
    }

    public static void showBanner(String[] args) {
        System.out.println("Hello");
    }

    Date currentTime() {
        return new Date();
    }

    void checkClockTick() {
        // With before at 5000, a second read of 4999 prints the time-travel line; reads of 5000
        // then 5000 print stood still; 5000 then 5001 print moving forward.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockSpin() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockFlow() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, since the Android framework raises an error if an
        // Activity's onCreate skips it; savedInstanceState is null on first launch and is passed
        // through unchanged.
        super.onCreate(savedInstanceState);
        // Inflates the named layout and makes it this Activity's view hierarchy.
        setContentView(R.layout.oblefen_com_oblefen_translation_aefbxf5_activity_hgwpyf5);
    }

    Date dateStamp() {
        return new Date();
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    void idleSpin() {
        for (int i = 0; i < 10; i++) ;
    }

    void loopOnce() {
        for (int i = 0; i < 10; i++) ;
    }

    void idleRepeat() {
        for (int i = 0; i < 10; i++) ;
    }

    Date dateSnapshot() {
        return new Date();
    }

    public static void showFarewell(String[] args) {
        System.out.println("Hello");
    }

    void checkClockDrift() {
        // Each comparison reads the clock again, so the message reflects the last reading taken,
        // not a single snapshot.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
