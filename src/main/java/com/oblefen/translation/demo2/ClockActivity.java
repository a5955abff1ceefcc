/*
 * Hosts an Android screen that, on creation, inflates one layout resource, and carries many
 * independent helpers that share no state because the class declares no fields. The helpers come
 * in five kinds: clock checks that compare a first System.currentTimeMillis reading with later
 * ones and print one of three messages, factories returning a fresh Date, methods that always
 * throw a RuntimeException wrapping a checked Exception, static methods printing Hello, and empty
 * ten-step loops. No helper calls another, so they can be invoked in any order once an instance
 * exists.
 */
package com.oblefen.translation.demo2;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class ClockActivity extends Activity {
/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity superclass must run its own creation step first, and Android throws
        // SuperNotCalledException if an onCreate override skips it; savedInstanceState is null on
        // a first launch and holds saved state when the activity is recreated.
        super.onCreate(savedInstanceState);
        // Inflates the layout and makes it the whole window content, so views inside it can only
        // be looked up after this call.
        setContentView(R.layout.oblefen_com_oblefen_translation_nbtity24_activity_dysoka0);
    }

    /**
     * Counts i from 0 to 9 with an empty body, giving ten iterations that change no state and
     * return nothing; the spinIdle variants below have the same body.
     */
    void spinIdleOnce() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinIdleTwice() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinIdleThrice() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinIdleQuarter() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinIdleHalf() {
        for (int i = 0; i < 10; i++) {}
    }
    /**
     * Each condition makes its own clock call: the second reading is tested with less-than, and
     * only if that fails a third reading is tested for equality. For example, start 5000, second
     * 5000 and third 5001 fail both tests and print the forward message.
     */
    void checkClockStability() {
        long timeStampHolder = System.currentTimeMillis();
        // System.currentTimeMillis reports wall-clock time, so a system clock adjustment between
        // the two calls is what can make this reading smaller than the saved one.
        if (System.currentTimeMillis() < timeStampHolder) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeStampHolder) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns normally: the checked Exception is caught at once and rethrown as an unchecked
     * RuntimeException, so callers need no throws clause. The wrapper's message becomes the
     * cause's toString, java.lang.Exception: Failed.
     */
    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void inspectClockSteadiness() {
        long timeStampLog = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeStampLog) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeStampLog) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new Date holding the current time to the millisecond, so a caller can
     * mutate the returned object without affecting other callers.
     */
    Date currentDateHolder() {
        return new Date();
    }

    void throwWrappedCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void inspectClockDirection() {
        long timeStampState = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeStampState) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeStampState) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedReport() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateLog() {
        return new Date();
    }

    /**
     * Never reads its argument, so a null or empty array prints the same single Hello line as any
     * other array.
     */
    public static void printNotice(String[] ss) {
        System.out.println("Hello");
    }

    Date currentDateMark() {
        return new Date();
    }

    Date currentDateNote() {
        return new Date();
    }

    public static void printBanner(String[] ss) {
        System.out.println("Hello");
    }

    public static void printFarewell(String[] ss) {
        System.out.println("Hello");
    }

    public static void printFarewellNote(String[] ss) {
        System.out.println("Hello");
    }

    public static void printIntro(String[] probe) {
        System.out.println("Hello");
    }

    /**
     * The original Exception is kept as the cause, so getCause on the thrown RuntimeException
     * returns it with the message Failed.
     */
    void throwWrappedHalt() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    Date getLaunchDate() {
        return new Date();
    }

    void throwWrappedStop() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    Date getResumeDate() {
        return new Date();
    }

    Date getPauseDate() {
        return new Date();
    }

    Date getStopDate() {
        return new Date();
    }

    /**
     * Time stood still prints only when the third call returns exactly start. For example, start
     * 7000, second 7000 and third 7000 reach that branch, while a third reading of 7002 falls
     * through to the forward message.
     */
    void logTimeState() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getCreateDate() {
        return new Date();
    }

    void logTimeFlow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getDestroyDate() {
        return new Date();
    }

    void throwWrappedSnag() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void logTimeSkew() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedGlitch() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void logTimeJump() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logTimeTrend() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Runs exactly ten iterations, counter 0 through 9, and has no effect besides the time it
     * takes.
     */
    void runCounterLoop() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    void throwWrappedTrip() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void throwWrappedBreak() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }
}
