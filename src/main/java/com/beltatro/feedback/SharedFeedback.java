/*
 * Collects user feedback from bound text fields, keeps drafts and a pending submission in one JSON
 * store file, posts submissions to a remote service, and shows past receipts with their latest
 * status. bind registers a Binding that restores the draft, saves edits after a short delay and
 * wires the button to send. send checks the input on the main thread; then prepare, request and
 * complete run on the network pool, and refresh pushes the outcome to every live binding on the
 * main thread. Every read-modify-write of the store goes through load and save under STORE_LOCK,
 * and SENDING lets only one submission run at a time across all bindings.
 */
package com.beltatro.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AtomicFile;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SharedFeedback {
    private static final String TAG = "AppFeedback";
    private static final String BASE = "https://feedback.example/api/feedback/v1";
    /**
     * MAIN carries UI updates and the delayed draft saves; the two NETWORK threads carry
     * submissions and receipt fetches.
     */
    private static final Handler MAIN = new Handler(android.os.Looper.getMainLooper());
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(2);
    /**
     * Shared by all bindings: true from the moment send accepts a click until its worker finishes,
     * and attach and refresh read it to disable the controls and switch the button label.
     */
    private static final AtomicBoolean SENDING = new AtomicBoolean(false);
    /**
     * Guards each load-modify-save of the store file so a worker thread and the main thread never
     * interleave a read and a rewrite.
     */
    private static final Object STORE_LOCK = new Object();
    /**
     * Registry of bindings that refresh walks; the weak keys let a Binding drop out once nothing
     * else holds it, and release also removes it explicitly.
     */
    private static final Map<Binding, Boolean> BINDINGS = new WeakHashMap<>();

    private SharedFeedback() {}

    public static void bind(Activity activity,
                            TextView button,
                            EditText message,
                            EditText contact,
                            String channel) {
        if (activity == null || button == null || message == null || contact == null) {
            throw new IllegalArgumentException("Feedback controls are required");
        }
        Binding binding = new Binding(activity, button, message, contact, channel);
        synchronized (BINDINGS) {
            BINDINGS.put(binding, Boolean.TRUE);
        }
        // attach returns early without wiring anything if a weak reference has already cleared.
        binding.attach();
    }

    private static boolean alive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The input is lowercased with the root locale, and one that starts with a listed prefix
     * collapses to that prefix. Anything else is kept only if it is 1 to 64 letters, digits,
     * underscores, dots or dashes. So "beta_2" stays, "Beta 2" becomes "unknown" because of the
     * space, and null becomes "", which fails the length and also yields "unknown".
     */
    private static String channel(String input) {
        String value = input == null ? "" : input.toLowerCase(Locale.ROOT);
        String[] known = {"huawei", "honor", "xiaomi", "oppo", "vivo", "yyb", "baidu", "meizu"};
        for (String each : known) {
            if (value.startsWith(each)) return each;
        }
        return value.matches("[a-z0-9_.-]{1,64}") ? value : "unknown";
    }

    /**
     * The no-backup directory keeps the store out of automatic backup; the one file holds drafts,
     * the pending request, the back-off deadline, the installation id and receipts.
     */
    private static AtomicFile file(Context context) {
        return new AtomicFile(new File(context.getNoBackupFilesDir(), "app_feedback_v1.json"));
    }

    /**
     * Returns an empty store when neither the file nor its ".bak" companion exists, so first use
     * needs no setup; unparseable content throws to the caller.
     */
    private static JSONObject load(Context context) throws Exception {
        AtomicFile f = file(context);
        if (!f.getBaseFile().exists() && !new File(f.getBaseFile().getPath() + ".bak").exists()) {
            return new JSONObject();
        }
        return new JSONObject(new String(f.readFully(), StandardCharsets.UTF_8));
    }

    /**
     * Writes the whole store through AtomicFile so a reader sees either the old or the new
     * content; on a failure after startWrite, failWrite discards the partial write and the error
     * is rethrown.
     */
    private static void save(Context context, JSONObject store) throws Exception {
        AtomicFile f = file(context);
        FileOutputStream out = null;
        try {
            out = f.startWrite();
            out.write(store.toString().getBytes(StandardCharsets.UTF_8));
            f.finishWrite(out);
        } catch (Exception error) {
            if (out != null) f.failWrite(out);
            throw error;
        }
    }

    /**
     * Reads to the end but throws as soon as the next chunk would push the total past maxBytes,
     * checked before appending; with a 65536 limit, a 70000-byte body fails partway. A null
     * stream, which getErrorStream can return, yields an empty array.
     */
    private static byte[] read(InputStream input, int maxBytes) throws Exception {
        if (input == null) return new byte[0];
        try (InputStream in = input; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (out.size() + n > maxBytes) throw new IOException("Response limit");
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Looks up the entry for this package name under "apps" in a bundled asset; a missing entry or
     * key throws, and a key shorter than 32 characters is rejected before any network call.
     */
    private static String writeKey(Context context) throws Exception {
        byte[] raw = read(context.getAssets().open("app-feedback-config.json"), 65536);
        JSONObject config = new JSONObject(new String(raw, StandardCharsets.UTF_8));
        JSONObject app = config.getJSONObject("apps").getJSONObject(context.getPackageName());
        String key = app.getString("writeKey");
        if (key.length() < 32) throw new IllegalStateException("Invalid app registration");
        return key;
    }

    /**
     * Holds the status code, the parsed body and the back-off seconds from one HTTP exchange; the
     * body is an empty object when the response is not JSON.
     */
    private static final class Result {
        final int status;
        final JSONObject data;
        final int retry;
        Result(int status, JSONObject data, int retry) {
            this.status = status;
            this.data = data;
            this.retry = retry;
        }
    }

    /**
     * Sends the credential in the header named by auth. The system property feedback.base can
     * replace the base URL.
     */
    private static Result request(String method, String path, JSONObject body, String auth,
                                  String token) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(System.getProperty("feedback.base", BASE) + path).openConnection();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null arguments select the platform's default key managers, trust managers and random
            // source.
            sslContext.init(null, null, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // Redirects are not followed, so a 3xx returns as its own status and send treats it as
            // a generic failure.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty(auth, token);
            if (body != null) {
                byte[] payload = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The request id lets the server drop duplicate submissions on retry
                connection.setRequestProperty("Idempotency-Key", body.getString("requestId"));
                // The declared length is the UTF-8 byte count, not the character count; the two
                // differ for non-ASCII text.
                connection.setFixedLengthStreamingMode(payload.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload);
                }
            }
            int status = connection.getResponseCode();
            // For statuses of 400 and above the body is on the error stream; either stream is
            // capped at 64 KiB.
            byte[] response = read(status < 400 ? connection.getInputStream() : connection.getErrorStream(), 65536);
            JSONObject object;
            try {
                object = new JSONObject(new String(response, StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                object = new JSONObject();
            }
            // Back-off defaults to 600 seconds when Retry-After is missing or not a plain integer,
            // since parseInt throws on null or a date form. A parsed value is clamped to 1..86400,
            // so "0" becomes 1 and "100000" becomes 86400.
            int retry = 600;
            try {
                retry = Math.min(86400, Math.max(1, Integer.parseInt(connection.getHeaderField("Retry-After"))));
            } catch (Exception ignored) {
            }
            Log.i(TAG, "response status=" + status + " requestId=" + connection.getHeaderField("X-Request-ID"));
            return new Result(status, object, retry);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Checks the local back-off, then returns the request to send. A stored pending request is
     * reused only when both content and contact match exactly, so resending the same text keeps
     * its requestId and therefore its Idempotency-Key. Any change builds a new request with a
     * fresh requestId. The trimmed values are also saved as the draft in the same locked step.
     */
    private static JSONObject prepare(Context context, String content, String contact,
                                      String channel) throws Exception {
        synchronized (STORE_LOCK) {
            JSONObject store = load(context);
            long wait = store.optLong("retryAfter", 0) - System.currentTimeMillis();
            // Rounds the remaining wait up to whole minutes: 90000 ms gives (90000 + 59999) /
            // 60000 = 2, and 1 ms gives 1. UserError shows this text without logging.
            if (wait > 0) throw new UserError("提交较频繁，请在 " + ((wait + 59999) / 60000) + " 分钟后重试，内容已保留");
            JSONObject pending = store.optJSONObject("pending");
            if (pending == null || !pending.optString("content").equals(content)
                    || !pending.optString("contact").equals(contact)) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String installId = store.optString("installationId");
                // The installation id is created once and then reused from the store for every
                // later request.
                if (installId.isEmpty()) installId = UUID.randomUUID().toString();
                store.put("installationId", installId);
                boolean debug = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                String model = (Build.MANUFACTURER + " " + Build.MODEL);
                // getLongVersionCode is used from API 28, older devices fall back to the int
                // versionCode, deviceModel is cut to 100 characters, and environment is "test" for
                // a debuggable build.
                pending = new JSONObject()
                        .put("appId", context.getPackageName())
                        .put("platform", "android")
                        .put("requestId", UUID.randomUUID().toString())
                        .put("channel", channel(channel))
                        .put("versionName", info.versionName == null ? "unknown" : info.versionName)
                        .put("versionCode", String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                                ? info.getLongVersionCode() : info.versionCode))
                        .put("environment", debug ? "test" : "production")
                        .put("category", "other")
                        .put("scene", "feedback")
                        .put("content", content)
                        .put("contact", contact)
                        .put("installationId", installId)
                        .put("osVersion", "Android " + Build.VERSION.RELEASE)
                        .put("deviceModel", model.substring(0, Math.min(100, model.length())))
                        .put("locale", Locale.getDefault().toLanguageTag())
                        .put("screenshots", new JSONArray());
                store.put("pending", pending);
            }
            store.put("draftContent", content).put("draftContact", contact);
            save(context, store);
            // Returned as a separately parsed copy, so changes to the returned object leave the
            // stored pending entry untouched.
            return new JSONObject(pending.toString());
        }
    }

    /**
     * Accepts a response only if id parses as a UUID and receiptToken is exactly 64 lowercase hex
     * characters. Either failure throws before the store is touched, so pending stays for a retry
     * with the same requestId. On success the new receipt goes first, pending is removed, and the
     * draft is cleared when it still equals what was sent.
     */
    private static void complete(Context context, JSONObject request, JSONObject data) throws Exception {
        String id = data.getString("id");
        UUID.fromString(id);
        String token = data.getString("receiptToken");
        if (!token.matches("[a-f0-9]{64}")) throw new IOException("Invalid receipt");
        synchronized (STORE_LOCK) {
            JSONObject store = load(context);
            JSONArray old = store.optJSONArray("receipts");
            JSONArray list = new JSONArray();
            list.put(new JSONObject().put("id", id).put("receiptToken", token)
                    .put("content", request.getString("content"))
                    .put("createdAt", System.currentTimeMillis())
                    .put("status", data.optString("status", "new")).put("publicReply", ""));
            if (old != null) {
                // Keeps at most 50 receipts, newest first: with 50 stored, the new one plus the
                // first 49 old ones remain. An old entry with the same id is skipped, so a
                // repeated success does not duplicate it.
                for (int i = 0; i < old.length() && list.length() < 50; i++) {
                    JSONObject item = old.getJSONObject(i);
                    if (!id.equals(item.optString("id"))) list.put(item);
                }
            }
            store.put("receipts", list).remove("pending");
            // The draft is cleared only if, after trimming, it still matches the submitted text,
            // so edits typed while the request was running survive.
            if (store.optString("draftContent").trim().equals(request.getString("content"))
                    && store.optString("draftContact").trim().equals(request.getString("contact"))) {
                store.put("draftContent", "").put("draftContact", "");
            }
            save(context, store);
        }
        Log.i(TAG, "saved feedbackId=" + id + " appId=" + context.getPackageName()
                + " channel=" + request.optString("channel")
                + " version=" + request.optString("versionCode")
                + " environment=" + request.optString("environment"));
    }

    /**
     * Runs on the main thread from a click. Input errors are set on the field before SENDING is
     * claimed. A click while another submission runs is ignored. refresh then disables the
     * controls everywhere, and the worker posts its outcome back.
     */
    private static void send(Binding binding) {
        Activity activity = binding.activity.get();
        EditText messageView = binding.message.get();
        EditText contactView = binding.contact.get();
        if (!alive(activity) || messageView == null || contactView == null) return;
        String content = messageView.getText().toString().trim();
        String contact = contactView.getText().toString().trim();
        // Length is checked after trimming, so "  ab " counts as 2 characters and is rejected; the
        // input filter from attach already caps the raw field at 5000.
        if (content.length() < 3 || content.length() > 5000) {
            messageView.setError("请填写 3–5000 字的问题描述");
            messageView.requestFocus();
            return;
        }
        if (contact.length() > 200) {
            contactView.setError("联系方式最多 200 字");
            return;
        }
        if (!SENDING.compareAndSet(false, true)) return;
        // Only the application context goes to the worker, so the task does not hold the activity.
        Context context = activity.getApplicationContext();
        refresh(null, null, null);
        NETWORK.execute(() -> {
            String message = null;
            JSONObject completed = null;
            try {
                String key = writeKey(context);
                // writeKey runs first, so a bad registration fails before a pending request is
                // built or the draft is rewritten.
                JSONObject request = prepare(context, content, contact, binding.channel);
                completed = request;
                Result result = request("POST", "/feedback", request, "X-App-Key", key);
                if (result.status == 200 || result.status == 201) {
                    complete(context, request, result.data);
                } else if (result.status == 429) {
                    // Remember the server's back-off window so later attempts wait locally
                    synchronized (STORE_LOCK) {
                        JSONObject store = load(context);
                        // retryAfter is an absolute wall-clock deadline in milliseconds:
                        // Retry-After 120 stores now + 120000, and prepare refuses until that time
                        // passes.
                        store.put("retryAfter", System.currentTimeMillis() + result.retry * 1000L);
                        save(context, store);
                    }
                    message = "提交较频繁，请稍后重试，内容已保留";
                } else if (result.status == 401 || result.status == 403) {
                    message = "反馈服务配置暂不可用，内容已保留";
                } else if (result.status == 409) {
                    message = "提交记录需要确认，请保留内容并稍后重试";
                } else if (result.status == 422 || result.status == 413) {
                    message = "提交内容不符合要求，请检查后重试";
                } else {
                    message = "反馈服务暂不可用，请稍后重试，内容已保留";
                }
            } catch (UserError error) {
                message = error.getMessage();
            } catch (Exception error) {
                Log.w(TAG, "submit failed type=" + error.getClass().getSimpleName());
                message = "暂时无法确认提交结果，请稍后重试，内容已保留";
            }
            // SENDING is cleared before the UI update is posted, so refresh re-enables every
            // binding's controls.
            SENDING.set(false);
            String finalMessage = message;
            JSONObject finalRequest = completed;
            MAIN.post(() -> refresh(finalMessage, finalRequest, content));
        });
    }

    private static final class UserError extends Exception {
        UserError(String message) {
            super(message);
        }
    }

    /**
     * With a null sentContent it only syncs each binding's enabled state and label to SENDING;
     * with sentContent it also reports the outcome. The registry is copied under its lock so
     * bindings released during the loop cannot disturb iteration.
     */
    private static void refresh(String message, JSONObject request, String sentContent) {
        final ArrayList<Binding> items;
        synchronized (BINDINGS) {
            items = new ArrayList<>(BINDINGS.keySet());
        }
        boolean toasted = false;
        for (Binding binding : items) {
            Activity activity = binding.activity.get();
            EditText messageView = binding.message.get();
            EditText contactView = binding.contact.get();
            TextView button = binding.button.get();
            if (!alive(activity) || messageView == null || contactView == null
                    || button == null || !button.isAttachedToWindow()) continue;
            button.setEnabled(!SENDING.get());
            messageView.setEnabled(!SENDING.get());
            contactView.setEnabled(!SENDING.get());
            button.setText(SENDING.get() ? "正在提交…" : "提交反馈");
            // A null message means success. Fields are cleared only where they still hold the sent
            // text, and flush then saves the empty draft at once.
            if (sentContent != null && message == null
                    && messageView.getText().toString().trim().equals(sentContent)) {
                messageView.setText("");
                contactView.setText("");
                binding.flush();
            }
            // At most one toast per outcome, from the first binding whose activity is resumed and
            // whose button is shown; if none qualifies, no toast appears.
            if (!toasted && sentContent != null && binding.resumed && button.isShown()) {
                Toast.makeText(activity, message == null ? "反馈已提交，可在“我的反馈”查看处理进度" : message,
                        Toast.LENGTH_LONG).show();
                toasted = true;
            }
        }
    }

    /**
     * Holds the activity and views weakly but the application context strongly, for store access.
     * It saves the draft 400 ms after the last edit and on pause, and releases itself when the
     * button detaches or the activity is destroyed.
     */
    private static final class Binding implements TextWatcher, View.OnAttachStateChangeListener,
            Application.ActivityLifecycleCallbacks {
        final WeakReference<Activity> activity;
        final WeakReference<TextView> button;
        final WeakReference<EditText> message;
        final WeakReference<EditText> contact;
        final Context app;
        final String channel;
        /**
         * Whether the bound activity is in the foreground; refresh uses it to pick the binding
         * that shows the toast.
         */
        boolean resumed;
        /**
         * The last saved draft values, so flush skips the write when nothing changed.
         */
        String lastMessage = "";
        String lastContact = "";
        /**
         * One fixed Runnable instance, so removeCallbacks can cancel the save scheduled earlier.
         */
        final Runnable pendingSave = this::flush;

        Binding(Activity activity, TextView button, EditText message, EditText contact, String channel) {
            this.activity = new WeakReference<>(activity);
            this.button = new WeakReference<>(button);
            this.message = new WeakReference<>(message);
            this.contact = new WeakReference<>(contact);
            app = activity.getApplicationContext();
            this.channel = channel;
        }

        void attach() {
            EditText messageView = message.get();
            EditText contactView = contact.get();
            TextView buttonView = button.get();
            Activity current = activity.get();
            if (messageView == null || contactView == null || buttonView == null || current == null) return;
            // Window focus stands in for the resumed state when binding happens after onResume has
            // already fired, since the lifecycle callbacks report only later changes.
            resumed = current.hasWindowFocus();
            messageView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5000)});
            contactView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
            messageView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            contactView.setInputType(InputType.TYPE_CLASS_TEXT);
            contactView.setSingleLine(true);
            contactView.setHint("联系方式（选填）");
            try {
                synchronized (STORE_LOCK) {
                    JSONObject store = load(app);
                    // Only empty fields receive the stored draft, so text already in a field wins.
                    // This runs before the text listeners are added, and lastMessage and
                    // lastContact are read afterwards, so restoring does not schedule a save.
                    if (messageView.length() == 0) messageView.setText(store.optString("draftContent"));
                    if (contactView.length() == 0) contactView.setText(store.optString("draftContact"));
                }
            } catch (Exception error) {
                Log.w(TAG, "draft read failed type=" + error.getClass().getSimpleName());
            }
            lastMessage = messageView.getText().toString();
            lastContact = contactView.getText().toString();
            messageView.addTextChangedListener(this);
            contactView.addTextChangedListener(this);
            buttonView.setText(SENDING.get() ? "正在提交…" : "提交反馈");
            buttonView.setEnabled(!SENDING.get());
            messageView.setEnabled(!SENDING.get());
            contactView.setEnabled(!SENDING.get());
            buttonView.setOnClickListener(view -> send(this));
            buttonView.addOnAttachStateChangeListener(this);
            current.getApplication().registerActivityLifecycleCallbacks(this);
        }

        /**
         * Cancels any scheduled save and writes both fields together. lastMessage and lastContact
         * advance only after a successful save, so a failed write is tried again on the next
         * flush.
         */
        void flush() {
            MAIN.removeCallbacks(pendingSave);
            EditText messageView = message.get();
            EditText contactView = contact.get();
            if (messageView == null || contactView == null) return;
            String content = messageView.getText().toString();
            String contactText = contactView.getText().toString();
            if (content.equals(lastMessage) && contactText.equals(lastContact)) return;
            try {
                synchronized (STORE_LOCK) {
                    JSONObject store = load(app);
                    store.put("draftContent", content).put("draftContact", contactText);
                    save(app, store);
                }
                lastMessage = content;
                lastContact = contactText;
            } catch (Exception error) {
                Log.w(TAG, "draft save failed type=" + error.getClass().getSimpleName());
            }
        }

        /**
         * Saves the draft first while the views may still be reachable, then removes each listener
         * and leaves the registry. It can run from both the button's detach and the activity's
         * destruction.
         */
        void release() {
            flush();
            EditText messageView = message.get();
            EditText contactView = contact.get();
            if (messageView != null) messageView.removeTextChangedListener(this);
            if (contactView != null) contactView.removeTextChangedListener(this);
            TextView buttonView = button.get();
            if (buttonView != null) buttonView.removeOnAttachStateChangeListener(this);
            Activity current = activity.get();
            if (current != null) current.getApplication().unregisterActivityLifecycleCallbacks(this);
            synchronized (BINDINGS) {
                BINDINGS.remove(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit reschedules the save, so continuous typing writes once, 400 ms after the
            // last keystroke.
            MAIN.removeCallbacks(pendingSave);
            MAIN.postDelayed(pendingSave, 400);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            release();
        }

        @Override
        public void onActivityResumed(Activity current) {
            if (current == activity.get()) {
                resumed = true;
                // Resyncs the controls, since SENDING may have changed while this activity was in
                // the background.
                refresh(null, null, null);
            }
        }

        @Override
        public void onActivityPaused(Activity current) {
            if (current == activity.get()) {
                resumed = false;
                // Persists the draft right away when the activity pauses instead of waiting for
                // the delay.
                flush();
            }
        }

        @Override
        public void onActivityDestroyed(Activity current) {
            if (current == activity.get()) release();
        }

        @Override
        public void onActivityCreated(Activity current, android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity current) {
        }

        @Override
        public void onActivityStopped(Activity current) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity current, android.os.Bundle outState) {
        }
    }

    /**
     * Reads receipts on the calling thread and shows an information dialog when there are none.
     * Each row shows a status label, the creation time in short date and time format, and up to 60
     * characters of content. Tapping a row opens that receipt. Any read or parse failure shows a
     * short toast.
     */
    public static void showHistory(Activity activity) {
        if (!alive(activity)) return;
        try {
            final JSONArray receipts;
            synchronized (STORE_LOCK) {
                receipts = load(activity).optJSONArray("receipts");
            }
            if (receipts == null || receipts.length() == 0) {
                new android.app.AlertDialog.Builder(activity)
                        .setTitle("我的反馈")
                        .setMessage("还没有已提交的反馈，提交后可在这里查看处理进度。")
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }
            String[] items = new String[receipts.length()];
            for (int i = 0; i < receipts.length(); i++) {
                JSONObject item = receipts.getJSONObject(i);
                String content = item.optString("content");
                items[i] = status(item.optString("status")) + " · "
                        + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                        .format(new Date(item.optLong("createdAt")))
                        + "\n" + content.substring(0, Math.min(60, content.length()));
            }
            new android.app.AlertDialog.Builder(activity)
                    .setTitle("我的反馈")
                    .setItems(items, (dialog, index) -> {
                        // The tapped index points into the same array the rows were built from.
                        JSONObject receipt = receipts.optJSONObject(index);
                        if (receipt != null) showReceipt(activity, receipt);
                    })
                    .setNegativeButton("关闭", null)
                    .show();
        } catch (Exception error) {
            Toast.makeText(activity, "暂时无法读取反馈记录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Anything unrecognised, including an empty string, shows as the pending label.
     */
    private static String status(String value) {
        if ("in_progress".equals(value)) return "处理中";
        if ("resolved".equals(value)) return "已解决";
        if ("closed".equals(value)) return "已关闭";
        return "待处理";
    }

    /**
     * Opens the progress dialog and fetches the latest state as soon as it is shown.
     */
    private static void showReceipt(Activity activity, JSONObject receipt) {
        if (!alive(activity)) return;
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle("反馈处理进度")
                .setMessage("正在获取最新进度…")
                .setNegativeButton("关闭", null)
                .setPositiveButton("刷新", null)
                .create();
        dialog.setOnShowListener(shown -> {
            // The positive button's listener is replaced after show, so the refresh button fetches
            // again instead of closing the dialog; getButton returns null until the dialog is
            // shown.
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> fetchReceipt(activity, receipt, dialog));
            fetchReceipt(activity, receipt, dialog);
        });
        dialog.show();
    }

    /**
     * Fetches one receipt with its token on the network pool and renders status, content and
     * reply. The refresh button stays disabled until the result is posted, so taps during a fetch
     * do nothing.
     */
    private static void fetchReceipt(Activity activity, JSONObject baseReceipt,
                                     android.app.AlertDialog dialog) {
        Context context = activity.getApplicationContext();
        WeakReference<Activity> currentActivity = new WeakReference<>(activity);
        WeakReference<android.app.AlertDialog> currentDialog = new WeakReference<>(dialog);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        NETWORK.execute(() -> {
            JSONObject receipt = baseReceipt;
            String suffix = "";
            try {
                // Parsing the stored id as a UUID throws on a malformed id before any request, and
                // the UUID's string form goes into the path.
                UUID id = UUID.fromString(baseReceipt.getString("id"));
                Result result = request("GET", "/feedback/" + id + "/receipt", null,
                        "X-Receipt-Token", baseReceipt.getString("receiptToken"));
                // The response counts only if it is a 200 for the same id. The server's status
                // replaces the stored one when present, and public_reply becomes the shown reply.
                if (result.status == 200 && baseReceipt.getString("id").equals(result.data.optString("id"))) {
                    synchronized (STORE_LOCK) {
                        // receipt is the object that was passed in, so the array captured by
                        // showHistory sees the new status as well.
                        receipt.put("status", result.data.optString("status", baseReceipt.optString("status")))
                                .put("publicReply", result.data.optString("public_reply"));
                        JSONObject store = load(context);
                        JSONArray receipts = store.optJSONArray("receipts");
                        if (receipts != null) {
                            // Each stored entry with the matching id is replaced, and the store is
                            // saved even when no entry matched.
                            for (int i = 0; i < receipts.length(); i++) {
                                if (baseReceipt.getString("id").equals(receipts.getJSONObject(i).optString("id"))) {
                                    receipts.put(i, receipt);
                                }
                            }
                        }
                        save(context, store);
                    }
                } else {
                    suffix = result.status == 404 ? "\n\n暂时无法获取这条反馈，请稍后重试。"
                            : "\n\n刷新失败，显示上次记录的进度。";
                }
            } catch (Exception error) {
                // Any exception, such as a malformed id or a network error, falls back to the last
                // stored values plus a note.
                suffix = "\n\n网络暂不可用，显示上次记录的进度。";
            }
            String value = "状态：" + status(receipt.optString("status"))
                    + "\n\n反馈内容：\n" + receipt.optString("content")
                    + "\n\n回复：\n" + (receipt.optString("publicReply").isEmpty()
                    ? "暂无回复" : receipt.optString("publicReply")) + suffix;
            MAIN.post(() -> {
                android.app.AlertDialog open = currentDialog.get();
                // The text is applied only while the activity is alive and the dialog is still
                // showing; the weak references keep the worker from holding either one.
                if (alive(currentActivity.get()) && open != null && open.isShowing()) {
                    open.setMessage(value);
                    open.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            });
        });
    }
}
