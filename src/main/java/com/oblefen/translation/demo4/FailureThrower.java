/*
 * Holds many methods that throw a checked Exception and rethrow it wrapped in a RuntimeException,
 * plus greeting printers, clock-comparison checks, Date factories and empty loops. Each method
 * stands alone with no fields or calls between them.
 */
package com.oblefen.translation.demo4;

import java.util.Date;

public class FailureThrower {
  public static void printHello(String[] args) {
    System.out.println("Hello");
  }
  /**
   * Catching the Exception and wrapping it in a RuntimeException lets the method declare no
   * checked exceptions; callers receive the original as getCause() with message "Failed".
   */
  void throwWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  public static void printHowdy(String[] args) {
    System.out.println("Hello");
  }
  void checkClockDirection() {
    // With readings of 2000 then 2001 the first test fails and a third reading, taken after the
    // second, decides between the still and forward messages.
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * Returns a new Date set to the current time at the call.
   */
  Date createEpochDate() {
    return new Date();
  }
  void raiseWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  public static void printHi(String[] args) {
    System.out.println("Hello");
  }
  public static void printYo(String[] args) {
    System.out.println("Hello");
  }
  void checkClockFlow() {
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  Date createStamp() {
    return new Date();
  }
  public static void printSalute(String[] args) {
    System.out.println("Hello");
  }
  void rethrowFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  Date createMoment() {
    return new Date();
  }
  Date createTimeMark() {
    return new Date();
  }
  public static void printHola(String[] args) {
    System.out.println("Hello");
  }
  Date createSnapshot() {
    return new Date();
  }
  void wrapFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  Date createTicket() {
    return new Date();
  }
  void raiseFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  void signalFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  /**
   * Iterates i from 0 to 9 with an empty body and then returns.
   */
  void spinTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void idleTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
}
