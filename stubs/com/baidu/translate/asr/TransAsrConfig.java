// Stand-in for the Baidu speech translation SDK (com.baidu.translate.asr, not served here):
// called members only. Recognition cannot be rebuilt: a take is reported as its languages and
// its length, measured from startRecognize to stopRecognize.
package com.baidu.translate.asr;

public class TransAsrConfig {
    final String appId;
    final String secretKey;
    boolean partialCallbackEnabled;
    boolean autoPlayTts;
    int ttsEnglishType;
    int recognizeStartAudioRes;

    public TransAsrConfig(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public void setPartialCallbackEnabled(boolean enabled) {
        partialCallbackEnabled = enabled;
    }

    public void setAutoPlayTts(boolean autoPlay) {
        autoPlayTts = autoPlay;
    }

    public void setTtsEnglishType(int type) {
        ttsEnglishType = type;
    }

    public void setRecognizeStartAudioRes(int res) {
        recognizeStartAudioRes = res;
    }
}
