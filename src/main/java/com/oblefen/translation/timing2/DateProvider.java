/*
 * Collects independent helpers on an instance that holds no fields: Date getters, clock-comparison
 * checks that print a message, methods that turn a checked Exception into a RuntimeException,
 * static Hello printers and ten-step counting loops. None of them call one another and none keep
 * state, so the order of calls has no effect on their results.
 */
package com.oblefen.translation.timing2;

import java.util.Date;

public class DateProvider {
    /**
     * new Date() captures the current millisecond time at construction, and the object is new on
     * each call, so changing it with setTime affects no other caller.
     */
    Date currentDate() {
        return new Date();
    }

    Date freshDate() {
        return new Date();
    }

    Date newDate() {
        return new Date();
    }

    /**
     * Static and independent of args, so it can be called without an instance and with a null
     * array.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    Date todayDate() {
        return new Date();
    }

    void checkTimeDirection() {
        // Three separate reads decide the branch: the first is saved, the second is compared with
        // < and the third with ==. For example, a saved value of 500 and a second read of 499
        // after a clock adjustment prints the time-travelling line.
        long timeA = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeA) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeA) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedFailure() {
        // Wrapping with RuntimeException(ex) keeps the original as getCause(), so a stack trace
        // shows both the wrapper and the Failed exception beneath it.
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

    void checkTimeFlow() {
        long olderInstant = System.currentTimeMillis();
        if (System.currentTimeMillis() < olderInstant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == olderInstant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    Date snapshotDate() {
        return new Date();
    }

    void checkTimeSkew() {
        // If the clock moves back between the second and third reads, the == test fails and the
        // forward message prints even though the clock went backwards.
        long firstMoment = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception fault) {
            throw new RuntimeException(fault);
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

    void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception oops) {
            throw new RuntimeException(oops);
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
     * Ends after ten increments with tally at 10; a counter this small stays far inside the int
     * range.
     */
    void runTallyLoop() {
        int tally = 0;
        while (tally < 10) {
            tally++;
        }
    }
}
