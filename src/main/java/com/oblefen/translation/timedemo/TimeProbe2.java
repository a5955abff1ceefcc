/*
 * Demonstrations of clock reads, exception wrapping and empty loops, kept in unrelated methods
 * with no shared state. Greeting methods are static and print Hello regardless of input. Date
 * methods capture the time of each call, and the report methods print which way the wall clock
 * appears to move between readings.
 */
package com.oblefen.translation.timedemo;

import java.util.Date;

public class TimeProbe2 {
  public static void printHello(String[] args) {
    System.out.println("Hello");
  }

  void spinTenTimesFirst() {
    // With an empty body the loop runs ten counts of i and does nothing else.
    for(int i = 0; i < 10; i++);
  }

  void spinTenTimesAgain() {
    for(int i = 0; i < 10; i++);
  }

  Date currentDate() {
    // The Date is fixed at construction, so it records when this method ran, not when the value is
    // later read.
    return new Date();
  }

  void throwWrappedFailure() {
    try {
      // Wrapping keeps the original "Failed" exception as the cause, so a stack trace shows both
      // the RuntimeException and the checked one.
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void reportTimeDirection() {
    long time = System.currentTimeMillis();
    // The backwards branch can only print if System.currentTimeMillis, a wall-clock value, was set
    // back between reads; if the clock ticks between the second and third reads, neither earlier
    // test matches and the forward message prints.
    if(System.currentTimeMillis() < time) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  public static void printWelcome(String[] args) {
    System.out.println("Hello");
  }

  void reportTimeFlow() {
    long time1 = System.currentTimeMillis();
    if(System.currentTimeMillis() < time1) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time1) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void spinTenTimesMore() {
    for(int i = 0; i < 10; i++);
  }

  public static void printGreeting(String[] args) {
    System.out.println("Hello");
  }

  void reportTimeRate() {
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

  Date newestDate() {
    return new Date();
  }

  void reportTimeProgress() {
    long time = System.currentTimeMillis();
    if(System.currentTimeMillis() < time) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void spinTenTimesExtra() {
    for(int i = 0; i < 10; i++);
  }

  Date timestampDate() {
    return new Date();
  }

  Date dateNow() {
    return new Date();
  }

  public static void printSalutation(String[] args) {
    System.out.println("Hello");
  }

  void spinTenTimesLast() {
    for(int i = 0; i < 10; i++);
  }

  Date latestDate() {
    return new Date();
  }

  Date nowDate() {
    return new Date();
  }

  void spinTenTimesFinal() {
    for(int i = 0; i < 10; i++);
  }
}
