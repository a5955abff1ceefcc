// Stand-in for the Flutter embedding (not served here): called members only. There is no Dart VM;
// a caller plays the Dart side through DartExecutor.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
