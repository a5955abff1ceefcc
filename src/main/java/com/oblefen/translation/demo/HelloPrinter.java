/*
 * Gathers standalone methods that share no state. Several build a checked Exception and rethrow it
 * wrapped as unchecked. Many take one clock reading and compare it with fresh readings to print
 * whether time went back, stood still or moved on. Static methods print Hello to standard output,
 * two return the current Date, and two run ten-step loops with empty bodies.
 */
package com.oblefen.translation.demo;

import java.util.Date;

public class HelloPrinter {
    void throwBasicFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Rethrowing as RuntimeException with e as cause means callers need no catch or throws
            // clause, yet can still reach the original through getCause.
            throw new RuntimeException(e);
        }
    }

    void checkTimeSpan() {
        long start = System.currentTimeMillis();
        // Say start is 1000. If the next call also returns 1000, the stood-still line prints. If
        // it returns 1001, the equality test reads the clock yet again before the forward message
        // is chosen.
        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void checkTimeStep() {
        long previous = System.currentTimeMillis();
        if (System.currentTimeMillis() < previous) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == previous) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void checkTimeDirection() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == first) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void printHelloFive(String[] args) {
        // Static and tied to no instance, so it runs without creating a HelloPrinter. println adds
        // the platform line separator after Hello.
        System.out.println("Hello");
    }

    void throwWrappedSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeRelation() {
        // x is a local long holding milliseconds since the epoch, and only this method reads it.
        long x = System.currentTimeMillis();
        if (System.currentTimeMillis() < x) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == x) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void throwWrappedEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloNine(String[] args) {
        System.out.println("Hello");
    }

    Date dateOfTen() {
        // Creates a new Date object each time, so two calls never share an instance.
        return new Date();
    }

    public static void printHelloEleven(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeThirteen() {
        long p = System.currentTimeMillis();
        if (System.currentTimeMillis() < p) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == p) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    Date dateFourteen() {
        return new Date();
    }

    public static void printHelloFifteen(String[] args) {
        System.out.println("Hello");
    }

    void throwSixteen() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeSeventeen() {
        long u = System.currentTimeMillis();
        if (System.currentTimeMillis() < u) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == u) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void printHelloEighteen(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeNineteen() {
        long alpha = System.currentTimeMillis();
        if (System.currentTimeMillis() < alpha) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == alpha) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void checkTimeTwenty() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void printHelloTwentyOne(String[] args) {
        System.out.println("Hello");
    }

    void loopTwo() {
        // Ten iterations with an empty body. i is scoped to the loop, and nothing outside it
        // changes.
        for (int i = 0; i < 10; i++) ;
    }

    void loopTwelveAlt() {
        for (int i = 0; i < 10; i++) ;
    }
}
