/*
 * Contains helpers that compare one clock reading with later ones, throw a RuntimeException around
 * a checked Exception, return current-time Dates, print "Hello" or loop without effect. Several
 * verify methods share the same three-way check and differ only in the local name of the first
 * reading. No fields are declared, so the methods keep no state between calls and can run in any
 * order.
 */
package com.oblefen.translation.diagnostics;

import java.util.Date;

public class TimeProbe2 {
    /**
     * Static; args is ignored, and each call prints "Hello" followed by a line break to standard
     * output.
     */
    public static void printPlain(String[] args) {
        System.out.println("Hello");
    }

    void verifyClock() {
        // Becomes the reference for the checks below; it comes from the wall clock, which the
        // system can adjust while the method runs.
        long firstStamp = System.currentTimeMillis();

        // Reads the clock again; a value below the reference means the system time went backwards
        // between the two reads.
        if (System.currentTimeMillis() < firstStamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstStamp) {
            // The equality test takes yet another reading, so it fires only when that read lands
            // in the same millisecond as the reference, for example 3000 and 3000.
            System.out.println("Time stood still!");
        } else {
            // Covers every remaining case, which is when neither later read matched: for instance
            // a reference of 3000, then reads of 3000 and 3001.
            System.out.println("Ok, time still moving forward");
        }

    }

    public static void printSimple(String[] args) {
        System.out.println("Hello");
    }

    void verifyInterval() {
        long segmentStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < segmentStart) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == segmentStart) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void verifyFlow() {
        long nowOne = System.currentTimeMillis();

        if (System.currentTimeMillis() < nowOne) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == nowOne) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void verifyOrder() {
        long spinOne = System.currentTimeMillis();

        if (System.currentTimeMillis() < spinOne) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == spinOne) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Every call throws; the checked Exception is wrapped in a RuntimeException, so callers don't
     * have to catch it and can still read "Failed" from the cause.
     */
    void provokeError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void provokeRaise() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void verifyCadence() {
        long spanStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < spanStart) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == spanStart) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    Date stampNow() {
        // Each of the stamp methods returns a new Date at call time, so calling stampEarlier after
        // stampNow gives a time at or after it unless the system clock is changed.
        return new Date();
    }

    Date stampLater() {
        return new Date();
    }

    Date stampEarlier() {
        return new Date();
    }

    void provokeCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void verifyPace() {
        long startTick = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void provokeAbort() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void verifyTrend() {
        long markStamp = System.currentTimeMillis();

        if (System.currentTimeMillis() < markStamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == markStamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void provokeFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void idleOne() {
        // Runs i from 0 to 9 over an empty body, so ten increments are all that happen.
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleTwo() {
        for (int j = 0; j < 10; j++) {
        }
    }

    void idleThree() {
        for (int k = 0; k < 10; k++) {
        }
    }

    void idleFour() {
        for (int m = 0; m < 10; m++) {
        }
    }

    void idleFive() {
        for (int n = 0; n < 10; n++) {
        }
    }
}
