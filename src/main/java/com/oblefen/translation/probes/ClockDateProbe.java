/*
 * Gathers standalone routines that print fixed text, read the system clock, create Date objects,
 * turn a checked exception into an unchecked one, or count through a short loop. The class has no
 * fields and no method calls another, so any of them can be called alone and in any order. Effects
 * leave only as console output, a returned Date or a thrown RuntimeException.
 */
package com.oblefen.translation.probes;

import java.util.Date;

public class ClockDateProbe {

  /**
   * Static, so no instance is needed; args is never read, so null or an empty array still prints
   * the one "Hello" line.
   */
  public static void printHelloA(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloB(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedA() {
    // Throwing and catching in place lets the checked Exception leave as an unchecked
    // RuntimeException, so no throws clause is needed; every call ends in that RuntimeException,
    // whose getCause() has the message "Failed".
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void compareClockA() {
    // Each later currentTimeMillis call takes a fresh reading, so the two tests see different
    // instants: with startTime 1000, a second read of 1000 is not less, a third read of 1001 is
    // not equal, and the last branch prints.
    long startTime = System.currentTimeMillis();

    if (System.currentTimeMillis() < startTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == startTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void throwFailedB() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void compareClockB() {
    long startTime = System.currentTimeMillis();

    if (System.currentTimeMillis() < startTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == startTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  Date currentDateA() {
    // Every call builds a new mutable Date set to the moment of the call, so a caller changing it
    // affects no other caller.
    return new Date();
  }

  public static void printHelloC(String[] args) {
    System.out.println("Hello");
  }

  void compareClockC() {
    long startTime = System.currentTimeMillis();

    if (System.currentTimeMillis() < startTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == startTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void compareClockD() {
    long startTime = System.currentTimeMillis();

    if (System.currentTimeMillis() < startTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == startTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void throwFailedC() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  Date currentDateB() {
    return new Date();
  }

  public static void printHelloD(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloE(String[] args) {
    System.out.println("Hello");
  }

  Date currentDateC() {
    return new Date();
  }

  void throwFailedD() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void throwFailedE() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void compareClockE() {
    long startTime = System.currentTimeMillis();

    if (System.currentTimeMillis() < startTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == startTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void countLoopA() {
    // The semicolon leaves the loop body empty: count, scoped to the loop, runs 0 to 9 and the
    // test fails at 10, leaving no state behind.
    for (int count = 0; count < 10; count++);
  }

  void countLoopB() {
    for (int count = 0; count < 10; count++);
  }

  void countLoopC() {
    for (int count = 0; count < 10; count++);
  }

  void countLoopD() {
    for (int count = 0; count < 10; count++);
  }
}
