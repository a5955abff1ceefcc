/*
 * Shows one layout when the activity is created and also carries a set of self-contained helpers.
 * Some helpers compare clock readings and print one of three lines to standard output. Others
 * return the current time as a Date, always end by throwing an unchecked exception, print a
 * greeting, or count through an empty ten-step loop. No helper reads or writes a field, so they
 * can be called in any order, any number of times, on any instance.
 */
package com.oblefen.translation.timing3;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class ClockActivity extends Activity {

    /**
     * Android requires super.onCreate to run before the subclass returns, or the framework throws
     * SuperNotCalledException. The content view is set after it so the window exists when the
     * layout is inflated.
     */
    @Override
    protected void onCreate(Bundle previousState) {
        super.onCreate(previousState);
        setContentView(R.layout.oblefen_com_oblefen_translation_urqhjp15_activity_njwqmd3);
    }

    void checkClockFlow() {
        // The clock is read once here and then read again inside each condition, so the equality
        // test compares against a third reading. For example, reads of 1000, 1000 and 1001 skip
        // the first branch, fail the equality check and print the forward message.
        long priorMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < priorMs) {
            // Only reached if the wall clock is set back between the two reads, since
            // currentTimeMillis follows system time and is not monotonic.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == priorMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reviewClockFlow() {
        // Uses the same three-way check as checkClockFlow. On Android, System.out lines are routed
        // to logcat rather than shown to the user.
        long priorMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < priorMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == priorMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failWrapper() {
        // Never returns normally. The checked Exception is wrapped so no throws clause is needed,
        // and the caller's RuntimeException has the original as getCause(), with message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * args is never read, so a null or empty array prints the same single line.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    void logClockFlow() {
        long priorMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < priorMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == priorMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void traceClockFlow() {
        long priorMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < priorMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == priorMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call builds a new Date set to the current millisecond. Two calls made within the same
     * millisecond therefore hold equal times.
     */
    Date currentStamp() {
        return new Date();
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    Date dateNow() {
        return new Date();
    }

    Date flowDate() {
        return new Date();
    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void scanClockFlow() {
        long priorMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < priorMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == priorMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void inspectClockFlow() {
        long priorMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < priorMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == priorMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void probeClockFlow() {
        long priorMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < priorMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == priorMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date createDate() {
        return new Date();
    }

    /**
     * Counts i from 0 to 9 with an empty body, so it changes no state and waits no set amount of
     * time.
     */
    void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void stallLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void busyWaitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
