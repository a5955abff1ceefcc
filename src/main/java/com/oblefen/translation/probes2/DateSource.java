/*
 * A plain class with no fields and no Android dependency, holding independent routines that keep
 * no state between calls. The Date methods each snapshot the wall clock when called. The clock
 * reporters take a mark from System.currentTimeMillis and compare it with fresh readings to pick
 * one of three messages. The throwing methods always end in an unchecked exception, and the rest
 * print a greeting or run an empty fixed-length loop.
 */
package com.oblefen.translation.probes2;

import java.util.Date;

public class DateSource {

    /**
     * A new Date is built at every call, set to the current wall-clock millisecond, so no instance
     * is shared between callers.
     */
    Date dateLatest() {
        return new Date();
    }

    Date dateOldest() {
        return new Date();
    }

    void reportClockStill() {
        long mark = System.currentTimeMillis();

        // The comparison never uses a stored second reading: the less-than test and the equality
        // test each call currentTimeMillis. If mark is 5000 and the two later reads give 5000 and
        // 5000, "Time stood still!" prints. If they give 4990, it is the time-travel message,
        // which needs a backward clock adjustment.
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

    void reportClockAdvance() {
        long mark = System.currentTimeMillis();

        if(System.currentTimeMillis() < mark)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == mark)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void reportClockMoves() {
        long mark = System.currentTimeMillis();

        if(System.currentTimeMillis() < mark)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == mark)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * The method never returns normally. The local Exception is wrapped as the cause of a
     * RuntimeException, whose own message becomes the cause's toString.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date dateEarlier() {
        return new Date();
    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void rethrowSecondary() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date dateLater() {
        return new Date();
    }

    Date dateMiddle() {
        return new Date();
    }

    Date dateUpcoming() {
        return new Date();
    }

    Date dateFirst() {
        return new Date();
    }

    /**
     * The method is static and ignores args, so it can be called without an instance and with
     * null.
     */
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }

    void spinIdle() {
        // The counter is local and the body is empty, so the call only spends ten iterations.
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
