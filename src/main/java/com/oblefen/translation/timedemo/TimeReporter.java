/*
 * Standalone methods with no fields: static greeting printers, empty counting loops, Date
 * factories, checked-to-unchecked exception wrappers and reports that compare wall-clock readings.
 * None depends on another, so there is no required call order. The report methods are the only
 * ones whose output can vary from run to run, since they depend on when the clock changes.
 */
package com.oblefen.translation.timedemo;

import java.util.Date;

public class TimeReporter {
  public static void printHello(String[] args) {
    // The argument array is ignored; the printed text is Hello here and in every other static
    // printer in this class.
    System.out.println("Hello");
  }

  void spinTenTimes() {
    // Only the counter changes; the loop has no body beyond the semicolon.
    for(int i = 0; i < 10; i++);
  }

  void spinTenTimesAgain() {
    for(int i = 0; i < 10; i++);
  }

  Date currentDate() {
    return new Date();
  }

  void throwWrappedFailure() {
    try {
      // Creating the exception and catching it in the same block means this method always ends by
      // throwing a RuntimeException whose cause carries the message "Failed".
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void reportTimeDirection() {
    long time = System.currentTimeMillis();
    // Up to three clock reads happen per call: one stored and one in each tested condition, so
    // equal or backwards results depend on timing rather than on one fixed pair of values.
    if(System.currentTimeMillis() < time) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  public static void printGreeting(String[] args) {
    System.out.println("Hello");
  }

  void reportTimeFlow() {
    long time1 = System.currentTimeMillis();
    if(System.currentTimeMillis() < time1) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time1) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void throwWrappedProblem() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void throwWrappedException() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void reportTimeProgress() {
    long time = System.currentTimeMillis();
    if(System.currentTimeMillis() < time) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void throwWrappedCrash() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  Date laterDate() {
    return new Date();
  }

  public static void printWelcome(String[] args) {
    System.out.println("Hello");
  }

  void spinTenTimesExtra() {
    for(int i = 0; i < 10; i++);
  }

  Date timestampDate() {
    return new Date();
  }

  void throwWrappedFault() {
    try {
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

  void spinTenTimesLast() {
    for(int i = 0; i < 10; i++);
  }

  public static void printSalutation(String[] args) {
    System.out.println("Hello");
  }

  void spinTenTimesOnce() {
    // Like the other loop methods, it finishes after ten steps with no effect outside the method.
    for(int i = 0; i < 10; i++);
  }

  void reportTimeMovement() {
    // If the first test reads 2000 against time1 = 2000 and the second also reads 2000, the still
    // message prints; a tick to 2001 in between prints the forward message instead.
    long time1 = System.currentTimeMillis();
    if(System.currentTimeMillis() < time1) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time1) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }
}
