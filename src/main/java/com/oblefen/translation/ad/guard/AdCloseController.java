/*
 * Watches for ad content that appears after construction, puts a close button on it, and tears
 * that content down when the button is tapped. The constructor snapshots the existing window
 * roots, registers for activity lifecycle callbacks and posts inspect, a main-thread poll that
 * reruns every 250 ms. Each pass calls install on new roots that contain a view from the listed
 * SDK packages, and on the decor views of SDK activities seen through the callbacks. close and
 * dismiss both run dismissWindows, which tries the provider's own close, finishes the SDK
 * activities, then dismisses, back-presses or removes each tracked window. dispose stops the poll,
 * unregisters and removes the buttons, after which inspect, close and dismiss return at once.
 */
package com.oblefen.translation.ad.guard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.oblefen.translation.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Adds app-owned close buttons to SDK ad windows, SDK ad activities or an embedded ad container.
 *
 * <p>Windows that already existed when the controller was created are ignored. The controller
 * removes its buttons when it is disposed, on close, or when the host activity is destroyed.</p>
 */
public final class AdCloseController implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AdCustomClose";
    /**
     * Each installed button carries this tag, and install looks it up so that repeated polls add
     * only one button per root.
     */
    private static final String BUTTON_TAG = "app_ad_custom_close";

    private final Activity host;
    /**
     * Non-null only from the embedded factory; then inspect installs on this container alone and
     * dismissWindows leaves windows alone.
     */
    private final ViewGroup embedded;
    /**
     * Ad object from the fullscreen factory; findDialog walks its fields to find the Dialog that
     * owns a window. Null for embedded ads.
     */
    private final Object provider;
    /**
     * Caller's close action, run first by dismissWindows; null for embedded ads.
     */
    private final Runnable providerClose;
    private final Runnable onClosed;
    /**
     * Main-looper handler, so inspect and the delayed close step run on the UI thread that owns
     * the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Identity-based sets compare views and activities by reference rather than by equals.
     */
    private final Set<View> before = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Roots that have received a button; dismissWindows closes these.
     */
    private final Set<View> adRoots = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<View> buttons = new ArrayList<>();
    /**
     * SDK-package activities reported by the lifecycle callbacks; the set fills only while this
     * controller is registered.
     */
    private final Set<Activity> sdkActivities =
            Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Set once a close starts; it stops inspect from putting buttons back while the windows go
     * away.
     */
    private boolean closing;
    private boolean disposed;

    private AdCloseController(
        Activity host,
        ViewGroup embedded,
        Object provider,
        Runnable providerClose,
        Runnable onClosed
    ) {
        this.host = host;
        this.embedded = embedded;
        this.provider = provider;
        this.providerClose = providerClose;
        this.onClosed = onClosed;
        // The snapshot is taken before registering and posting, so only windows added later count
        // as ad windows. The host decor view is added on its own because windowRoots returns an
        // empty list when it cannot read the roots.
        before.addAll(windowRoots());
        before.add(host.getWindow().getDecorView());
        host.getApplication().registerActivityLifecycleCallbacks(this);
        // Posted rather than run directly, so the first pass happens after the constructor returns
        // and the current main-thread message finishes.
        handler.post(inspect);
    }

    /**
     * For fullscreen ads: closeAd is tried first on close, adObject is searched for the owning
     * Dialog, and cleanAndReload runs after disposal.
     */
    public static AdCloseController fullscreen(
        Activity host,
        Object adObject,
        Runnable closeAd,
        Runnable cleanAndReload
    ) {
        return new AdCloseController(host, null, adObject, closeAd, cleanAndReload);
    }

    /**
     * For an ad shown inside a container of the host layout; install adds the button only if the
     * container is a FrameLayout.
     */
    public static AdCloseController embedded(
        Activity host,
        ViewGroup container,
        Runnable cleanAndReload
    ) {
        return new AdCloseController(host, container, null, null, cleanAndReload);
    }

    private final Runnable inspect = new Runnable() {
        @Override
        public void run() {
            if (disposed || closing) return;
            // A finishing or destroyed host ends the controller, so its callbacks and polling do
            // not outlive the activity.
            if (host.isDestroyed() || host.isFinishing()) {
                dispose();
                return;
            }
            if (embedded != null) {
                install(embedded);
            } else {
                for (View root : windowRoots()) {
                    // Only roots that are new, attached and hold an SDK view qualify, which keeps
                    // the host window and any dialog already open from getting a button.
                    if (!before.contains(root) && root.isAttachedToWindow()
                            && containsSdkView(root) && root instanceof ViewGroup) {
                        adRoots.add(root);
                        install((ViewGroup) root);
                    }
                }
            }
            // Loops over a copy so that changes to the set during the loop cannot throw
            // ConcurrentModificationException.
            for (Activity sdkActivity : new ArrayList<>(sdkActivities)) {
                if (sdkActivity.isFinishing() || sdkActivity.isDestroyed()) continue;
                View root = sdkActivity.getWindow().getDecorView();
                if (root instanceof ViewGroup) {
                    adRoots.add(root);
                    install((ViewGroup) root);
                }
            }
            // Reschedules itself; the loop stops only when close or dispose removes this callback,
            // or one of the early returns above fires.
            handler.postDelayed(this, 250);
        }
    };

    /**
     * Package-prefix test shared by the view, activity and field searches; a class outside these
     * prefixes is never treated as ad content.
     */
    static boolean isSdkClass(String className) {
        return className.startsWith("com.bytedance.sdk.openadsdk.")
                || className.startsWith("com.byazt.")
                || className.startsWith("com.bykv.")
                || className.startsWith("com.qq.e.")
                || className.startsWith("com.ss.android.");
    }

    /**
     * Depth-first search that returns at the first match; a tree with no SDK view is visited in
     * full, every child of every group.
     */
    static boolean containsSdkView(View view) {
        if (isSdkClass(view.getClass().getName())) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (containsSdkView(group.getChildAt(i))) return true;
        }
        return false;
    }

    /** Returns the current AOSP window-root snapshot without scanning the view tree. */
    static List<View> windowRoots() {
        try {
            // API 29 and above have a public call; older versions read WindowManagerGlobal's
            // mViews list by reflection and return a copy of it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return WindowInspector.getGlobalWindowViews();
            }
            Class<?> windowManagerClass = Class.forName("android.view.WindowManagerGlobal");
            Object global = windowManagerClass
                    .getMethod("getInstance")
                    .invoke(null);
            Field viewsField = windowManagerClass.getDeclaredField("mViews");
            viewsField.setAccessible(true);
            //noinspection unchecked
            return new ArrayList<>((List<View>) viewsField.get(global));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Any failure, such as a missing class or field, gives an empty list, so inspect
            // simply finds no new roots.
            return Collections.emptyList();
        } catch (LinkageError ignored) {
            return Collections.emptyList();
        }
    }

    /**
     * Adds at most one button per root, but hands the root to the input guard on every call, even
     * when no button is added.
     */
    private void install(ViewGroup root) {
        // Roots that are detached or not yet laid out are skipped, and the next 250 ms pass
        // retries them.
        if (!root.isAttachedToWindow() || root.getWidth() == 0) return;
        if (root.findViewWithTag(BUTTON_TAG) == null && root instanceof FrameLayout) {
            ImageButton button = new ImageButton(host);
            button.setTag(BUTTON_TAG);
            button.setContentDescription("关闭广告");
            button.setImageResource(R.drawable.ic_ad_dismiss);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.WHITE);
            shape.setShape(GradientDrawable.OVAL);
            int stroke = dp(1);
            shape.setStroke(stroke, 0xFFD4D8DC);
            button.setBackground(shape);
            int padding = dp(12);
            button.setPadding(padding, padding, padding, padding);
            button.setElevation(dp(24));
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                dp(44), dp(44), Gravity.TOP | Gravity.END
            );
            // Places the button below the top system inset; for example, a 48 px inset plus dp(12)
            // at density 2 gives a top margin of 72 px.
            int top = root.getRootWindowInsets() == null
                    ? 0
                    : root.getRootWindowInsets().getSystemWindowInsetTop();
            layout.topMargin = top + dp(12);
            layout.rightMargin = dp(12);
            // Taps go through close, which ignores every tap after the first.
            button.setOnClickListener(v -> close());
            root.addView(button, layout);
            buttons.add(button);
            Log.d(TAG, "installed root=" + root.getClass().getSimpleName()
                    + " embedded=" + (embedded != null));
        }
        AdWebViewInputGuard.guardAdRoot(root);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest pixel; for example, 44 dp at density 2.75
        // gives 121 px.
        return Math.round(value * host.getResources().getDisplayMetrics().density);
    }

    /**
     * Polling stops first so that no button is reinstalled while windows close; dispose and
     * onClosed run 150 ms after the dismissal calls.
     */
    private void close() {
        if (disposed || closing) return;
        closing = true;
        handler.removeCallbacks(inspect);
        Log.i(TAG, "user closed ad");
        dismissWindows();
        handler.postDelayed(() -> {
            dispose();
            onClosed.run();
        }, 150);
    }

    /**
     * Closes at once without running onClosed; unlike close, it still proceeds while a user close
     * is waiting on its delay.
     */
    public void dismiss() {
        if (disposed) return;
        closing = true;
        dismissWindows();
        dispose();
    }

    private void dismissWindows() {
        if (providerClose != null) {
            // Failures of the provider's close are swallowed, so the remaining steps still run.
            try {
                providerClose.run();
            } catch (RuntimeException | LinkageError ignored) {
            }
        }
        for (Activity sdkActivity : new ArrayList<>(sdkActivities)) {
            if (!sdkActivity.isDestroyed() && !sdkActivity.isFinishing()) {
                sdkActivity.finish();
            }
        }
        // Embedded ads have no windows of their own; only the SDK activities they opened are
        // finished, and dispose removes the button.
        if (embedded != null) return;
        for (View root : new ArrayList<>(adRoots)) {
            // Detached roots and the host's own window are never touched; roots that belong to SDK
            // activities are skipped too, because finish already closed them.
            if (!root.isAttachedToWindow() || root == host.getWindow().getDecorView()) continue;
            boolean activityRoot = false;
            for (Activity sdkActivity : sdkActivities) {
                if (sdkActivity.getWindow().getDecorView() == root) activityRoot = true;
            }
            if (activityRoot) continue;
            // A fresh seen set for each root, so objects visited while searching for an earlier
            // root cannot cut this search short.
            Dialog dialog = findDialog(provider, root, Collections.newSetFromMap(new IdentityHashMap<>()), 0);
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (RuntimeException ignored) {
                }
                // When dismissing the dialog detached the window, the fallbacks below are skipped.
                if (!root.isAttachedToWindow()) continue;
            }
            // Fall back to a synthetic back press, then to removing the window directly.
            try {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } catch (RuntimeException ignored) {
            }
            // A window still attached after the back press is removed straight from the window
            // manager.
            if (root.isAttachedToWindow()) {
                try {
                    ((WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE))
                            .removeViewImmediate(root);
                    Log.w(TAG, "SDK dialog detached after native close was unavailable");
                } catch (RuntimeException ignored) {
                    Log.w(TAG, "SDK window already removed");
                }
            }
        }
    }

    /** Finds only an exact window owned by this provider's own SDK object graph. */
    private Dialog findDialog(
        Object object,
        View root,
        Set<Object> seen,
        int depth
    ) {
        // The search stops past depth 6, after more than 300 visited objects, or on a repeat
        // visit; the seen set also breaks reference cycles.
        if (object == null || depth > 6 || seen.size() > 300 || !seen.add(object)) {
            return null;
        }
        if (object instanceof Dialog) {
            Dialog dialog = (Dialog) object;
            // A Dialog matches only when its window's decor view is this exact root; any other
            // Dialog ends this branch of the search.
            return dialog.getWindow() != null && dialog.getWindow().getDecorView() == root
                    ? dialog
                    : null;
        }
        // Only SDK-package objects are searched into, so app and framework objects are never
        // walked.
        if (!isSdkClass(object.getClass().getName())) return null;
        // Walks up the class hierarchy while each class is still an SDK class, reading every
        // non-primitive instance field.
        for (Class<?> type = object.getClass(); type != null && isSdkClass(type.getName());
             type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType().isPrimitive()
                        || Modifier.isStatic(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    Dialog dialog = findDialog(field.get(object), root, seen, depth + 1);
                    if (dialog != null) return dialog;
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // Try other owned fields.
                }
            }
        }
        return null;
    }

    public void dispose() {
        // Repeat calls return here; the sets are cleared afterwards so the controller holds no
        // views or activities once disposed.
        if (disposed) return;
        disposed = true;
        handler.removeCallbacks(inspect);
        host.getApplication().unregisterActivityLifecycleCallbacks(this);
        for (View button : buttons) {
            if (button.getParent() instanceof ViewGroup) {
                ((ViewGroup) button.getParent()).removeView(button);
            }
        }
        buttons.clear();
        adRoots.clear();
        sdkActivities.clear();
        before.clear();
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both creation and resume add the activity, so one created before registration is still
        // caught when it resumes.
        if (isSdkClass(activity.getClass().getName())) sdkActivities.add(activity);
    }

    @Override public void onActivityResumed(Activity activity) {
        if (isSdkClass(activity.getClass().getName())) sdkActivities.add(activity);
    }

    @Override public void onActivityDestroyed(Activity activity) {
        // Every destroyed activity is dropped from the set, and the host's destruction disposes
        // the controller.
        sdkActivities.remove(activity);
        if (activity == host) dispose();
    }

    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
