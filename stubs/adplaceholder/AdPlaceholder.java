// Shared part of the ad SDK stand-ins in stubs/ (CSJ/Pangle and GDT, not served here): the
// placeholder creative that they report instead of a real ad, and the placeholder video screen.
package adplaceholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    /** Seconds a placeholder video runs before it counts as watched to its end. */
    private static final int VIDEO_SECONDS = 5;

    private AdPlaceholder() {
    }

    /** A solid, labelled view of the SDK's own package that stands for one creative. */
    public static TextView creative(Context context, String sdk, String posId) {
        TextView view = sdk.equals("CSJ")
                ? new com.bytedance.sdk.openadsdk.PlaceholderCreative(context)
                : new com.qq.e.comm.PlaceholderCreative(context);
        view.setText("广告 · " + sdk + " · " + posId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(sdk.equals("CSJ") ? 0xFF3A6EA5 : 0xFF2E8B57);
        view.setMinimumHeight(160);
        return view;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public interface VideoListener {
        void onShow();

        /** Called once the countdown ran out: the video was watched to its end. */
        void onComplete();

        void onClose(boolean completed);
    }

    /**
     * A full-screen placeholder video with a countdown and a 关闭 button. However the returned
     * dialog is dismissed, the video stops and the listener hears the close.
     */
    public static Dialog playVideo(Activity activity, String sdk, String posId, VideoListener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView countdown = new TextView(activity);
        countdown.setTextColor(Color.WHITE);
        countdown.setGravity(Gravity.CENTER);
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 32, 32, 32);
        root.addView(close);
        root.addView(creative(activity, sdk, posId), new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(countdown);
        dialog.setContentView(root);
        Handler handler = new Handler(Looper.getMainLooper());
        boolean[] completed = {false};
        int[] left = {VIDEO_SECONDS};
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (left[0] <= 0) {
                    completed[0] = true;
                    countdown.setText("已看完");
                    listener.onComplete();
                    return;
                }
                countdown.setText(left[0] + " 秒");
                left[0]--;
                handler.postDelayed(this, 1000);
            }
        };
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(tick);
            listener.onClose(completed[0]);
        });
        dialog.setCancelable(false);
        dialog.show();
        listener.onShow();
        tick.run();
        return dialog;
    }
}
