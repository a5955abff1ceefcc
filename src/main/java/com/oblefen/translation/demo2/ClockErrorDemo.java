/*
 * Collects standalone demo methods with no fields or shared state. Greeting methods print a fixed
 * word, clock checks report whether a second reading came before, at or after a baseline, date
 * methods return the current instant, failure methods throw a wrapped exception, and loop methods
 * count to ten without doing anything. Each method works alone and can be called in any order.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class ClockErrorDemo {

    /**
     * Ignores its argument and prints the same line on every call, whatever array is passed,
     * including null.
     */
    public static void printHelloRing(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloPing(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloChime(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFanfare(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloBeat(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The baseline is captured first, and each comparison then reads the clock afresh. If the
     * first reread equals the baseline and the second has advanced by a millisecond, control falls
     * to the final branch.
     */
    void checkClockJump() {
        long jumpBaseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < jumpBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == jumpBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockPulse() {
        long pulsationBaseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < pulsationBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == pulsationBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockFlux() {
        long fluxBaseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < fluxBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == fluxBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockSkewRate() {
        long rateBaseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < rateBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == rateBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Returns a new Date for the instant of the call. Changing the returned object does not affect
     * later calls.
     */
    Date grabDate() {
        return new Date();
    }

    Date peekDate() {
        return new Date();
    }

    Date fetchCurrentDate() {
        return new Date();
    }

    Date recordDate() {
        return new Date();
    }

    /**
     * The catch block receives the Exception just thrown and wraps it, so the method always ends
     * with a RuntimeException whose cause carries the message "Failed".
     */
    void throwSpilloverFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwFinalFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwRollbackFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwAbortFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Has no body work: the counter goes from 0 up to 10, where the test fails, and nothing else
     * happens.
     */
    void countLoopTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void cycleLoopTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void rotateLoopTen() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
