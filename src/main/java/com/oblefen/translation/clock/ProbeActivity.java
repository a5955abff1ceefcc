/*
 * An Android Activity that shows its layout when created, plus helpers that share no fields and
 * never call each other. onCreate runs when the framework creates the screen. The other members
 * are standalone: clock checks that print how the clock moved, throwers of wrapped exceptions,
 * static "Hello" printers and ten-step loops.
 */
package com.oblefen.translation.clock;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

public class ProbeActivity extends Activity {

        /**
         * The framework calls this when the activity is created. savedInstanceState is null on a
         * first launch and holds saved state when the activity is recreated.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Must run before anything else. Android throws SuperNotCalledException when an
            // activity's onCreate does not call through to the superclass, and the call also lets
            // the framework restore saved view state.
            super.onCreate(savedInstanceState);
            // Inflates the layout from the generated R class and makes it the window content.
            // Views can be found by id only after this call.
            setContentView(R.layout.oblefen_com_oblefen_translation_gvimwl11_activity_hqnjza0);
        }

    /**
     * start is read once and each condition reads the clock again. With start = 500, re-reads of
     * 500 and then 501 fall through to the forward message.
     */
    void checkTimeWindow() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints "Hello" to standard out, and the output is the same for any args, null included.
     */
    public static void printHelloStart(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeSlot() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloKnock(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Always throws a RuntimeException wrapping a checked Exception with message "Failed". If that
     * exception is left uncaught on the UI thread, the app process stops.
     */
    void throwWrappedFeed() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloBox(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloPad(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedSeam() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeLatch() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloRoll(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSpool(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeNudge() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedLimit() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedRelay() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloSwitch(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedBatch() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloFlag(String[] args) {
        System.out.println("Hello");
    }

    void spinLoopD() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinLoopE() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinLoopF() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    void spinLoopG() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }

    /**
     * Counts i from 0 to 10 in ten passes, and i is local to each call.
     */
    void spinLoopH() {
        int i = 0;
        while(i < 10) {
            i++;
        }
    }
}
