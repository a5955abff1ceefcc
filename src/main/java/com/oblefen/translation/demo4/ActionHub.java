/*
 * Holds static methods that print a fixed greeting, instance methods that compare successive
 * system clock readings, Date factories, methods that raise a wrapped exception, and empty
 * ten-step loops. The class has no fields and no method calls another, so they share no state and
 * may be called in any order.
 */
package com.oblefen.translation.demo4;

import java.util.Date;

public class ActionHub {
  /**
   * Prints "Hello" on its own line to standard output; args is never read, so null is accepted,
   * and each other print method in this class does the same.
   */
  public static void printHello(String[] args) {
    System.out.println("Hello");
  }
  public static void printHiya(String[] args) {
    System.out.println("Hello");
  }
  void checkClockDirection() {
    // The clock is read up to three times: here, again for the less-than test, and once more for
    // the equality test only when the first test fails; reads of 1000, 1000 and 1001 ms therefore
    // print the forward-moving message.
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * Throws a checked Exception with message "Failed", catches it at once and rethrows it as the
   * cause of a RuntimeException, so callers need no throws clause and the call never returns
   * normally.
   */
  void raiseAnyFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  /**
   * Each call builds a separate Date set to the current time in milliseconds.
   */
  Date createDate() {
    return new Date();
  }
  Date createStamp() {
    return new Date();
  }
  public static void printHeyThere(String[] args) {
    System.out.println("Hello");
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
  Date createMoment() {
    return new Date();
  }
  void checkClockFlow() {
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  public static void printHowdyAgain(String[] args) {
    System.out.println("Hello");
  }
  Date createInstant() {
    return new Date();
  }
  void raiseWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  public static void printHey(String[] args) {
    System.out.println("Hello");
  }
  public static void printWelcome(String[] args) {
    System.out.println("Hello");
  }
  void rethrowFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  void wrapFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  /**
   * Runs i from 0 to 9 with an empty body and returns, leaving no output or state behind.
   */
  void spinTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void idleTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void pauseTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void waitTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
}
