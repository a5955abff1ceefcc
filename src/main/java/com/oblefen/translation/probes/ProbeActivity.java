/*
 * An Android Activity that shows its layout when created, alongside standalone helpers that print
 * "Hello", return new Date objects, wrap a checked exception in a RuntimeException, compare clock
 * readings and run empty ten-step loops. Android calls onCreate; the helpers share no fields and
 * none calls another, so they run in any order and change no Activity state.
 */
package com.oblefen.translation.probes;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class ProbeActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Android requires the superclass onCreate to run; skipping it makes the framework throw
    // SuperNotCalledException, and it restores saved state from savedInstanceState before the view
    // is set.
    super.onCreate(savedInstanceState);
    // Inflates the layout referenced by the generated R id and makes it this Activity's content
    // view.
    setContentView(R.layout.oblefen_com_oblefen_translation_gxshhbb27_activity_vlkykd3);
  }

  public static void printHelloA(String[] args) {
    // Static and not bound to an Activity instance; args is never read and "Hello" goes to
    // standard output.
    System.out.println("Hello");
  }

  Date currentDateA() {
    // A new Date per call, holding the current time in milliseconds since the epoch.
    return new Date();
  }

  void throwFailedA() {
    // The throw always lands in the catch, so each call throws an unchecked RuntimeException whose
    // cause carries "Failed".
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void compareClockA() {
    // Three clock reads: startTime 3000 and later reads 3000 then 3000 print "Time stood still!",
    // while 3000 then 3001 print the forward message.
    long startTime = System.currentTimeMillis();

    if (System.currentTimeMillis() < startTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == startTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  Date currentDateB() {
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

  void throwFailedC() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  Date currentDateC() {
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

  public static void printHelloB(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloC(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloD(String[] args) {
    System.out.println("Hello");
  }

  public static void printHelloE(String[] args) {
    System.out.println("Hello");
  }

  Date currentDateD() {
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
    // The body is only a semicolon, so count steps from 0 to 10 and the loop ends without doing
    // anything else.
    for (int count = 0; count < 10; count++);
  }
}
