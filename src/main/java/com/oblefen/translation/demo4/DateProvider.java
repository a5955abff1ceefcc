/*
 * Provides Date factories that each return the current instant, alongside greeting printers,
 * clock-comparison checks, exception-wrapping methods and empty loops. No fields exist and no
 * method calls another, so results depend only on the system clock at call time.
 */
package com.oblefen.translation.demo4;

import java.util.Date;

public class DateProvider {
  /**
   * Returns a new mutable Date for the current instant; the other Date factories here build theirs
   * the same way, so two calls yield distinct objects.
   */
  Date createDate() {
    return new Date();
  }
  Date createStamp() {
    return new Date();
  }
  /**
   * Converts a locally thrown checked Exception into an unchecked RuntimeException carrying it as
   * cause, so the method always ends by throwing.
   */
  void throwWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  void checkClockDirection() {
    // The less-than test and the equality test each take their own fresh reading, so the three
    // branches compare nowTime against different readings.
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  void checkClockStillness() {
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  Date createMoment() {
    return new Date();
  }
  Date createInstant() {
    return new Date();
  }
  void raiseWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  public static void printHello(String[] args) {
    System.out.println("Hello");
  }
  void rethrowFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  void checkClockOrder() {
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  public static void printGreetings(String[] args) {
    System.out.println("Hello");
  }
  Date createSnapshot() {
    return new Date();
  }
  public static void printAhoy(String[] args) {
    System.out.println("Hello");
  }
  public static void printWelcome(String[] args) {
    System.out.println("Hello");
  }
  public static void printSalute(String[] args) {
    System.out.println("Hello");
  }
  public static void printFarewell(String[] args) {
    System.out.println("Hello");
  }
  Date createTicket() {
    return new Date();
  }
  /**
   * Loops ten times, i going 0 through 9, with nothing in the body.
   */
  void spinTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void idleTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void pauseTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void loopTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
}
