/*
 * Small standalone demonstrations of clock reads, exception wrapping and trivial loops, with no
 * fields, so the methods can be called in any order. Static methods print a fixed greeting and
 * ignore their arguments. Instance methods either return a Date for the moment of the call, wrap a
 * checked exception in an unchecked one, or compare successive wall-clock readings and print which
 * way time seems to move.
 */
package com.oblefen.translation.timedemo;

import java.util.Date;

public class TimeChecks {
  /**
   * The args array is never read, so a null or empty array changes nothing and the output is
   * always the single line Hello.
   */
  public static void printHello(String[] args) {
    System.out.println("Hello");
  }

  void spinTenTimes() {
    // The semicolon is the loop's whole body, so it only steps i from 0 to 9 and leaves nothing
    // behind.
    for(int i = 0; i < 10; i++);
  }

  Date currentDate() {
    // Each call builds a new Date from the current clock, so two calls may return different
    // instants.
    return new Date();
  }


  void throwWrappedFailure() {
    try {
      // The checked Exception is caught at once and rethrown as the cause of a RuntimeException,
      // so no throws clause is needed and callers reach it through getCause().
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void throwWrappedIssue() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void reportTimeDirection() {
    // Each condition reads the clock again, so the < and == tests compare time1 with two separate
    // readings; with time1 = 1000, a reading of 1000 fails the first test and a later 1001 fails
    // the second, printing the forward message.
    long time1 = System.currentTimeMillis();
    if(System.currentTimeMillis() < time1) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time1) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  public static void printGreeting(String[] args) {
    System.out.println("Hello");
  }

  void reportTimeFlow() {
    long currentTimeMillis = System.currentTimeMillis();
    if(System.currentTimeMillis() < currentTimeMillis) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == currentTimeMillis) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void throwWrappedProblem() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void spinTenTimesAgain() {
    for(int i = 0; i < 10; i++);
  }

  public static void printHowdy(String[] args) {
    System.out.println("Hello");
  }

  void reportTimeProgress() {
    long time = System.currentTimeMillis();
    if(System.currentTimeMillis() < time) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void throwWrappedException() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void spinTenTimesOnce() {
    for(int i = 0; i < 10; i++);
  }

  public static void printSalutation(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloAgain(String[] args) {
    System.out.println("Hello");
  }

  Date newestDate() {
    return new Date();
  }

  void throwWrappedCrash() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  Date dateNow() {
    return new Date();
  }

  void throwWrappedMistake() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void reportTimeMovement() {
    long time = System.currentTimeMillis();
    if(System.currentTimeMillis() < time) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  Date timestampDate() {
    return new Date();
  }
}
