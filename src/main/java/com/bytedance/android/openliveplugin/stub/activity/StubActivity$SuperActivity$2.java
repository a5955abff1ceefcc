/*
 * Runnable that reports a window focus change to the live room service, sending the captured
 * activity's mToken field, read by reflection, and the canonical class name of its target
 * activity.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import com.byazt.wo.wv;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

class StubActivity$SuperActivity$2 implements Runnable {
    final StubActivity.SuperActivity superActivity;

    StubActivity$SuperActivity$2(StubActivity.SuperActivity this$0) {
        this.superActivity = this$0;
    }

    public void run() {
        IOuterLiveRoomService iOuterLiveRoomService = LivePluginHelper.getLiveRoomService();
        // Skips the report when the service or target activity is absent.
        if (iOuterLiveRoomService != null && this.superActivity.mTargetActivity != null) {
            try {
                iOuterLiveRoomService.callExpandMethod("report_window_focus_change", JavaCallsUtils.getField(this.superActivity, "mToken"), this.superActivity.mTargetActivity.getClass().getCanonicalName());
            } catch (Throwable t) {
                // Catching Throwable keeps reflection or service failures from escaping run.
                wv.k(t);
            }
        }
    }
}
