/*
 * Combines exception-wrapping methods, several clock-comparison checks, Date factories, greeting
 * printers and empty ten-step loops in one class with no fields. No method calls another, so each
 * call's effect is limited to printing, throwing or returning a Date.
 */
package com.oblefen.translation.demo4;

import java.util.Date;

public class LoopRunner {
  /**
   * Throws a checked Exception with message "Failed" and immediately rethrows it wrapped in a
   * RuntimeException, so the method always ends abruptly.
   */
  void throwWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  void throwAnyFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  public static void printHey(String[] args) {
    System.out.println("Hello");
  }
  void checkClockStillness() {
    // Later readings are taken separately for each test: a reading below this baseline prints the
    // time-travel message, and if not, another reading equal to it prints the still message.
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
  void rethrowFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  void checkClockSkew() {
    // Baseline 7000 with a next reading of 6995 prints the time-travel message; a next reading of
    // 7000 leads to a third reading, and 7001 there prints the forward message.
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
   * Returns a newly created Date for the current instant.
   */
  Date createDate() {
    return new Date();
  }
  Date createStamp() {
    return new Date();
  }
  void wrapFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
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
  Date createMoment() {
    return new Date();
  }
  /**
   * Prints "Hello" regardless of args.
   */
  public static void printGreeting(String[] args) {
    System.out.println("Hello");
  }
  void raiseFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  public static void printSalute(String[] args) {
    System.out.println("Hello");
  }
  public static void printHowdy(String[] args) {
    System.out.println("Hello");
  }
  public static void printHi(String[] args) {
    System.out.println("Hello");
  }
  /**
   * Iterates ten times, i going 0 through 9, then returns; the empty body leaves nothing printed
   * or changed.
   */
  void spinTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void idleTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void waitTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
}
