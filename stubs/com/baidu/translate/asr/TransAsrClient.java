// Stand-in for the Baidu speech translation SDK (com.baidu.translate.asr, not served here):
// called members only. Recognition cannot be rebuilt: a take is reported as its languages and
// its length, measured from startRecognize to stopRecognize.
package com.baidu.translate.asr;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

public class TransAsrClient {
    /** Result codes: 0 a final result, 1 a cancelled take. */
    public interface RecognizeListener {
        void onRecognized(int code, TransAsrResult result);
    }

    private final Context context;
    private TransAsrConfig config;
    private RecognizeListener listener;
    private String from;
    private String to;
    private long startedAt = -1;

    public TransAsrClient(Context context, TransAsrConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setConfig(TransAsrConfig config) {
        this.config = config;
    }

    public void setRecognizeListener(RecognizeListener listener) {
        this.listener = listener;
    }

    public void startRecognize(String from, String to) {
        this.from = from;
        this.to = to;
        startedAt = SystemClock.uptimeMillis();
        if (config != null && config.recognizeStartAudioRes != 0) {
            try {
                MediaPlayer cue = MediaPlayer.create(context, config.recognizeStartAudioRes);
                if (cue != null) {
                    cue.setOnCompletionListener(MediaPlayer::release);
                    cue.start();
                }
            } catch (RuntimeException ignored) {
            }
        }
    }

    public void stopRecognize() {
        if (startedAt < 0) return;
        String seconds = String.format(Locale.ROOT, "%.1f", (SystemClock.uptimeMillis() - startedAt) / 1000f);
        startedAt = -1;
        // For a 0.7 s take from zh to en, the listener gets "[zh] 0.7s" and "[en] 0.7s", where the
        // real SDK returns recognised speech and its translation.
        TransAsrResult result = new TransAsrResult("[" + from + "] " + seconds + "s", "[" + to + "] " + seconds + "s");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRecognized(0, result);
        });
    }

    public void cancelRecognize() {
        if (startedAt < 0) return;
        startedAt = -1;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRecognized(1, null);
        });
    }
}
