/*
 * Sets up an Android screen and carries many standalone helpers beside it. onCreate inflates a
 * layout resource. The other members keep no fields and never call one another: Date getters
 * capture the current instant, and static greeters print Hello. Wrapping methods turn a checked
 * Exception into a thrown RuntimeException, clock checks print which way System.currentTimeMillis
 * moved between reads, and loop methods spin ten empty steps.
 */
package com.oblefen.translation.timedemo;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class TimeDemoActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
      // The superclass must run first; Android requires the call to super.onCreate and throws if
      // an Activity skips it.
      super.onCreate(bundle);
      // Inflates the given layout resource as the whole content of this Activity; it runs after
      // super.onCreate so the window is ready.
      setContentView(R.layout.oblefen_com_oblefen_translation_aucnpz25_activity_ijqmcf5);
    }

    /**
     * Each call yields a new Date for the instant it runs.
     */
    Date timestampOpen() { return new Date(); }
    /**
     * Always throws: the checked Exception is caught and passed as the cause of the
     * RuntimeException that escapes.
     */
    void throwWrappedIssue() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void rethrowIssue() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    /**
     * Static and ignores args, null included; it only prints Hello on standard output.
     */
    public static void greetOne(String[] args) { System.out.println("Hello"); }
    void failNested() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    Date timestampRecord() { return new Date(); }

    void checkClockRate() {
        // Stores the first clock reading; both tests below take fresh readings of their own.
        long start = System.currentTimeMillis();
        // Equality is tested on a third read, so start 3000 followed by 3000 then 3001 prints the
        // forward message. The backward message appears only if the wall clock is set back between
        // reads.
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    public static void greetTwo(String[] args) { System.out.println("Hello"); }

    void checkClockSpan() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    public static void greetThree(String[] args) { System.out.println("Hello"); }
    void checkClockJitter() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    public static void greetFour(String[] args) { System.out.println("Hello"); }
    void failAndWrap() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void checkClockSkewTwo() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    void checkClockFlow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void checkClockPulse() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    public static void greetFive(String[] args) { System.out.println("Hello"); }
    Date timestampSeal() { return new Date(); }
    void checkClockBeat() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    public static void greetSix(String[] args) { System.out.println("Hello"); }
    /**
     * Ten empty iterations with no effect or result.
     */
    void spinLoopTen() { for (int i = 0; i < 10; i++) {} }
    void idleLoopTen() { for (int i = 0; i < 10; i++) {} }

  void spinTenTimesFirst() {
    // The trailing semicolon is the loop body, so the loop only counts i up to 10.
    for(int i = 0; i < 10; i++);
  }

  void spinTenTimesAgain() {
    for(int i = 0; i < 10; i++);
  }

  void spinTenTimesOnce() {
    for(int i = 0; i < 10; i++);
  }

  /**
   * Returns a new Date for the current instant, the same as timestampOpen and the other Date
   * getters here.
   */
  Date currentDate() {
    return new Date();
  }

  /**
   * Always ends with a RuntimeException whose cause is the Exception carrying "Failed".
   */
  void throwWrappedFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  void reportTimeDirection() {
    // Same three-way clock comparison as the checkClock methods, with the reference read held in
    // time1 and each branch re-reading the clock.
    long time1 = System.currentTimeMillis();
    if(System.currentTimeMillis() < time1) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == time1) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  public static void printWelcome(String[] args) {
    System.out.println("Hello");
  }

  void reportTimeFlow() {
    // The stored reading is measured against two later clock reads, one in each condition.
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

  /**
   * Static and independent of args; it writes Hello and a line break.
   */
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
    // Each else-if makes its own clock read, so the printed verdict may mix results from two
    // different samples.
    long currentTimeMillis = System.currentTimeMillis();
    if(System.currentTimeMillis() < currentTimeMillis) System.out.println("Time travelling, woo hoo!");
    else if(System.currentTimeMillis() == currentTimeMillis) System.out.println("Time stood still!");
    else System.out.println("Ok, time still moving forward");
  }

  /**
   * Throws on every call; no path returns normally.
   */
  void throwWrappedFault() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }
}
