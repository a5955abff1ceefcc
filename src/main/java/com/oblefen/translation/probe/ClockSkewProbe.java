/*
 * Collects standalone probes with no fields and no calls between them. There are static greeters
 * that print a fixed line and clock checks that classify successive System.currentTimeMillis
 * readings. There are also Date factories that return the current instant, one method that always
 * throws an unchecked wrapper, and empty ten-step counting loops.
 */
package com.oblefen.translation.probe;

import java.util.Date;

public class ClockSkewProbe {
    /**
     * The args array is never read, so passing null or an empty array gives the same single
     * "Hello" line on System.out.
     */
    public static void sayHey(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The verdict is only printed, never returned, so a caller cannot branch on it. Each
     * comparison makes its own clock call, so the equality test does not reuse the value read for
     * the less-than test. For example, reads of 1000 and then 1000 against a before of 1000 print
     * the stood-still line.
     */
    void checkClockBias() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockSkewed() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockDelta() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHola(String[] args) {
        System.out.println("Hello");
    }

    void checkClockOffset() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockJitter() {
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
     * The result reflects the moment of the call at millisecond precision; two calls in the same
     * millisecond give equal but distinct Date objects.
     */
    Date makeStarted() {
        return new Date();
    }

    /**
     * The catch block turns the checked Exception into a RuntimeException carrying it as the
     * cause, so this method always throws and its callers never see a checked exception.
     */
    void throwBad() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    public static void sayHallo(String[] args) {
        System.out.println("Hello");
    }

    void checkClockShiftBy() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHelloNow(String[] args) {
        System.out.println("Hello");
    }

    Date makeStamped() {
        return new Date();
    }

    Date makeMarked() {
        return new Date();
    }

    public static void sayHullo(String[] args) {
        System.out.println("Hello");
    }

    Date makeDated() {
        return new Date();
    }

    /**
     * The loop variable is local and the body is empty, so the method leaves no state behind and
     * returns after ten iterations.
     */
    void spinDown() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinUp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinFlip() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinGrind() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinTrip() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinReel() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
