/*
 * An Android screen that loads one layout when created and otherwise holds standalone routines
 * with no fields. The Date getters return the moment of the call, and the clock reporters print
 * how successive readings of System.currentTimeMillis compare. Other methods always throw an
 * unchecked wrapper, print a greeting, or count through an empty loop. Since no state is shared,
 * the methods can be called in any order and any number of times.
 */
package com.oblefen.translation.probes2;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class DateProbeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass call; if onCreate returns without it, the framework
        // throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblefen_com_oblefen_translation_hwjfbc2_activity_peryjc2);
    }

    /**
     * Each call builds a new Date from the current wall clock, so two calls can return different
     * instants, and changing one returned object leaves later results untouched.
     */
    Date dateInitial() {
        return new Date();
    }

    Date dateEarliest() {
        return new Date();
    }

    void reportClockStill() {
        long mark = System.currentTimeMillis();

        // Each test reads the clock again, so the equality test uses a later reading than the
        // first test. With mark 1000 and reads of 1000 then 1001, neither test holds and the
        // forward message prints. A reading below mark appears when the system clock is set back
        // between reads.
        if(System.currentTimeMillis() < mark)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == mark)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void reportClockOrder() {
        long mark = System.currentTimeMillis();

        if(System.currentTimeMillis() < mark)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == mark)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void reportClockDrift() {
        long mark = System.currentTimeMillis();

        if(System.currentTimeMillis() < mark)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == mark)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void reportClockTicks() {
        long mark = System.currentTimeMillis();

        if(System.currentTimeMillis() < mark)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == mark)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    Date currentDate() {
        return new Date();
    }

    Date dateLater() {
        return new Date();
    }

    Date dateRecent() {
        return new Date();
    }

    void rethrowSecond() {
        try {
            // The checked Exception is caught and rethrown inside a RuntimeException, so the
            // method needs no throws clause, and callers get the message Failed through getCause.
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date dateMiddle() {
        return new Date();
    }

    /**
     * The args parameter is never read, so any array or null is accepted.
     */
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFour(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFive(String[] args) {
        System.out.println("Hello");
    }

    void spinIdle() {
        // The body is empty, so ten counter steps run and leave no result or state.
        for(int i = 0; i < 10; i++) {
        }
    }

    void spinShort() {
        for(int i = 0; i < 10; i++) {
        }
    }

    void spinBrief() {
        for(int i = 0; i < 10; i++) {
        }
    }

    void spinQuietly() {
        for(int i = 0; i < 10; i++) {
        }
    }

    void spinTenTimes() {
        for(int i = 0; i < 10; i++) {
        }
    }
}
