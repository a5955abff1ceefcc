/*
 * Bundles unrelated sample methods with no shared state. Static greeting methods write one line to
 * standard output, clock checks compare a stored millisecond reading against later ones, date
 * methods return the current instant, failure methods turn a checked exception into an unchecked
 * one, and counting methods run empty loops.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class DateAndErrorDemo {

    /**
     * The args parameter is never used, so any array value, including null, gives the same output.
     */
    public static void printHelloSalute(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloBanner(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloNod(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloPrompt(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcomeNote(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each branch test calls the clock again instead of reusing one reading. Which message prints
     * therefore depends on timing: an equal first reread followed by a later second reread prints
     * the forward message.
     */
    void checkClockTicks() {
        long tickBaseline = System.currentTimeMillis();

        if (System.currentTimeMillis() < tickBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == tickBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockRatio() {
        long ratiosBaseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < ratiosBaseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == ratiosBaseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Creates a new Date on each call, so the value reflects the moment of the call, not the
     * moment the object was built.
     */
    Date readCurrentDate() {
        return new Date();
    }

    Date takeDateSnapshot() {
        return new Date();
    }

    Date makeDate() {
        return new Date();
    }

    Date yieldDateValue() {
        return new Date();
    }

    Date captureDate() {
        return new Date();
    }

    /**
     * Wraps the freshly thrown checked Exception as the cause of a RuntimeException. The thrown
     * exception's message is the cause's toString, which includes the class name and "Failed".
     */
    void throwFirstFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void throwBuriedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void throwThirdFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void throwFourthFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void throwFifthFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    /**
     * With an empty body, spin only takes the values 0 through 9 before the loop exits.
     */
    void spinTenLoops() {
        for (int spin = 0; spin < 10; spin++) {
        }
    }

    void spinTenLaps() {
        for (int lap = 0; lap < 10; lap++) {
        }
    }

    void repeatTenIterations() {
        for (int iteration = 0; iteration < 10; iteration++) {
        }
    }
}
