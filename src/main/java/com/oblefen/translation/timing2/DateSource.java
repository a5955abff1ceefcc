/*
 * Offers many getters that each return a new Date for the moment of the call. Alongside them are
 * clock-order checks that print to standard output, methods that rethrow a checked Exception as an
 * unchecked one, and counting loops. The class has no fields, so instances are interchangeable and
 * the methods need no particular call order.
 */
package com.oblefen.translation.timing2;

import java.util.Date;

public class DateSource {
    Date currentDate() {
        return new Date();
    }

    void throwWrappedFailure() {
        // The catch parameter is the Exception thrown just above, so the wrapper's cause is never
        // null.
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date freshDate() {
        return new Date();
    }

    Date newDate() {
        return new Date();
    }

    Date todayDate() {
        return new Date();
    }

    Date snapshotDate() {
        return new Date();
    }

    void checkTimeDirection() {
        long timeA = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeA) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeA) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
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
     * Resolution is one millisecond, since Date wraps a millisecond count since the epoch.
     */
    Date timestampNow() {
        return new Date();
    }

    void checkTimeStillness() {
        long prevTimeValue = System.currentTimeMillis();
        if (System.currentTimeMillis() < prevTimeValue) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == prevTimeValue) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date nowDate() {
        return new Date();
    }

    /**
     * No offset is applied: the result is the time of the call, the same as nowDate.
     */
    Date laterDate() {
        return new Date();
    }

    Date earlierDate() {
        return new Date();
    }

    Date pastDate() {
        return new Date();
    }

    void checkTimeOrder() {
        // earlierMoment holds the first reading; both conditions fetch new readings instead of
        // reusing one, so they may see different values.
        long earlierMoment = System.currentTimeMillis();
        if (System.currentTimeMillis() < earlierMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == earlierMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date futureDate() {
        return new Date();
    }

    void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception oops) {
            throw new RuntimeException(oops);
        }
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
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

    /**
     * Increments turn from 0 until the test turn < 10 fails, giving exactly ten passes.
     */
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

    /**
     * Returns nothing; count is discarded when the method exits.
     */
    void runCountLoop() {
        int count = 0;
        while (count < 10) {
            count++;
        }
    }
}
