/*
 * Bundles independent helpers that create Date objects, print greetings, compare clock readings,
 * rethrow a checked exception as an unchecked one, and spin through a ten-step loop. With no
 * fields and no calls between methods, no order of calls is required. Output reaches callers only
 * through System.out, a returned Date or a RuntimeException.
 */
package com.oblefen.translation.probes;

import java.util.Date;

public class DateProbe {

  Date currentDateH() {
    // A new Date per call, stamped with the current time, so two calls may differ by the time
    // elapsed between them.
    return new Date();
  }

  Date currentDateB() {
    return new Date();
  }

  public static void printHelloA(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedA() {
    // The caught Exception becomes the cause of the thrown RuntimeException, keeping "Failed"
    // reachable through getCause().getMessage().
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void compareClockA() {
    // startTime is read once; each comparison rereads the clock, so with startTime 500, reads of
    // 500 then 502 reach the final "moving forward" message.
    long startTime = System.currentTimeMillis();

    if (System.currentTimeMillis() < startTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == startTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  Date currentDateC() {
    return new Date();
  }

  Date currentDateD() {
    return new Date();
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

  Date currentDateE() {
    return new Date();
  }

  void throwFailedD() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void printHelloB(String[] args) {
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

  public static void printHelloC(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloD(String[] args) {
    System.out.println("Hello");
  }

  Date currentDateF() {
    return new Date();
  }

  Date currentDateG() {
    return new Date();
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

  Date currentDateI() {
    return new Date();
  }

  void countLoopA() {
    // The trailing semicolon is the whole body, so the loop does nothing but step count from 0
    // until it reaches 10.
    for (int count = 0; count < 10; count++);
  }

  void countLoopB() {
    for (int count = 0; count < 10; count++);
  }
}
