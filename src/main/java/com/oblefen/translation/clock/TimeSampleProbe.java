package com.oblefen.translation.clock;

import java.util.Date;

/**
 * No fields; each method stands alone.
 */
public class TimeSampleProbe {

    /**
     * Each branch condition calls currentTimeMillis again, so the three tests do not share one
     * second reading.
     */
    void checkTimeDrop() {
        long timeDrop_attr_clkStart_ = System.currentTimeMillis();
        // True only if the wall clock was set back after the start was read.
        if(System.currentTimeMillis() < timeDrop_attr_clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == timeDrop_attr_clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * args is never read and may be null; not main, so it is not a program entry.
     */
    public static void printHelloSalute(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Never returns: the checked Exception is wrapped as the cause of a RuntimeException, so
     * callers need no catch or throws.
     */
    void throwWrappedRisk() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    /**
     * Fresh mutable Date per call; modifying it affects no other caller.
     */
    Date getDueDate() {
        Date getDueDate_attr_ = new Date();
        return getDueDate_attr_;
    }

    void throwWrappedHazard() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    public static void printHelloCall(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloPing(String[] args) {
        System.out.println("Hello");
    }

    Date getQueueDate() {
        Date getQueueDate_date_ = new Date();
        return getQueueDate_date_;
    }

    public static void printHelloHum(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedTrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    public static void printHelloTone(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same three-way check as checkTimeDrop.
     */
    void checkTimeCycle() {
        long timeCycle_attr_clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < timeCycle_attr_clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == timeCycle_attr_clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloChime(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedFlaw() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    Date getOpenDate() {
        Date getOpenDate_attr_ = new Date();
        return getOpenDate_attr_;
    }

    void checkTimeRhythm() {
        long timeRhythm_attr_clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < timeRhythm_attr_clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == timeRhythm_attr_clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getCloseDate() {
        Date getCloseDate_attr_ = new Date();
        return getCloseDate_attr_;
    }

    void checkTimePace() {
        long timePace_attr_clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < timePace_attr_clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == timePace_attr_clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getHoldDate() {
        Date getHoldDate_attr_ = new Date();
        return getHoldDate_attr_;
    }

    /**
     * Exactly ten iterations; i ends at 10 and is discarded.
     */
    void spinLoopA() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinLoopB() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinLoopC() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }
}
