// Stand-in for the Flutter embedding (not served here): called members only. There is no Dart VM;
// a caller plays the Dart side through DartExecutor.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
