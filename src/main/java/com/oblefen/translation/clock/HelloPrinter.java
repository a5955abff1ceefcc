/*
 * Holds standalone helpers with no shared state and no calls between them. The static printers
 * write "Hello", the checkTime methods print which way the clock appears to have moved, and the
 * Date getters return the current time. The throwWrapped methods always throw, and the spinRound
 * loops count to ten.
 */
package com.oblefen.translation.clock;

import java.util.Date;

public class HelloPrinter {

    /**
     * Writes one "Hello" line to standard out, and args does not change the output.
     */
    public static void printHelloGreet(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloWave(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeFlow() {
        // start is taken once, but each test reads the clock again. A reading of 1000 followed by
        // 1001 passes neither test, so the forward message prints.
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeGap() {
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
     * Returns a newly built Date holding the current time, so later calls give separate objects.
     */
    Date getStampDate() {
        return new Date();
    }

    void checkTimePulse() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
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
        return new Date();
    }

    Date getDeployDate() {
        return new Date();
    }

    /**
     * Wraps a checked Exception with message "Failed" in a RuntimeException and throws it, so
     * every call ends in that unchecked exception.
     */
    void throwWrappedSnag() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeDelta() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getBuildDate() {
        return new Date();
    }

    Date getFinishDate() {
        return new Date();
    }

    void throwWrappedJam() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getBootDate() {
        return new Date();
    }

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

    /**
     * i is local, and the loop ends after exactly ten increments, when i equals 10.
     */
    void spinRoundH() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }
}
