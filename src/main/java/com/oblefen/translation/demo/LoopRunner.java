/*
 * Collects standalone methods with no fields, so calls are independent and order does not matter.
 * Some return a fresh Date for the current time. Several take a baseline from
 * System.currentTimeMillis and print whether later readings are earlier, equal or later. Others
 * print Hello statically, wrap a thrown checked Exception in a RuntimeException, or run empty
 * ten-step loops.
 */
package com.oblefen.translation.demo;

import java.util.Date;

public class LoopRunner {
    Date currentDateSnapshot() {
        // Every call allocates its own Date holding the construction time, so results taken
        // moments apart may differ by a few milliseconds.
        return new Date();
    }

    void compareClockSteps() {
        long before = System.currentTimeMillis();
        // The comparisons use fresh clock readings, not one stored value. With a baseline of 500,
        // a reading of 500 prints the stood-still line, and only a clock set back below 500 prints
        // the first message.
        if (System.currentTimeMillis() < before) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == before) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void printHelloBanner(String[] args) {
        System.out.println("Hello");
    }

    void checkClockAdvance() {
        long tick1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < tick1) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == tick1) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void throwFailureWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The wrapper carries the Exception as its cause. Its message therefore reads
            // java.lang.Exception: Failed, and the method always ends by throwing.
            throw new RuntimeException(e);
        }
    }

    void checkClockMonotonic() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    Date dateNowValue() {
        return new Date();
    }

    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    void checkClockReadings() {
        long a = System.currentTimeMillis();
        if (System.currentTimeMillis() < a) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == a) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void displayHelloMessage(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetAgain(String[] args) {
        // Static, so it is called on the class. It writes Hello and a line separator to
        // System.out.
        System.out.println("Hello");
    }

    public static void showHelloBanner(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloDemo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloGreeting(String[] args) {
        System.out.println("Hello");
    }

    void rethrowWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockStatus() {
        long x = System.currentTimeMillis();
        if (System.currentTimeMillis() < x) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == x) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void spinLoopNine() {
        // The empty statement after the header makes the loop do nothing but count i from 0 up to
        // 10.
        for (int i = 0; i < 10; i++) ;
    }

    void spinLoopZero() {
        for (int i = 0; i < 10; i++) ;
    }

    void spinLoopThree() {
        for (int i = 0; i < 10; i++) ;
    }

    void spinLoopSeventeen() {
        for (int i = 0; i < 10; i++) ;
    }

    void spinLoopEighteen() {
        for (int i = 0; i < 10; i++) ;
    }
}
