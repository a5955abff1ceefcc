/*
 * Provides self-contained routines: Date factories, clock comparisons, static greeting printers,
 * exception wrappers and short empty loops. The class holds no fields and no method invokes
 * another, so calls need no order and share no state. Each result comes back as a Date, a line on
 * standard output, or a thrown RuntimeException.
 */
package com.oblefen.translation.probes;

import java.util.Date;

public class ExceptionProbe {

  Date currentDateA() {
    // Builds a new Date at the moment of the call; callers get their own mutable instance.
    return new Date();
  }

  Date currentDateB() {
    return new Date();
  }

  void compareClockA() {
    // Later tests each call currentTimeMillis again, so a reading of 2000 kept here, then 2000 and
    // 2001, makes the < and == tests both fail and the else branch print.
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

  public static void printHelloA(String[] args) {
    // Static and independent of args, which may be null; the only effect is one "Hello" line on
    // System.out.
    System.out.println("Hello");
  }

  public static void printHelloB(String[] args) {
    System.out.println("Hello");
  }

  Date currentDateD() {
    return new Date();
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

  public static void printHelloC(String[] args) {
    System.out.println("Hello");
  }

  void throwFailedA() {
    // Wrapping turns the checked Exception into a RuntimeException, so the method declares nothing
    // and every call throws it with "Failed" as the cause message.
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

  void throwFailedD() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void printHelloD(String[] args) {
    System.out.println("Hello");
  }

  Date currentDateE() {
    return new Date();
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
    // The loop has an empty statement for a body, so it only counts from 0 to 10 and then ends.
    for (int count = 0; count < 10; count++);
  }
}
