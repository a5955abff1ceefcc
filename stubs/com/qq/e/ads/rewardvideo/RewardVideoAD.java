// Stand-in for the GDT ad SDK (com.qq.e, not served here): called members only. Loads report a
// placeholder ad, a solid labelled view, through the same callbacks.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import adplaceholder.AdPlaceholder;

/** The reward is reported only when the placeholder video is watched to its end. */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    /** The video on screen; the app's close finds it here. */
    private Dialog video;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(new AdError(4001, "pos id missing"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        video = AdPlaceholder.playVideo(activity, "GDT", posId, new AdPlaceholder.VideoListener() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onComplete() {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
            }

            @Override
            public void onClose(boolean completed) {
                listener.onADClose();
            }
        });
    }
}
