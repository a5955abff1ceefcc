/*
 * Holds independent helpers with no fields and no calls between them. The checkTime methods
 * compare fresh clock reads with a starting read and print one of three messages. The Date getters
 * return the current time, the throwWrapped methods always throw unchecked exceptions, the static
 * printers write "Hello", and three loops run ten steps.
 */
package com.oblefen.translation.clock;

import java.util.Date;

public class TimeSampleProbe {

    /**
     * Each condition takes its own clock reading, so the equality test uses a later reading than
     * the less-than test. With start = 2000, readings of 2000 and then 2001 print the forward
     * message.
     */
    void checkTimeDrop() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloSalute(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Never returns. The checked Exception is caught immediately and rethrown as the cause of a
     * RuntimeException, so getCause().getMessage() is "Failed".
     */
    void throwWrappedRisk() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call makes a new Date at the current millisecond, so changing it leaves other callers'
     * Dates untouched.
     */
    Date getDueDate() {
        return new Date();
    }

    void throwWrappedHazard() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloCall(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloPing(String[] args) {
        System.out.println("Hello");
    }

    Date getQueueDate() {
        return new Date();
    }

    public static void printHelloHum(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedTrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloTone(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeCycle() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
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
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getOpenDate() {
        return new Date();
    }

    void checkTimeRhythm() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getCloseDate() {
        return new Date();
    }

    void checkTimePace() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getHoldDate() {
        return new Date();
    }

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

    /**
     * Ends after ten increments: i passes the test at 0 through 9 and stops at 10.
     */
    void spinLoopC() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }
}
