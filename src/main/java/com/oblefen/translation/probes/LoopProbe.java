/*
 * Holds independent routines that wrap a checked exception in a RuntimeException, return new Date
 * objects, print "Hello", compare clock readings and run empty ten-step loops. No method calls
 * another and the class has no fields, so any order of calls gives the same results.
 */
package com.oblefen.translation.probes;

import java.util.Date;

public class LoopProbe {

  void throwFailedA() {
    // Each call throws, then catches, then rethrows wrapped, so the caller always sees a
    // RuntimeException whose cause has the message "Failed".
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  Date currentDateA() {
    // Each call creates a distinct Date with the current time.
    return new Date();
  }

  Date currentDateB() {
    return new Date();
  }

  void compareClockA() {
    // Since both tests take their own readings, the == branch needs the third reading to match
    // startTime, not just the second.
    long startTime = System.currentTimeMillis();

    if (System.currentTimeMillis() < startTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == startTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public static void printHelloA(String[] args) {
    // Prints one "Hello" line; args plays no part.
    System.out.println("Hello");
  }

  Date currentDateC() {
    return new Date();
  }

  public static void printHelloB(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedB() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void printHelloC(String[] args) {
    System.out.println("Hello");
  }

  Date currentDateD() {
    return new Date();
  }

  void throwFailedC() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  Date currentDateE() {
    return new Date();
  }

  public static void printHelloD(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloE(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedD() {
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

  void countLoopA() {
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

  void countLoopE() {
    // count runs 0 to 9 in an empty body; the test false at 10 ends the loop.
    for (int count = 0; count < 10; count++);
  }
}
