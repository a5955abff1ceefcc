package com.oblefen.translation.timedemo;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

/**
 * Activity showing one layout. None of the helper methods below are called from onCreate.
 */
public class TimeDemoActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The base onCreate must run first, because Android throws if a subclass skips it.
    // savedInstanceState is null on a first launch.
    super.onCreate(savedInstanceState);
    // The layout id comes from the generated R class, so it must exist in this package's resources
    // or the build fails.
    this.setContentView(R.layout.oblefen_com_oblefen_translation_aucnpz25_activity_ydbojc2);
  }

  void spinTenTimesFirst() {
    // The semicolon ends the for statement, so the loop body is empty and the loop has no effect.
    for(int i = 0; i < 10; i++);
  }

  void spinTenTimesAgain() {
    for(int i = 0; i < 10; i++);
  }

  void spinTenTimesOnce() {
    for(int i = 0; i < 10; i++);
  }

  Date currentDate() {
    // Each call returns a new object holding the millisecond time at construction.
    return new Date();
  }

  void throwWrappedFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      // The method never completes normally. The wrapper carries the original exception as its
      // cause.
      throw new RuntimeException(ex);
    }
  }

  void reportTimeDirection() {
    // The clock is read three times. Later reads come after earlier ones in program order but need
    // not be later in wall time, because currentTimeMillis follows the adjustable system clock.
    long time1 = System.currentTimeMillis();
    if(System.currentTimeMillis() < time1) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time1) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  public static void printWelcome(String[] args) {
    System.out.println("Hello");
  }

  void reportTimeFlow() {
    long currentTimeMillis = System.currentTimeMillis();
    if(System.currentTimeMillis() < currentTimeMillis) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == currentTimeMillis) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void throwWrappedError() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void spinTenTimesExtra() {
    for(int i = 0; i < 10; i++);
  }

  void reportTimeGap() {
    long currentTimeMillis = System.currentTimeMillis();
    if(System.currentTimeMillis() < currentTimeMillis) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == currentTimeMillis) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void reportTimeSpan() {
    long time = System.currentTimeMillis();
    if(System.currentTimeMillis() < time) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void reportTimeMovement() {
    long time = System.currentTimeMillis();
    if(System.currentTimeMillis() < time) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  void throwWrappedProblem() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  Date timestampDate() {
    return new Date();
  }

  Date newestDate() {
    return new Date();
  }

  void throwWrappedException() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public static void printHello(String[] args) {
    System.out.println("Hello");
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

  void reportTimeStep() {
    long currentTimeMillis = System.currentTimeMillis();
    if(System.currentTimeMillis() < currentTimeMillis) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == currentTimeMillis) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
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
}
