/*
 * Stand-in for the colour dialog library (cn.refactor.lib.colordialog), which no registry here serves:
 * a small working dialog with a title on a band of the type's colour, the content text and one button
 * that calls the positive listener. It has no animation.
 */
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {
    /**
     * The colour of each dialog type: info, help, wrong, success, warning.
     */
    private static final int[] TYPE_COLORS = {0xFF2F80ED, 0xFF7E57C2, 0xFFD32F2F, 0xFF2E9D3F, 0xFFE67E22};

    private final TextView title;
    private final TextView content;
    private final Button positive;

    public PromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        content = new TextView(context);
        content.setPadding(32, 24, 32, 24);
        positive = new Button(context);
        positive.setTextColor(Color.WHITE);
        layout.addView(title);
        layout.addView(content);
        layout.addView(positive);
        setContentView(layout);
        setDialogType(0);
    }

    public PromptDialog setDialogType(int type) {
        title.setBackgroundColor(TYPE_COLORS[type]);
        positive.setBackgroundColor(TYPE_COLORS[type]);
        return this;
    }

    /**
     * This stand-in shows no animation.
     */
    public PromptDialog setAnimationEnable(boolean enable) {
        return this;
    }

    public PromptDialog setTitleText(CharSequence text) {
        title.setText(text);
        return this;
    }

    public PromptDialog setContentText(CharSequence text) {
        content.setText(text);
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        positive.setText(text);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(PromptDialog.this);
            }
        });
        return this;
    }

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }
}
