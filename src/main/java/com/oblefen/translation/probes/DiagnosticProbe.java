/*
 * Provides independent routines that throw a wrapped exception, return fresh Date objects, print
 * "Hello", and compare clock readings or count to ten. No fields exist and no method calls
 * another, so nothing is shared between calls.
 */
package com.oblefen.translation.probes;

import java.util.Date;

public class DiagnosticProbe {

  void throwFailedA() {
    try {
      // Because the try block only throws, control always reaches the catch, and the method always
      // exits with an unchecked RuntimeException carrying the original Exception as its cause.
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

  void throwFailedC() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void throwFailedD() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  Date currentDateA() {
    // Returns a separate Date for each call, set to the current time.
    return new Date();
  }

  void throwFailedE() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  Date currentDateB() {
    return new Date();
  }

  Date currentDateC() {
    return new Date();
  }

  public static void printHelloA(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedF() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void throwFailedG() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  Date currentDateD() {
    return new Date();
  }

  public static void printHelloB(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloC(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedH() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void printHelloD(String[] args) {
    System.out.println("Hello");
  }

  void compareClockA() {
    // Three separate clock reads: the first is kept, the next two are compared in turn, so the
    // message depends on when each read happens.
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
    // Ten empty passes: count goes 0 to 9 and the test stops it at 10.
    for (int count = 0; count < 10; count++);
  }
}
