/*
 * Lays out the feedback form in code and hands it to SharedFeedback. The form is a padded column
 * of a five-line message field, an optional contact field, a submit button and a history button.
 * The history button opens SharedFeedback's list directly. Submit gets no listener here, so its
 * behaviour comes only from bind.
 */
package com.oblefen.translation.act;

import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltatro.feedback.SharedFeedback;

/** The feedback form; SharedFeedback sends it, keeps the draft and lists 我的反馈. */
public class FeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on every side; at density 3.0 that is 48 pixels.
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        EditText message = new EditText(this);
        message.setHint("请描述您遇到的问题或建议");
        message.setMinLines(5);
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText contact = new EditText(this);
        contact.setHint("联系方式（选填）");
        contact.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(contact, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button submit = new Button(this);
        submit.setText("提交");
        root.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button history = new Button(this);
        history.setText("我的反馈");
        history.setOnClickListener(v -> SharedFeedback.showHistory(this));
        root.addView(history, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // bind runs after setContentView, so it receives views already placed in the layout, along
        // with a fixed string argument.
        SharedFeedback.bind(this, submit, message, contact, "huawei");
    }
}
