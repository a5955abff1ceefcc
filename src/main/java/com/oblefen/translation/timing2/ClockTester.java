/*
 * Groups stateless helpers in a class with no fields, so calls share no state and can come in any
 * order. The Date getters each return a new Date for the current instant. The checkTime methods
 * compare successive System.currentTimeMillis readings and print one of three messages. The
 * throwWrapped methods raise a checked Exception and rethrow it inside a RuntimeException, the
 * static methods print Hello, and the run loops count a local variable up to ten.
 */
package com.oblefen.translation.timing2;

import java.util.Date;

public class ClockTester {
    /**
     * Builds a new Date from the current wall-clock time on each call, so every caller gets its
     * own mutable instance; two calls within the same millisecond hold equal values.
     */
    Date currentDate() {
        return new Date();
    }

    Date freshDate() {
        return new Date();
    }

    void checkTimeDirection() {
        // The clock is read again inside each condition, so the else-if compares a third reading,
        // not the second. With readings 1000, 1000 and 1001, the first test fails, the second test
        // sees 1001, and the forward message prints.
        long timeA = System.currentTimeMillis();
        // A smaller later reading is possible because currentTimeMillis follows the system clock,
        // which can be set back.
        if (System.currentTimeMillis() < timeA) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeA) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedCause() {
        // The throw sits in its own try, so the catch runs on every call. The method always ends
        // with a RuntimeException whose cause is the Exception and whose message is
        // java.lang.Exception: Failed; callers need no throws clause.
        try {
            throw new Exception("Failed");
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Prints Hello and a line break whatever args holds, null or empty included.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeLinear() {
        long basePoint = System.currentTimeMillis();
        if (System.currentTimeMillis() < basePoint) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == basePoint) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date todayDate() {
        return new Date();
    }

    void checkTimeOrder() {
        long earlierMoment = System.currentTimeMillis();
        if (System.currentTimeMillis() < earlierMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == earlierMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception oops) {
            throw new RuntimeException(oops);
        }
    }

    Date snapshotDate() {
        return new Date();
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception fault) {
            throw new RuntimeException(fault);
        }
    }

    void checkTimeFlow() {
        long olderInstant = System.currentTimeMillis();
        if (System.currentTimeMillis() < olderInstant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == olderInstant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date newDate() {
        return new Date();
    }

    Date pickDate() {
        return new Date();
    }

    void checkTimeRepeat() {
        long currentInstant = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentInstant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentInstant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void runEmptyLoop() {
        int turn = 0;
        while (turn < 10) {
            turn++;
        }
    }

    void runIdleLoop() {
        int cycles = 0;
        while (cycles < 10) {
            cycles++;
        }
    }

    void runCountLoop() {
        int count = 0;
        while (count < 10) {
            count++;
        }
    }

    /**
     * Runs ten iterations, with the counter going from 0 to 10, then returns; the counter is local
     * and nothing is returned.
     */
    void runTallyLoop() {
        int tally = 0;
        while (tally < 10) {
            tally++;
        }
    }
}
