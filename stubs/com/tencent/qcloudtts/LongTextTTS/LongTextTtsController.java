// Stand-in for the Tencent Cloud TTS SDK (com.tencent.qcloudtts, not served here): called members
// only. Speech can not be synthesised here: it writes a short valid WAV file, a tone as long as
// the text, and reports it through the player callback.
package com.tencent.qcloudtts.LongTextTTS;

import android.content.Context;

import com.tencent.qcloudtts.callback.QCloudPlayerCallback;
import com.tencent.qcloudtts.callback.TtsExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongTextTtsController {
    private Context context;
    private int voiceType;
    private int voiceSpeed;
    private int voiceLanguage;
    private long projectId;
    private boolean stopped;

    public void init(Context context, long appId, String secretId, String secretKey) {
        this.context = context.getApplicationContext();
    }

    public void setVoiceSpeed(int speed) {
        voiceSpeed = speed;
    }

    public void setVoiceType(int type) {
        voiceType = type;
    }

    public void setVoiceLanguage(int language) {
        voiceLanguage = language;
    }

    public void setProjectId(long id) {
        projectId = id;
    }

    public void startTts(String text, TtsExceptionHandler handler, QCloudPlayerCallback callback) {
        stopped = false;
        new Thread(() -> {
            try {
                File file = new File(context.getCacheDir(), "qcloudtts_" + System.nanoTime() + ".wav");
                // 0.08 s of tone per character, higher for higher voice types, 8 kHz 16-bit mono.
                int samples = 640 * Math.max(1, text.length());
                double pitch = 220 + (voiceType % 100) * 20;
                ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
                wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                        .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
                for (int i = 0; i < samples; i++) wav.putShort((short) (Math.sin(2 * Math.PI * pitch * i / 8000) * 6000));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(wav.array());
                }
                callback.onTTSPlayStart();
                callback.onTTSPlayProgress(text, 0);
                callback.onTTSPlayAudioCachePath(file.getPath());
                if (stopped) callback.onTTSPlayStop();
                else callback.onTTSPlayEnd();
            } catch (IOException e) {
                handler.onRequestException(e);
            }
        }).start();
    }

    public void stop() {
        stopped = true;
    }
}
