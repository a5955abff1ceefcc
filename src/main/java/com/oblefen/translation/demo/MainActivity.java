/*
 * Defines an Android Activity. When the framework creates it, onCreate runs the base setup and
 * then inflates one layout as the screen content. Besides that lifecycle hook it carries
 * standalone helpers with no fields: static methods that print Hello, methods returning the
 * current Date, methods that throw a wrapped exception, clock comparisons that print a verdict,
 * and two empty loops.
 */
package com.oblefen.translation.demo;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because Android throws SuperNotCalledException if an
        // Activity skips the base call. The base restores framework state from savedInstanceState,
        // which is null on a fresh start.
        super.onCreate(savedInstanceState);
        // Inflates the layout named by the generated R constant and makes it the content view;
        // views inside it can be looked up only after this call.
        setContentView(R.layout.oblefen_com_oblefen_translation_pjqcvab26_activity_ftroaa0);
    }

    public static void printHelloMessage(String[] args) {
        // Static, so it is reachable without an Activity instance and touches no UI. On Android,
        // System.out output goes to the log rather than the screen.
        System.out.println("Hello");
    }

    public static void sayHelloActivity(String[] args) {
        System.out.println("Hello");
    }

    Date timestamp() {
        return new Date();
    }

    void failWithException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Turns the checked Exception into an unchecked one with the original as cause, so the
            // method compiles without a throws clause and never returns normally.
            throw new RuntimeException(e);
        }
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeOrder() {
        long t1 = System.currentTimeMillis();
        // Every comparison takes a new clock reading. Equal values mean both reads fell in the
        // same millisecond, and a smaller value means the system clock was moved back.
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    void compareTimeStamps() {
        long expected = System.currentTimeMillis();
        if (System.currentTimeMillis() < expected) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == expected) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    Date dateNow() {
        return new Date();
    }

    void checkClockTicks() {
        long limit = System.currentTimeMillis();
        if (System.currentTimeMillis() < limit) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == limit) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate() {
        return new Date();
    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void verifyClockMove() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void printHelloWorld(String[] args) {
        System.out.println("Hello");
    }

    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    void inspectClock() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void idleLoop() {
        // The body is an empty statement, so the ten iterations only advance i, which is discarded
        // when the loop ends.
        for (int i = 0; i < 10; i++) ;
    }

    void spinTenTimes() {
        for (int i = 0; i < 10; i++) ;
    }
}
