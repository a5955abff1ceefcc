/*
 * Defines an Android Activity whose onCreate shows a layout from resources; the rest of the class
 * is independent greeting printers, clock-comparison checks, Date factories, exception-wrapping
 * methods and empty loops. None of those helpers is called from onCreate or from each other, and
 * the class keeps no fields.
 */
package com.oblefen.translation.demo4;

import android.app.Activity;
import android.os.Bundle;

import com.oblefen.translation.R;

import java.util.Date;

public class DemoActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls Activity.onCreate first, as Android requires; leaving it out makes the framework
        // throw when the activity starts.
        super.onCreate(savedInstanceState);
        // Inflates the layout resource from the generated R class and makes it the activity's
        // content view.
        setContentView(R.layout.oblefen_com_oblefen_translation_wmvuzj9_activity_ojdida0);
    }

  /**
   * Prints "Hello" to standard output without reading args.
   */
  public static void printHello(String[] args) {
    System.out.println("Hello");
  }
  public static void printHowdy(String[] args) {
    System.out.println("Hello");
  }
  void throwWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  void checkClockDirection() {
    // Later reads are compared with this one; a read below it prints the time-travel message,
    // otherwise a further read equal to it prints the still message.
    long nowTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < nowTime) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == nowTime) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  public static void printAloha(String[] args) {
    System.out.println("Hello");
  }
  Date createDate() {
    return new Date();
  }
  public static void printGreetings(String[] args) {
    System.out.println("Hello");
  }
  Date createStamp() {
    return new Date();
  }
  public static void printSalute(String[] args) {
    System.out.println("Hello");
  }
  public static void printWelcome(String[] args) {
    System.out.println("Hello");
  }
  void raiseWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  void raiseAnyFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  public static void printFarewell(String[] args) {
    System.out.println("Hello");
  }
  Date createMoment() {
    return new Date();
  }
  Date createInstant() {
    return new Date();
  }
  void wrapFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  /**
   * Always throws a RuntimeException wrapping an Exception with message "Failed".
   */
  void signalFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  Date createSnapshot() {
    return new Date();
  }
  void raiseFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
  void spinTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void idleTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
  void pauseTenTimes() {
   for (int i = 0; i < 10; i++) {}    }
}
