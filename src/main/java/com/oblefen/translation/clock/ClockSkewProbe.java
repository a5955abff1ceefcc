/*
 * Holds small routines that share no fields and never call one another, so each call stands alone
 * and any order works. The clock checks read System.currentTimeMillis and print one of three
 * messages, the throwWrapped methods always end by throwing an unchecked exception, and the static
 * printers write "Hello". getCreationDate returns the current time as a new Date, and the
 * spinCounter methods run a fixed ten-step count.
 */
package com.oblefen.translation.clock;

import java.util.Date;

public class ClockSkewProbe {

    /**
     * Never returns normally. The checked Exception made in the try is caught at once and becomes
     * the cause of a RuntimeException, so callers need no throws clause and getCause() gives back
     * the original with message "Failed".
     */
    void throwWrappedNotice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeBase() {
        // start is read once, but each branch condition reads the clock again. With start = 1000,
        // a first re-read of 1000 fails the less-than test and a second re-read of 1001 fails the
        // equality test, so the forward message prints.
        long start = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, which can be set back. This branch runs only
        // if that happens between taking start and the first re-read.
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeBias() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints one "Hello" line to standard out, and the output is the same for any args, null
     * included.
     */
    public static void printSayHello(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeAhead() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeSteady() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloDesk(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeShift() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloLine(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeWarp() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloText(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloOutput(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedCrack() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeOffset() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedGlitch() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a fresh Date at the current millisecond, so the caller owns it and two
     * calls may differ by a few milliseconds.
     */
    Date getCreationDate() {
        return new Date();
    }

    /**
     * Runs exactly ten times: i takes 0 through 9 inside the loop, and the test fails when it
     * reaches 10.
     */
    void spinCounterA() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinCounterB() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinCounterC() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinCounterD() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    /**
     * i is local, so calls from several threads cannot disturb each other's count.
     */
    void spinCounterE() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }
}
