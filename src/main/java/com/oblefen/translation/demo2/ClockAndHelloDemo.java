/*
 * Holds small independent routines that share no fields: static methods that print a fixed
 * greeting, instance methods that compare successive wall-clock readings, methods that return the
 * current time as a Date, methods that end by throwing an unchecked exception, and empty counting
 * loops. No method calls another, so call order does not matter. The only effects are console
 * output and thrown exceptions.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class ClockAndHelloDemo {

    /**
     * The args array is never read, so a null or empty array changes nothing. Each call prints one
     * line to standard output.
     */
    public static void printHelloTone(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloEcho(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSound(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Takes one baseline reading, then reads the clock again for each comparison, so a call takes
     * up to three readings. For example, with a baseline of 5000, the first reread may return 5000
     * (not less) and the second may return 5001, so the last branch prints even though the first
     * reread matched. The first branch can run only if the system clock is set backwards between
     * reads.
     */
    void checkTimeFlow() {
        long baseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Uses the same three-way comparison with its own local baseline. The result depends only on
     * how the clock moves between reads, never on object state.
     */
    void checkClockTrend() {
        long flowBaseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < flowBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == flowBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkWallClock() {
        long progressBaseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < progressBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == progressBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockFlow() {
        long referenceMillis = System.currentTimeMillis();

        if (System.currentTimeMillis() < referenceMillis)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == referenceMillis)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkTimeOrder() {
        long orderBaseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < orderBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == orderBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockTempo() {
        long sequenceBaseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < sequenceBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == sequenceBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockSequence() {
        long stepBaseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < stepBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == stepBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Each call allocates a new Date holding the current time in milliseconds. Two calls made
     * within the same millisecond return distinct objects that compare equal.
     */
    Date produceDate() {
        return new Date();
    }

    Date fetchClockDate() {
        return new Date();
    }

    Date timestampNow() {
        return new Date();
    }

    Date snapshotDate() {
        return new Date();
    }

    /**
     * Never returns normally. The checked Exception is caught at once and rethrown inside a
     * RuntimeException, so callers need no throws clause and can get the original "Failed" message
     * through getCause().
     */
    void throwPropagatedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void throwRelayError() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void throwRaisedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void throwTrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void throwBoundError() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void throwNestedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    /**
     * The loop body is empty, so the method only steps i from 0 to 9 and returns with nothing
     * changed.
     */
    void countTenLaps() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void tallyTenSteps() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
