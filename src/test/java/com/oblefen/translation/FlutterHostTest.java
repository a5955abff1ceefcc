/*
 * Calls MainActivity's CommonMessage method channel as the Dart side would and records each reply,
 * in order, in answers, so each assertion's index counts only the calls that replied. The channel
 * reports the app channel string, gates speech recognition on microphone permission, takes the
 * source and target languages, and after stopRecognize sends an onSpeechResult call back to Dart.
 * The first test grants permissions only through onRequestPermissionsResult, the second grants
 * them before the activity starts, and the third denies them.
 */
package com.oblefen.translation;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: the Flutter host answers the Dart side on "CommonMessage". */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostTest {
    private final List<Object> answers = new ArrayList<>();
    /**
     * Successes add their value, errors add "error " followed by the code, and unimplemented
     * methods add "notImplemented", so an unexpected reply still shows up at the index being
     * checked.
     */
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override public void success(Object value) { answers.add(value); }
        @Override public void error(String code, String message, Object details) { answers.add("error " + code); }
        @Override public void notImplemented() { answers.add("notImplemented"); }
    };

    @Test
    public void dartSideDrivesTheSpeechSdk() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        dart.invokeFromDart("CommonMessage", "getAppChannel", null, result);
        assertEquals("huawei", answers.get(0));

        dart.invokeFromDart("CommonMessage", "startRecognize", null, result);
        // Without permission startRecognize answers false and opens a dialog asking for the
        // microphone.
        assertEquals(false, answers.get(1));
        assertEquals("请允许获取麦克风权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // initSpeechSDK does not reply at once: its answer at index 2 only appears after
        // onRequestPermissionsResult reports the grant.
        dart.invokeFromDart("CommonMessage", "initSpeechSDK", null, result);
        shadowOf(activity).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2014, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(true, answers.get(2));

        // updateFrom and updateTo add nothing to answers, which is why the next startRecognize
        // reply sits at index 3.
        dart.invokeFromDart("CommonMessage", "updateFrom", "en", result);
        dart.invokeFromDart("CommonMessage", "updateTo", "zh", result);
        dart.invokeFromDart("CommonMessage", "startRecognize", null, result);
        assertEquals(true, answers.get(3));
        dart.invokeFromDart("CommonMessage", "stopRecognize", null, result);
        assertEquals("stopRecognize", answers.get(4));
        // The speech result reaches Dart only after the main looper is idled; its code is 0 and
        // the recognised and translated texts begin with the from and to language tags set above.
        Ui.idle();
        MethodCall speech = dart.receivedByDart.get("CommonMessage").get(0);
        assertEquals("onSpeechResult", speech.method);
        Map<?, ?> values = (Map<?, ?>) speech.arguments;
        assertEquals(0, values.get("code"));
        assertTrue(values.get("asrResult").toString().startsWith("[en]"));
        assertTrue(values.get("transResult").toString().startsWith("[zh]"));

        dart.invokeFromDart("CommonMessage", "initUM", null, result);
        assertEquals("initUM", answers.get(5));
    }

    @Test
    public void startBeforeInitBuildsTheClient() {
        // Granting on the application before the activity starts lets startRecognize answer true
        // without initSpeechSDK having been called.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFlutterEngine().getDartExecutor().invokeFromDart("CommonMessage", "startRecognize", null, result);
        assertEquals(true, answers.get(0));
    }

    @Test
    public void deniedPermissionAnswersFalseWithTheToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFlutterEngine().getDartExecutor().invokeFromDart("CommonMessage", "initSpeechSDK", null, result);
        activity.onRequestPermissionsResult(2014, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(false, answers.get(0));
        assertEquals("未授予应用权限，请授予权限后再试", ShadowToast.getTextOfLatestToast());
    }
}
