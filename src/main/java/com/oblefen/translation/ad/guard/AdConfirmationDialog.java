/*
 * Builds, but does not show, a dialog with an optional title, a message and a row of cancel and
 * confirm buttons, all sized in code from the display density. Each button dismisses the dialog
 * and then runs its callback. Back presses and outside taps are turned off, so the buttons are the
 * user's only way to close it.
 */
package com.oblefen.translation.ad.guard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builds a two-button confirmation dialog. */
public final class AdConfirmationDialog {
    private AdConfirmationDialog() { }

    public static Dialog message(
        Activity activity,
        String title,
        String message,
        String confirmText,
        String cancelText,
        Runnable onConfirm,
        Runnable onCancel
    ) {
        // Every size is a dp value times density, rounded; for example, 24 dp at density 3 gives
        // 72 px.
        float density = activity.getResources().getDisplayMetrics().density;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(
            Math.round(24 * density), Math.round(24 * density),
            Math.round(24 * density), Math.round(20 * density)
        );
        GradientDrawable surface = new GradientDrawable();
        surface.setColor(Color.WHITE);
        surface.setCornerRadius(16 * density);
        root.setBackground(surface);

        // A null title leaves out the heading; the message is always added.
        if (title != null) {
            TextView heading = new TextView(activity);
            heading.setText(title);
            heading.setTextSize(18);
            heading.setTextColor(0xFF232B32);
            heading.setGravity(android.view.Gravity.CENTER);
            root.addView(heading, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }
        TextView body = new TextView(activity);
        body.setText(message);
        body.setTextSize(16);
        body.setTextColor(0xFF232B32);
        body.setGravity(android.view.Gravity.CENTER);
        root.addView(body, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        LinearLayout buttons = new LinearLayout(activity);
        LinearLayout.LayoutParams row = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A 22 dp gap separates the message from the button row.
        row.topMargin = Math.round(22 * density);
        root.addView(buttons, row);
        Button rollback = new Button(activity);
        rollback.setText(cancelText);
        rollback.setTextColor(0xFF232B32);
        rollback.setAllCaps(false);
        GradientDrawable outline = new GradientDrawable();
        outline.setColor(Color.WHITE);
        outline.setCornerRadius(10 * density);
        // The stroke is at least 1 px, even on low densities where rounding would give 0.
        outline.setStroke(Math.max(1, Math.round(density)), 0xFFD7DCE0);
        rollback.setBackground(outline);
        // Clearing the tint keeps the theme from recoloring the custom background.
        rollback.setBackgroundTintList(null);
        // Width 0 with weight 1 splits the row equally between the two buttons, and the 8 dp
        // margins on their facing sides leave a 16 dp gap.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
            0, Math.round(48 * density), 1
        );
        leftParams.rightMargin = Math.round(8 * density);
        buttons.addView(rollback, leftParams);
        Button confirm = new Button(activity);
        confirm.setText(confirmText);
        confirm.setTextColor(Color.WHITE);
        confirm.setAllCaps(false);
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(0xFF008E90);
        fill.setCornerRadius(10 * density);
        confirm.setBackground(fill);
        confirm.setBackgroundTintList(null);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
            0, Math.round(48 * density), 1
        );
        rightParams.leftMargin = Math.round(8 * density);
        buttons.addView(confirm, rightParams);

        // Both callbacks must be non-null, because each click runs one without a check.
        rollback.setOnClickListener(v -> { dialog.dismiss(); onCancel.run(); });
        confirm.setOnClickListener(v -> { dialog.dismiss(); onConfirm.run(); });
        dialog.setContentView(root);
        // With both cancel paths off, only the buttons dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window lets the rounded surface show its corners; the width is 84%
            // of the screen, so 1080 px gives 907 px.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(
                Math.round(activity.getResources().getDisplayMetrics().widthPixels * 0.84f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        return dialog;
    }
}
