/*
 * Gathers standalone helpers that share no state. They are getters returning a new Date for the
 * current moment, clock-order checks that print one of three messages, loops counting ten passes,
 * methods that always throw a RuntimeException wrapping a checked Exception, and static methods
 * printing Hello. The main method makes the class runnable but only prints Hello and calls none of
 * the other members.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class TimeProbe {

    Date getCurrentDate() {
        return new Date();
    }

    Date getNowDate() {
        return new Date();
    }

    Date getBootDate() {
        return new Date();
    }

    /**
     * Takes start, then compares a second reading for less-than and a third for equality. If start
     * is 5000 and the second and third reads are both 5000, Time stood still! prints; if the third
     * is 5002, the forward message prints instead. The first branch needs the wall clock to be set
     * back between reads, since currentTimeMillis is not monotonic.
     */
    void logClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void main(String[] topic) {
        System.out.println("Hello");
    }

    Date getTimestamp() {
        return new Date();
    }

    void logClockDelta() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logClockPhase() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void countToTen() {
        for (int count = 0; count < 10; count++) {
        }
    }

    public static void printHello(String[] probe) {
        System.out.println("Hello");
    }

    void countUpTen() {
        for (int index = 0; index < 10; index++) {
        }
    }

    /**
     * The try only produces a checked Exception for the catch to convert. Control never leaves
     * normally, so code placed after a call to this method never runs.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    public static void printBanner(String[] probe) {
        System.out.println("Hello");
    }

    void throwWrappedTrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void tickTenTimes() {
        for (int tick = 0; tick < 10; tick++) {
        }
    }

    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    public static void printWelcome(String[] probe) {
        System.out.println("Hello");
    }

    /**
     * round counts from 0 to 9, giving ten passes.
     */
    void loopTenTimes() {
        for (int round = 0; round < 10; round++) {
        }
    }
}
