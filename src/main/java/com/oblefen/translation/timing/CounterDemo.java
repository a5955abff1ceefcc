/*
 * Holds unrelated methods over no fields, so calls share no state and may come in any order:
 * static greeters print a fixed line, counters run an empty ten-step loop, Date makers return the
 * current moment, clock checks print a verdict from successive System.currentTimeMillis readings,
 * and failing methods always end by throwing an unchecked exception.
 */
package com.oblefen.translation.timing;

import java.util.Date;

public class CounterDemo {
    public static void sayHeyThere(String[] args) {
        System.out.println("Hello");
    }

    void countSeven() {
        // The semicolon after the header is the whole body, so i runs 0 through 9, ten passes, and
        // the method returns with nothing changed.
        for (int i = 0; i < 10; i++) ;
    }

    Date makeDate() {
        return new Date();
    }

    void countOne() {
        for (int i = 0; i < 10; i++) ;
    }

    void watchClock() {
        // Each branch test below takes a fresh currentTimeMillis reading rather than one shared
        // sample, so with initial at 1000 a second read of 1000 fails the first test, and a third
        // read of 1001 then skips the equal test and prints the forward message.
        long initial = System.currentTimeMillis();
        if (System.currentTimeMillis() < initial) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initial) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void rejectInput() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void readClock() {
        long initial = System.currentTimeMillis();
        if (System.currentTimeMillis() < initial) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initial) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void countFive() {
        for (int i = 0; i < 10; i++) ;
    }

    void countEight() {
        for (int i = 0; i < 10; i++) ;
    }

    Date makeStamp() {
        // Each call allocates a new Date fixed at the current time in epoch milliseconds; later
        // calls never alter an earlier result.
        return new Date();
    }

    public static void sayHi(String[] args) {
        System.out.println("Hello");
    }

    void sampleClock() {
        long initial = System.currentTimeMillis();
        if (System.currentTimeMillis() < initial) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initial) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void countSix() {
        for (int i = 0; i < 10; i++) ;
    }

    void pollClock() {
        long initial = System.currentTimeMillis();
        if (System.currentTimeMillis() < initial) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initial) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date makeInstant() {
        return new Date();
    }

    void countFour() {
        for (int i = 0; i < 10; i++) ;
    }

    void countThree() {
        for (int i = 0; i < 10; i++) ;
    }

    void countTwo() {
        for (int i = 0; i < 10; i++) ;
    }

    /**
     * Shaped like main but named otherwise, so the JVM never starts here; args is ignored.
     */
    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    void pollTime() {
        long initial = System.currentTimeMillis();
        if (System.currentTimeMillis() < initial) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initial) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void signalError() {
        try {
            // Thrown and caught in the same try, the checked Exception is wrapped so no throws
            // clause is needed; the method always exits by throwing, with the wrapper's message
            // set to the cause's toString.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
