/*
 * Offers stateless probes that share nothing and do not call one another. There are factories
 * returning a new Date for the current moment and clock checks printing how two later millisecond
 * readings relate to a first one. It also has methods that always throw a RuntimeException
 * wrapping a checked one, static greeters, and counting loops with empty bodies.
 */
package com.oblefen.translation.probe;

import java.util.Date;

public class DateProbe {
    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * A fresh Date is built on every call, so holding or mutating a returned value never changes
     * what later calls return.
     */
    Date makeStamp() {
        return new Date();
    }

    Date makeTimestamp() {
        return new Date();
    }

    Date makeMoment() {
        return new Date();
    }

    /**
     * Two quick reads usually fall in the same millisecond, which prints the stood-still line. A
     * strictly greater second reading prints the forward line. A smaller first reading, possible
     * only if the wall clock is set back between calls, prints the first line.
     */
    void checkClockPulse() {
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
     * The wrapping keeps the original Exception as the cause, so a stack trace shows both the
     * RuntimeException and the inner "Failed" exception.
     */
    void throwGlitch() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    void throwWarning() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    Date makeInstant() {
        return new Date();
    }

    Date makeEpoch() {
        return new Date();
    }

    void throwOops() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    void throwCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    void checkClockSpan() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockPace() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeLog() {
        return new Date();
    }

    void throwFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    void checkClockTrend() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeToday() {
        return new Date();
    }

    void throwMistake() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    /**
     * Static, so it can be called without an instance; the parameter is unused and the output is
     * always the same line.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    Date makeDay() {
        return new Date();
    }

    /**
     * Ten empty iterations with no result, field or output.
     */
    void spinRun() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinStep() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
