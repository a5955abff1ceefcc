/*
 * Shows a checked Exception being wrapped in an unchecked RuntimeException across several methods
 * that always throw, alongside two clock checks, Date factories, static Hello printers and empty
 * loops. The class has no fields, so every method stands alone and can be called in any order.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class ExceptionDemo {

    /**
     * Control never leaves normally: the Failed exception is thrown, caught immediately and
     * rethrown as the cause of a RuntimeException, so callers need no throws clause and recover
     * the original through getCause.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call yields a new Date for the current millisecond.
     */
    Date currentDateProbe() {
        return new Date();
    }

    void throwWrappedReport() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The second clock reading is checked for being below demoTrend and a third for equality, so
     * the forward message prints when the third differs from the first.
     */
    void checkDemoTrend() {
        long demoTrend = System.currentTimeMillis();
        if (System.currentTimeMillis() < demoTrend) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == demoTrend) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateValueDemo() {
        return new Date();
    }

    Date currentDateNote() {
        return new Date();
    }

    void checkDemoClock() {
        long demoClock = System.currentTimeMillis();
        if (System.currentTimeMillis() < demoClock) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == demoClock) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The array argument is never read; the output is always the single line Hello.
     */
    public static void printDemoNotice(String[] ss) {
        System.out.println("Hello");
    }

    public static void printDemoFarewell(String[] ss) {
        System.out.println("Hello");
    }

    public static void printDemoBanner(String[] ss) {
        System.out.println("Hello");
    }

    public static void printDemoHello(String[] ss) {
        System.out.println("Hello");
    }

    public static void printDemoSalute(String[] ss) {
        System.out.println("Hello");
    }

    public static void printDemoWelcome(String[] ss) {
        System.out.println("Hello");
    }

    Date currentDateMark() {
        return new Date();
    }

    Date currentDateSnapshot() {
        return new Date();
    }

    Date currentDateStub() {
        return new Date();
    }

    void spinDemoLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinDemoCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body and returns nothing.
     */
    void spinDemoPause() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
