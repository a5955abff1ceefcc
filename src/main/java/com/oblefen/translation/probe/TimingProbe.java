/*
 * Gathers independent probes that have no fields and make no calls between one another. Clock
 * checks print whether the wall clock moved backward, stayed within a millisecond, or advanced
 * across repeated System.currentTimeMillis reads. Date factories return the current instant, and
 * the throw methods always end in a RuntimeException wrapping a checked one. Static methods print
 * a fixed greeting, and spin methods run empty ten-step loops.
 */
package com.oblefen.translation.probe;

import java.util.Date;

public class TimingProbe {
    /**
     * Throws and catches a checked Exception, then throws a RuntimeException with it as cause, so
     * every call ends in that unchecked exception.
     */
    void throwSignal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    /**
     * The args parameter is unused, so any array, empty or null, gives the same single output
     * line.
     */
    public static void sayHi(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The result depends on timing between three clock reads. For example, with before 5000, a
     * first test read of 5000 and a second read of 5000 print the stood-still line, while a second
     * read of 5001 prints the forward line.
     */
    void checkClockNudge() {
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
     * Same three-way check: the less-than and equality tests each take a new reading instead of
     * reusing one value, so their outcomes are not tied to the same instant.
     */
    void checkClockRate() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockSync() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    void checkClockHold() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void announce(String[] args) {
        System.out.println("Hello");
    }

    void checkClockTick() {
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
     * The returned Date is newly allocated and mutable; callers that change it alter only their
     * own object.
     */
    Date provideDate() {
        return new Date();
    }

    /**
     * Callers that want the inner exception must unwrap it with getCause(), which returns the
     * Exception whose message is "Failed".
     */
    void throwProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    Date issueDate() {
        return new Date();
    }

    void checkClockLag() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayYo(String[] args) {
        System.out.println("Hello");
    }

    void checkClockBounce() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockRun() {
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
     * Runs ten iterations with an empty body and returns nothing.
     */
    void spinCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinBack() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinPause() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinHold() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinRound() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Like the other spin methods, it changes no field and prints nothing; only the loop's running
     * time is observable.
     */
    void spinLap() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
