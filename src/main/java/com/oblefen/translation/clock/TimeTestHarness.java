package com.oblefen.translation.clock;

import java.util.Date;

/**
 * Stateless helpers; each method reads the clock, prints, throws or counts without touching the
 * others.
 */
public class TimeTestHarness {

    /**
     * Every branch calls currentTimeMillis again instead of reusing one second reading, so the
     * printed verdict can mix two later samples.
     */
    void checkTimeRunning() {
        long clkStart_ = System.currentTimeMillis();
        // Only a wall-clock step backward between the reads makes this true.
        if(System.currentTimeMillis() < clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never completes normally; wrapping the checked Exception in a RuntimeException keeps the
     * original as its cause.
     */
    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    void checkTimeBlink() {
        long clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * A new mutable Date each call, so callers never share an instance.
     */
    Date getLastDate() {
        Date getLastDate_attr_ = new Date();
        return getLastDate_attr_;
    }

    Date getNextDate() {
        Date getNextDate_attr_ = new Date();
        return getNextDate_attr_;
    }

    Date getPreviousDate() {
        Date getPreviousDate_attr_ = new Date();
        return getPreviousDate_attr_;
    }

    void throwWrappedSlip() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    void throwWrappedBreak() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    /**
     * Not an entry point because its name is not main; args is not read.
     */
    public static void printHelloNote(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    /**
     * Same three-way check as checkTimeRunning.
     */
    void checkTimeRolling() {
        long clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same check as checkTimeRunning.
     */
    void checkTimeSpin() {
        long clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloFrame(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSound(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloEcho(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same check as checkTimeRunning.
     */
    void checkTimeTicks() {
        long clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedWarn() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    /**
     * Same check as checkTimeRunning.
     */
    void checkTimeHold() {
        long clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getFinalDate() {
        Date getFinalDate_attr_ = new Date();
        return getFinalDate_attr_;
    }

    /**
     * Ten iterations with no side effect; the counter ends at 10.
     */
    void spinRoundA() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinRoundB() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinRoundC() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }
}
