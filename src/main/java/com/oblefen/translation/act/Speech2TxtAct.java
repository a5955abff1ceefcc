/*
 * Push-to-talk recognition screen: a title, a text area that takes all leftover height, and a
 * button. Pressing the button starts a TransAsrClient session for Chinese, and releasing or
 * cancelling the touch stops it. Each successful result the client's listener reports is appended
 * as its own line. The client is kept in a field so onDestroy can cancel any session still
 * running.
 */
package com.oblefen.translation.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.translate.asr.TransAsrClient;
import com.baidu.translate.asr.TransAsrConfig;
import com.oblefen.translation.R;

/** Speech to text: hold the button and speak; each recognised sentence is added to the page. */
public class Speech2TxtAct extends BaseActivity {
    private TransAsrClient client;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        TextView title = new TextView(this);
        title.setText("语音转文字");
        title.setTextSize(20);
        root.addView(title);
        TextView text = new TextView(this);
        text.setTextSize(17);
        // Height 0 with weight 1 lets the text area fill whatever the title and button leave.
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button talk = new Button(this);
        talk.setText("按住说话");
        talk.setGravity(Gravity.CENTER);
        root.addView(talk);
        setContentView(root);

        TransAsrConfig config = new TransAsrConfig("YOUR_BAIDU_APP_ID", "YOUR_BAIDU_SECRET_KEY");
        config.setRecognizeStartAudioRes(R.raw.bdspeech_recognition_start);
        client = new TransAsrClient(this, config);
        client.setRecognizeListener((code, result) -> {
            // Results with a non-zero code, a null result or empty text are dropped without any
            // message.
            if (code == 0 && result != null && !TextUtils.isEmpty(result.getAsrResult())) {
                text.append(result.getAsrResult() + "\n");
            }
        });
        talk.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Without the microphone permission this press only asks for it and nothing
                // starts, so after granting, the user has to press again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return true;
                }
                talk.setText("松开结束");
                client.startRecognize("zh", "zh");
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                talk.setText("按住说话");
                client.stopRecognize();
            }
            // Every event is consumed, so the button's own click handling never runs; that is why
            // the accessibility lint warning is suppressed above.
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        client.cancelRecognize();
        super.onDestroy();
    }
}
