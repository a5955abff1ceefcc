/*
 * Groups static greeting printers, instance methods that compare a stored clock reading with later
 * ones and print one of three messages, Date factories, an exception-wrapping method and empty
 * ten-step loops. There are no fields and no method calls another, so the methods are independent
 * and can be called in any order or concurrently without shared state.
 */
package com.oblefen.translation.demo4;

import java.util.Date;

public class ClockChecker {
  /**
   * Writes "Hello" plus a line break to System.out; the args parameter is ignored, so an empty
   * array or null gives the same output.
   */
  public static void printHello(String[] args) {
    System.out.println("Hello");
  }
  void checkClockTicks() {
    // nowTime is the baseline; System.currentTimeMillis reports wall-clock time, so a system clock
    // set backwards between reads can make the first branch true.
    long nowTime = System.currentTimeMillis();
    // A later read below the baseline picks the first message; otherwise a fresh read decides the
    // rest, so if the clock stays on one millisecond tick for both reads the still message prints.
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  public static void printHowdy(String[] args) {
    System.out.println("Hello");
  }
  public static void printHi(String[] args) {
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
  public static void printGreetings(String[] args) {
    System.out.println("Hello");
  }
  void checkClockSkew() {
    // With a baseline of 5000 and a next read of 4990 the time-travel message prints and the
    // equality test is never evaluated; a next read of 5000 falls through to a third read.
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
   * Returns a new Date holding the current instant at the moment of the call.
   */
  Date createDate() {
    return new Date();
  }
  public static void printSalute(String[] args) {
    System.out.println("Hello");
  }
  void checkClockTrend() {
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  Date createStamp() {
    return new Date();
  }
  /**
   * Every call throws a RuntimeException whose cause is an Exception with message "Failed"; the
   * checked exception never escapes the method.
   */
  void throwWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  public static void printHey(String[] args) {
    System.out.println("Hello");
  }
  void checkClockAdvance() {
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  public static void printWelcome(String[] args) {
    System.out.println("Hello");
  }
  void checkClockElapsed() {
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  void spinTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void idleTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void pauseTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void waitTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  /**
   * Counts i from 0 up to 9 with an empty body, producing no output.
   */
  void loopTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
}
