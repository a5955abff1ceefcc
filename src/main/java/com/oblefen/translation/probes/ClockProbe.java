/*
 * Collects self-contained routines: fixed console greetings, clock comparisons, a Date factory, a
 * checked-to-unchecked exception wrap and empty counting loops. Nothing is shared between them,
 * since the class declares no fields and no method calls another. A caller sees results only on
 * standard output, as a returned Date, or as a thrown RuntimeException.
 */
package com.oblefen.translation.probes;

import java.util.Date;

public class ClockProbe {

  public static void printHelloA(String[] args) {
    // The args parameter is ignored; the method writes "Hello" plus the line separator to
    // System.out.
    System.out.println("Hello");
  }

  void throwFailedA() {
    // The catch always runs because the try only throws, so callers receive a RuntimeException
    // wrapping an Exception whose message is "Failed".
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void throwFailedB() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void compareClockA() {
    // The < branch needs the wall clock to move back between readings; the == test reads the clock
    // again, so a tick between the two tests skips "stood still" even if the first reread matched.
    long startTime = System.currentTimeMillis();

    if (System.currentTimeMillis() < startTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == startTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public static void printHelloB(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloC(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedC() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void printHelloD(String[] args) {
    System.out.println("Hello");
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

  public static void printHelloE(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloF(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloG(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedD() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void printHelloH(String[] args) {
    System.out.println("Hello");
  }

  Date currentDateA() {
    // The returned Date holds milliseconds since the epoch at the time of the call, a fresh object
    // each time.
    return new Date();
  }

  public static void printHelloI(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloJ(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedE() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void throwFailedF() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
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
    // An empty body means the ten passes, count 0 through 9, only advance and test count.
    for (int count = 0; count < 10; count++);
  }
}
