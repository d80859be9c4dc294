package com.download.dowloadcomple;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the outside download library's loading dialog (a small working replacement, not
 * the library): a spinner and a message in the given dialog style, shown and cancelled by its
 * caller.
 */
public class DialogLoad extends Dialog {
    public DialogLoad(Context context, int style, String message) {
        super(context, style);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(32, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCancelable(false);
    }
}
