/*
 * Defines an Android Activity whose only lifecycle step is to show a layout when it is created.
 * The remaining methods are standalone demos with no fields: static greeting printers, a clock
 * comparison, methods returning the current Date, methods that always throw a wrapped exception,
 * and empty ten-step loops. Only onCreate is driven by the platform; the others run only when
 * called directly.
 */
package com.oblefen.translation.demo2;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class SampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run first so the Activity is initialised before content is attached.
        // The saved state is passed through unchanged and is null on a first launch.
        super.onCreate(savedInstanceState);

        // Inflates the layout referenced by the generated resource id and sets it as this
        // Activity's content view.
        setContentView(R.layout.oblefen_com_oblefen_translation_nbtity24_activity_jzyuwb1);
    }

    /**
     * Static and independent of any Activity instance, so calling it does not need a running
     * Activity. The args array is not read.
     */
    public static void printActivityHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printActivityGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printActivityWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void printActivityBanner(String[] args) {
        System.out.println("Hello");
    }

    public static void printActivityNote(String[] args) {
        System.out.println("Hello");
    }

    public static void printActivityCall(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Compares a stored baseline with fresh clock reads. Because the equality test reads the clock
     * again, a baseline of 70 followed by reads of 70 and 71 prints the forward message.
     */
    void checkActivityClock() {
        long baseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Each call builds a new Date at the current millisecond.
     */
    Date currentActivityDate() {
        return new Date();
    }

    Date nowActivityDate() {
        return new Date();
    }

    Date currentActivityTime() {
        return new Date();
    }

    Date makeActivityDate() {
        return new Date();
    }

    /**
     * Always exits by throwing a RuntimeException. The original checked Exception, with message
     * "Failed", is kept as its cause.
     */
    void throwActivityFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    void throwStoredFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception trouble) {
            throw new RuntimeException(trouble);
        }
    }

    void throwQueuedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception glitch) {
            throw new RuntimeException(glitch);
        }
    }

    void throwBufferedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception anomaly) {
            throw new RuntimeException(anomaly);
        }
    }

    void throwSuppressedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception stray) {
            throw new RuntimeException(stray);
        }
    }

    void throwLateFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception slip) {
            throw new RuntimeException(slip);
        }
    }

    void throwRetriedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception mishap) {
            throw new RuntimeException(mishap);
        }
    }

    void throwTrailingFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception trace) {
            throw new RuntimeException(trace);
        }
    }

    /**
     * The loop does nothing in its body and simply counts index from 0 to 9.
     */
    void countActivityTen() {
        for (int index = 0; index < 10; index++) {
        }
    }

    void runActivityLoop() {
        for (int pass = 0; pass < 10; pass++) {
        }
    }

    void stepActivityTen() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
