/*
 * Shows one layout when the system creates this Activity; onCreate is its only overridden
 * lifecycle callback. Next to it sit helpers with no shared state: Date getters, clock-order
 * checks that print to standard output, methods that wrap a checked Exception in a
 * RuntimeException, static Hello printers and counting loops.
 */
package com.oblefen.translation.timing2;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class TimingActivity extends Activity {




    /**
     * Called by the system when the Activity is created. savedInstanceState is null on a first
     * launch and holds saved state on recreation, and it is passed to the superclass unchanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first: Android requires Activity.onCreate to run and
        // throws SuperNotCalledException if it is skipped.
        super.onCreate(savedInstanceState);
        // Inflates the layout resource identified by the generated R id and installs it as this
        // Activity's content view, replacing any earlier content.
        setContentView(R.layout.oblefen_com_oblefen_translation_docnjq16_activity_zetuob1);
    }

    /**
     * Static, so it needs no Activity instance; on Android, System.out goes to the log rather than
     * to the screen.
     */
    public static void sayHi(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeDirection() {
        long timeA = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeA) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeA) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate() {
        return new Date();
    }

    /**
     * The try only throws, so the catch always runs; the method never returns normally and ends
     * with a RuntimeException holding the checked Exception as its cause.
     */
    void throwWrappedFailure() {
        try {
        throw new Exception("Failed");
    } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void checkTimeStillness() {
        long prevTimeValue = System.currentTimeMillis();
        if (System.currentTimeMillis() < prevTimeValue) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == prevTimeValue) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date freshDate() {
        return new Date();
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    Date todayDate() {
        return new Date();
    }

    void checkTimeOrder() {
        long earlierMoment = System.currentTimeMillis();
        if (System.currentTimeMillis() < earlierMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == earlierMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date snapshotDate() {
        return new Date();
    }

    void checkTimeShift() {
        // Example: with shiftMoment 3000, a next read of 3000 skips the first branch and a final
        // read of 3002 fails the equality test, so the forward message prints.
        long shiftMoment = System.currentTimeMillis();
        if (System.currentTimeMillis() < shiftMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == shiftMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeJump() {
        long startPoint = System.currentTimeMillis();
        if (System.currentTimeMillis() < startPoint) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startPoint) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeSkew() {
        long firstMoment = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetAll(String[] args) {
        System.out.println("Hello");
    }

    Date newDate() {
        return new Date();
    }

    void checkTimeMonotonic() {
        long prevClockReading = System.currentTimeMillis();
        if (System.currentTimeMillis() < prevClockReading) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == prevClockReading) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void runEmptyLoop() {
        int turn = 0;
        while (turn < 10) {
            turn++;
        }
    }

    void runIdleLoop() {
        int cycles = 0;
        while (cycles < 10) {
            cycles++;
        }
    }

    void runCountLoop() {
        int count = 0;
        while (count < 10) {
            count++;
        }
    }

    /**
     * tally rises from 0 to 10 over ten passes and is discarded on return.
     */
    void runTallyLoop() {
        int tally = 0;
        while (tally < 10) {
            tally++;
        }
    }
}
