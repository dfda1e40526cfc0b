package com.selvivio.mails.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvivio.mails.R;

/**
 * Small centred progress dialog: a spinner with a line of text under it. Callers set the text,
 * show it while a request runs and dismiss it when done.
 */
public class LoadingDialog extends Dialog {

    private final TextView tvText;

    public LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView; a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_view, null);
        tvText = view.findViewById(R.id.tv_loading_dialog_text);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // A transparent window with no dimming leaves only the layout's own box visible over
            // the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    /** An empty text hides the text line, leaving only the spinner. */
    public void setLoadingText(String text) {
        tvText.setText(text);
        tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
