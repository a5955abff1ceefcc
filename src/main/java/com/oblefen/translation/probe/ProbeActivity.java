/*
 * An Android Activity that inflates one layout resource when the system creates it. It also
 * carries probe methods unrelated to that lifecycle. Date factories return the current instant,
 * clock checks print a verdict from repeated millisecond readings, and one method always throws an
 * unchecked wrapper. Static greeters print a fixed line and spin loops count to ten.
 */
package com.oblefen.translation.probe;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class ProbeActivity extends Activity {
    /**
     * Called by the Android framework when the activity is created; savedInstanceState is null on
     * a first launch and holds saved state after recreation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before anything else here, since the framework throws SuperNotCalledException
        // when an activity's onCreate skips the superclass call.
        super.onCreate(savedInstanceState);
        // Inflates the layout and makes it the activity's content view, so views inside it can be
        // looked up only after this line.
        setContentView(R.layout.oblefen_com_oblefen_translation_ycjzcr17_activity_pgrffa0);
    }

    /**
     * Each call returns a new mutable Date set to the current wall-clock time in milliseconds.
     */
    Date makeAnchor() {
        return new Date();
    }

    Date makeBeacon() {
        return new Date();
    }

    Date makeMarker() {
        return new Date();
    }

    /**
     * Static and unrelated to the activity lifecycle; args is ignored. On Android, System.out
     * output goes to the system log rather than a console.
     */
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    Date makeCue() {
        return new Date();
    }

    Date makeClip() {
        return new Date();
    }

    Date makeFrame() {
        return new Date();
    }

    /**
     * Three separate clock calls: before, one for the less-than test and one for the equality
     * test. A backward jump of the wall clock between the first two is the only way to print the
     * first line.
     */
    void checkClockRoll() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHelloThree(String[] args) {
        System.out.println("Hello");
    }

    void checkClockRelay() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockHalt() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockEdge() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeSeal() {
        return new Date();
    }

    Date makeTag() {
        return new Date();
    }

    void checkClockSlip() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never completes normally; the checked "Failed" exception is wrapped so it can escape a
     * method without a throws clause. Calling this from the UI thread without catching it would
     * crash the activity.
     */
    void throwDenied() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    void checkClockWobble() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHelloFour(String[] args) {
        System.out.println("Hello");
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

    /**
     * Ten empty iterations that leave no state and produce no output.
     */
    void spinFast() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinSlow() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
