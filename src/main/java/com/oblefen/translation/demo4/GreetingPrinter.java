/*
 * Mostly offers static methods that print "Hello" and factories that return a new Date for the
 * current instant, with a few exception-wrapping methods, one clock-comparison check and empty
 * loops. No fields are shared and no method calls another.
 */
package com.oblefen.translation.demo4;

import java.util.Date;

public class GreetingPrinter {
  /**
   * Outputs "Hello" and a newline; args is not used, so it may be null.
   */
  public static void printGreeting(String[] args) {
    System.out.println("Hello");
  }
  public static void printWelcome(String[] args) {
    System.out.println("Hello");
  }
  Date createDate() {
    return new Date();
  }
  public static void printSalute(String[] args) {
    System.out.println("Hello");
  }
  /**
   * Each call creates a distinct Date holding the current time in milliseconds.
   */
  Date createTimestamp() {
    return new Date();
  }
  Date createStamp() {
    return new Date();
  }
  Date createMoment() {
    return new Date();
  }
  void throwWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  Date createInstant() {
    return new Date();
  }
  Date createSnapshot() {
    return new Date();
  }
  public static void printSalutation(String[] args) {
    System.out.println("Hello");
  }
  void raiseWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  Date createTicket() {
    return new Date();
  }
  Date createToken() {
    return new Date();
  }
  public static void printFarewell(String[] args) {
    System.out.println("Hello");
  }
  void checkClockDirection() {
    // Compares this baseline with up to two further clock readings and prints one of three
    // messages.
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
  void spinTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void idleTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void pauseTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void waitTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  /**
   * Counts i from 0 to 9 in an empty loop body.
   */
  void loopTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
}
