// Stand-in for the Baidu speech translation SDK (com.baidu.translate.asr, not served here):
// called members only. Recognition cannot be rebuilt: a take is reported as its languages and
// its length, measured from startRecognize to stopRecognize.
package com.baidu.translate.asr;

public class TransAsrResult {
    private final String asrResult;
    private final String transResult;

    TransAsrResult(String asrResult, String transResult) {
        this.asrResult = asrResult;
        this.transResult = transResult;
    }

    public String getAsrResult() {
        return asrResult;
    }

    public String getTransResult() {
        return transResult;
    }
}
