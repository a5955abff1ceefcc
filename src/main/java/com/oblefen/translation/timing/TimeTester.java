/*
 * Collects self-contained checks with no fields: time methods print a verdict from comparing
 * System.currentTimeMillis readings, Date factories return the current moment, spin methods run an
 * empty ten-pass loop, static greeters print Hello, and error methods always throw a
 * RuntimeException wrapping a checked Exception with message Failed. No method calls another, so
 * results do not depend on call order.
 */
package com.oblefen.translation.timing;

import java.util.Date;

public class TimeTester {
    void failTwo() {
        try {
            // The throw lands in its own catch, so the only way out is the RuntimeException; a
            // caller expecting the method to complete never sees it return.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date createNow() {
        // Returns a new Date each time; two quick calls may hold equal times but are distinct
        // objects.
        return new Date();
    }

    void inspectTime() {
        // before is wall-clock time, not a monotonic counter like System.nanoTime, so a clock
        // change between reads can select the first branch.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void wrapError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void forwardError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void auditTime() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reviewTime() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints Hello followed by the platform line separator, ignoring args.
     */
    public static void greetThree(String[] args) {
        System.out.println("Hello");
    }

    void logTime() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date stampDate() {
        return new Date();
    }

    void spinThird() {
        // i counts 0 to 9 with the empty statement as body; ten passes, no result.
        for (int i = 0; i < 10; i++) ;
    }

    void trackTime() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinFirst() {
        for (int i = 0; i < 10; i++) ;
    }

    void spinSecond() {
        for (int i = 0; i < 10; i++) ;
    }

    void failOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetFour(String[] args) {
        System.out.println("Hello");
    }

    public static void greetTwo(String[] args) {
        System.out.println("Hello");
    }

    void observeTime() {
        long before = System.currentTimeMillis();
        // Only the first of the two later readings is taken when it is already below before;
        // otherwise a second read decides between equal and forward.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void escalateError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The new RuntimeException carries the caught Exception as cause and takes its
            // toString as message.
            throw new RuntimeException(e);
        }
    }

    void verifyTime() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinFifth() {
        for (int i = 0; i < 10; i++) ;
    }

    void spinFourth() {
        // The last spin method repeats the same ten empty passes as the others.
        for (int i = 0; i < 10; i++) ;
    }
}
