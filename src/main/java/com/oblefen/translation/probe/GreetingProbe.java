/*
 * Holds standalone probes with no shared state: several static methods print the same greeting,
 * and the Date factories report the current instant. The clock checks print a verdict from
 * repeated System.currentTimeMillis calls. The throw methods convert a checked failure into an
 * unchecked one, and the spin methods loop ten times doing nothing.
 */
package com.oblefen.translation.probe;

import java.util.Date;

public class GreetingProbe {
    /**
     * Always throws: the try block has no other path, and the catch rethrows the caught Exception
     * as the cause of a RuntimeException.
     */
    void throwTrouble() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    /**
     * Only the first reading is stored. The less-than and equality tests each call the clock
     * again, so a reading of 999 would print the first line, while equal then greater readings
     * fall through to the last line.
     */
    void checkClockBeat() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwMishap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    /**
     * Returns a new Date for the current moment each time; the object is mutable and belongs to
     * the caller.
     */
    Date makeMark() {
        return new Date();
    }

    /**
     * Prints a fixed line regardless of args; having main's shape does not make it an entry point,
     * since the runtime looks only for a method named main.
     */
    public static void sayHelloOnce(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHowdy(String[] args) {
        System.out.println("Hello");
    }

    Date makeSnapshot() {
        return new Date();
    }

    Date makeReading() {
        return new Date();
    }

    void checkClockFreeze() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeSample() {
        return new Date();
    }

    void checkClockGap() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeRecord() {
        return new Date();
    }

    void checkClockMotion() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwMiss() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e); //Rethrow exception
        }
    }

    public static void sayHiThere(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwice(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Counts i from 0 to 9 over an empty body, with no value or side effect to observe.
     */
    void spinTurn() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleTurn() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinSlot() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinBeat() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinTick() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
