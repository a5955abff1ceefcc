package com.oblefen.translation.clock;

import java.util.Date;

/**
 * Besides printing, holds the same clock checks, date getters and wrapped throws; it has no
 * fields.
 */
public class HelloPrinter {

    /**
     * Ignores args, so a null or empty array behaves the same; not named main, so not a launch
     * point.
     */
    public static void printHelloGreet(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloWave(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The start is read once while each condition reads the clock anew; a backward clock step
     * between reads is the only way to reach the first branch.
     */
    void checkTimeFlow() {
        long clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clkStart_) {
            // Reached when the reads fall in one millisecond.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same check as checkTimeFlow.
     */
    void checkTimeGap() {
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
     * New Date per call at the current time in milliseconds.
     */
    Date getStampDate() {
        Date getStampDate_attr_ = new Date();
        return getStampDate_attr_;
    }

    void checkTimePulse() {
        long clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloHand(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloLamp(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloBye(String[] args) {
        System.out.println("Hello");
    }

    Date getReleaseDate() {
        Date getReleaseDate_attr_ = new Date();
        return getReleaseDate_attr_;
    }

    Date getDeployDate() {
        Date getDeployDate_attr_ = new Date();
        return getDeployDate_attr_;
    }

    /**
     * Always throws a RuntimeException carrying the checked Exception as cause; the method never
     * returns.
     */
    void throwWrappedSnag() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    void checkTimeDelta() {
        long clkStart_ = System.currentTimeMillis();
        if(System.currentTimeMillis() < clkStart_) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clkStart_) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getBuildDate() {
        Date getBuildDate_attr_ = new Date();
        return getBuildDate_attr_;
    }

    Date getFinishDate() {
        Date getFinishDate_attr_ = new Date();
        return getFinishDate_attr_;
    }

    void throwWrappedJam() {
        try {
            throw new Exception("Failed");
        } catch (Exception exc_) {
            throw new RuntimeException(exc_);
        }
    }

    Date getBootDate() {
        Date getBootDate_attr_ = new Date();
        return getBootDate_attr_;
    }

    /**
     * Counts 0 to 10 with nothing kept afterward.
     */
    void spinRoundD() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinRoundE() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinRoundF() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinRoundG() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinRoundH() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }
}
