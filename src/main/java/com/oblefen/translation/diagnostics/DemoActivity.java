/*
 * Defines an Android Activity whose lifecycle work is only showing a layout, plus standalone
 * helpers: clock reads, wrapped-exception throwers, clock comparisons, greeting printers and empty
 * loops. onCreate calls none of the helpers, and none of them touches the view or any field, so
 * they run only when some other caller invokes them. The thrower methods all end in a
 * RuntimeException, so calling one from a lifecycle method would stop that method.
 */
package com.oblefen.translation.diagnostics;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class DemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first, because Android's Activity checks that onCreate
        // reached it and fails the launch if a subclass skips it.
        super.onCreate(savedInstanceState);
        // Inflates the named layout resource and makes it this screen's content; the view needs
        // the superclass setup done just above.
        setContentView(R.layout.oblefen_com_oblefen_translation_acbdgn13_activity_dedwef5);
    }

    /**
     * Static and ignores args, so it runs without an instance; on Android, standard output
     * normally goes to the system log, not to the screen.
     */
    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    Date readTimeStamp() {
        return new Date();
    }

    void signalFailure() {
        // Throwing and catching inside the same method turns the checked Exception into an
        // unchecked one, so callers see a RuntimeException whose cause carries the "Failed"
        // message.
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    void throwRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void checkTimeNow() {
        // If both later reads fall in the same millisecond as this one, the equality branch
        // prints; the first branch needs the wall clock to be set back between reads, since
        // currentTimeMillis follows the system clock and is not monotonic.
        long snapshotStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < snapshotStart) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshotStart) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void failOnStart() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void errorOut() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    public static void printGreetings(String[] args) {
        System.out.println("Hello");
    }

    Date readTimeNow() {
        // Returns a new Date on each call, holding the current time at millisecond precision.
        return new Date();
    }

    void throwAlarm() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    public static void printSalutes(String[] args) {
        System.out.println("Hello");
    }

    void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void throwWarning() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void compareStamps() {
        long refreshTick = System.currentTimeMillis();

        if (System.currentTimeMillis() < refreshTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == refreshTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void issueFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void haltWithError() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    public static void printLabel(String[] args) {
        System.out.println("Hello");
    }

    void compareTicks() {
        long startStamp = System.currentTimeMillis();

        if (System.currentTimeMillis() < startStamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startStamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    Date readStamp() {
        return new Date();
    }

    void pauseOnce() {
        // Runs ten empty iterations, i from 0 to 9; nothing leaves the method.
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseTwice() {
        for (int j = 0; j < 10; j++) {
        }
    }

}
