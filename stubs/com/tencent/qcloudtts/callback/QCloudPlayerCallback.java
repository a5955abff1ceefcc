// Stand-in for the Tencent Cloud TTS SDK (com.tencent.qcloudtts, not served here): called members
// only. Speech can not be synthesised here: it writes a short valid WAV file, a tone as long as
// the text, and reports it through the player callback.
package com.tencent.qcloudtts.callback;

public interface QCloudPlayerCallback {
    void onTTSPlayStart();

    void onTTSPlayNext();

    void onTTSPlayEnd();

    void onTTSPlayResume();

    void onTTSPlayStop();

    void onTTSPlayWait();

    void onTTSPlayAudioCachePath(String path);

    void onTTSPlayProgress(String text, int index);
}
