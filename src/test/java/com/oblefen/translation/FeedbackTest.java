/*
 * Runs FeedbackActivity's submit and receipt flows against a FeedbackStandIn service that start
 * installs and stop shuts down. The tests type into the form's EditText fields, found by their
 * order in the view tree, press buttons found by label, and read results from toasts, the message
 * field and the AlertDialogs the activity opens. The service is built with a write key: the key
 * installed in start lets submissions through, another key produces the configuration error, and
 * the perMinute field sets the rate limit. Together the tests cover a successful submission with
 * its receipt, the fifty-entry cap on the list, and the draft kept after a refusal.
 */
package com.oblefen.translation;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblefen.translation.act.FeedbackActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.FeedbackStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the feedback form on SharedFeedback, against the HTTPS stand-in (JDK TLS, which honours its trust store). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedbackTest {
    /**
     * Reassigned inside a test when a different key is needed; the old instance is stopped first,
     * so stop only has to close the last one.
     */
    private FeedbackStandIn service;

    @Before
    public void start() throws Exception {
        service = new FeedbackStandIn("REPLACE_WITH_FEEDBACK_WRITE_KEY_0000000000").install();
    }

    @After
    public void stop() {
        service.stop();
    }

    /**
     * Index 0 is the message field and index 1 the contact field, in pre-order of the view tree;
     * an index past the fields found throws IndexOutOfBoundsException.
     */
    private static EditText field(View root, int index) {
        List<EditText> fields = new java.util.ArrayList<>();
        collect(root, fields);
        return fields.get(index);
    }

    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void submitListAndReadTheReceipt() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText message = field(root, 0);
        EditText contact = field(root, 1);
        message.setText("ab");
        Ui.button(root, "提交反馈").performClick();
        // Two characters are below the three-character minimum, so the submission is refused and
        // the error is set on the message field itself.
        assertEquals("请填写 3–5000 字的问题描述", message.getError().toString());

        message.setText("朗读按钮没有声音");
        contact.setText("user@example.com");
        Ui.button(root, "提交反馈").performClick();
        Ui.waitFor(() -> "反馈已提交，可在“我的反馈”查看处理进度".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A successful submission clears the message field, and the service then holds exactly one
        // submission whose request object carries the contact.
        assertEquals("", message.getText().toString());
        assertEquals(1, service.submissions.size());
        String id = service.submissions.keySet().iterator().next();
        assertEquals("user@example.com", service.submissions.get(id).getJSONObject("request").getString("contact"));
        // The reply is set on the service after the submission; the receipt dialog opened from the
        // list must later show it together with the label for the resolved status.
        service.reply(id, "resolved", "已在新版本修复");

        Ui.button(root, "我的反馈").performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(list).getItems()[0].toString().contains("朗读按钮没有声音"));
        shadowOf(list).clickOnItem(0);
        AlertDialog receipt = ShadowAlertDialog.getLatestAlertDialog();
        Ui.waitFor(() -> String.valueOf(shadowOf(receipt).getMessage()).contains("已在新版本修复"));
        assertTrue(String.valueOf(shadowOf(receipt).getMessage()).contains("已解决"));
    }

    @Test
    public void wrongKeyIsReportedAndReceiptsAreKeptToFifty() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        service.stop();
        // A service built with a key other than the one from start makes the submission fail with
        // the configuration toast while the text stays in the field.
        service = new FeedbackStandIn("ANOTHER_KEY_THAT_THE_APP_DOES_NOT_SHIP_00000").install();
        field(root, 0).setText("第一条反馈");
        Ui.button(root, "提交反馈").performClick();
        Ui.waitFor(() -> "反馈服务配置暂不可用，内容已保留".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        service.stop();
        service = new FeedbackStandIn("REPLACE_WITH_FEEDBACK_WRITE_KEY_0000000000").install();
        // Raising perMinute lets all 51 submissions below through; each waits until the message
        // field is cleared, which only a success does.
        service.perMinute = 100;
        for (int i = 1; i <= 51; i++) {
            field(root, 0).setText("反馈内容 " + i);
            Ui.button(root, "提交反馈").performClick();
            Ui.waitFor(() -> field(root, 0).getText().length() == 0);
        }
        Ui.button(root, "我的反馈").performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // 51 successful submissions leave 50 entries in the list, newest first, since item 0 is
        // the 51st.
        assertEquals(50, shadowOf(list).getItems().length);
        assertTrue(shadowOf(list).getItems()[0].toString().contains("反馈内容 51"));
    }

    @Test
    public void rateLimitBlocksResendsAndTheDraftIsKept() throws Exception {
        // perMinute is set to 0 before the activity exists, so its very first submission is
        // refused.
        service.perMinute = 0;
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        field(root, 0).setText("翻译结果有时为空");
        Ui.button(root, "提交反馈").performClick();
        Ui.waitFor(() -> "提交较频繁，请稍后重试，内容已保留".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A second press after the refusal gives a toast naming a wait in minutes, expected here
        // as 2.
        Ui.button(root, "提交反馈").performClick();
        Ui.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("分钟后重试"));
        assertEquals("提交较频繁，请在 2 分钟后重试，内容已保留", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        // A new activity built after the first is destroyed shows the unsent text again, so the
        // draft outlives the activity.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("翻译结果有时为空", field(again.getWindow().getDecorView(), 0).getText().toString());
    }
}
