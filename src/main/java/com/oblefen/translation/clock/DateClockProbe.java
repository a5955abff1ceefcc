/*
 * Holds unrelated helpers that share no fields and never call one another. The Date getters return
 * the current time, the checkClock methods compare fresh clock reads against a starting read and
 * print the result, and the throwWrapped methods always throw an unchecked exception. The static
 * printers write "Hello", and two loops count to ten.
 */
package com.oblefen.translation.clock;

import java.util.Date;

public class DateClockProbe {

    /**
     * Returns a new Date at the moment of the call, so no two callers share an instance.
     */
    Date getNowDate() {
        return new Date();
    }

    Date getSampleDate() {
        return new Date();
    }

    /**
     * start is read once, but each branch condition reads the clock again, so the tests
     * compare against different instants.
     */
    void checkClockForward() {
        long start = System.currentTimeMillis();
        // This branch needs the wall clock to be set back between the start read and this read. A
        // steady clock never makes the value smaller.
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws a RuntimeException whose cause is a checked Exception with message "Failed",
     * so there is no normal return path.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockStill() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getAnchorDate() {
        return new Date();
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The branch chosen depends only on the clock readings and not on the method, so this prints
     * the same messages as checkClockForward under the same timing.
     */
    void checkClockBackward() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockJitter() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockDrift() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getStartDate() {
        return new Date();
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getElapsedDate() {
        return new Date();
    }

    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getEndDate() {
        return new Date();
    }

    /**
     * Prints "Hello" on its own line, and the output is the same for any args, including null.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloWorld(String[] args) {
        System.out.println("Hello");
    }

    public static void printSalutation(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void printHi(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The loop body runs ten times, with i going from 0 up to 10, where the test stops it.
     */
    void spinTenTimes() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    /**
     * The count is the same fixed ten steps as spinTenTimes, with its own local counter.
     */
    void spinTenIterations() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }
}
