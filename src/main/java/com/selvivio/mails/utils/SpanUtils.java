/*
 * Marks every web address in a text with a clickable span. Tapping one opens the in-app browser
 * only when WebUtils.isLinkWhitelist accepts its host; otherwise a toast is shown.
 */
package com.selvivio.mails.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.selvivio.mails.ui.activity.WebViewActivity;

import java.util.regex.Matcher;

/**
 * Turns web links inside text into tappable spans that open the in-app browser (whitelisted
 * hosts only, see {@link WebUtils}).
 */
public class SpanUtils {

    private final Context context;

    private SpanUtils(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new instance holding the given context, which link taps later use for the
     * whitelist check and for launching the browser.
     */
    public static SpanUtils getInstance(Context context) {
        return new SpanUtils(context);
    }

    /** The text with every web link made tappable; null gives an empty text. */
    public SpannableString interceptHyperLink(String text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Patterns.WEB_URL also matches addresses without a scheme, such as "jd.com/item", and the
        // click handler adds the scheme.
        Matcher m = Patterns.WEB_URL.matcher(span);
        while (m.find()) {
            span.setSpan(new LinkSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Makes the web links in the text view's current text tappable. */
    public void interceptHyperLink(TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        // The text is flattened to a String, so any spans already on the view are lost;
        // LinkMovementMethod is needed for the spans to receive taps.
        textView.setText(interceptHyperLink(text == null ? "" : text.toString()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class LinkSpan extends ClickableSpan {
        private final String link;

        LinkSpan(String link) {
            this.link = link;
        }

        @Override
        public void onClick(View widget) {
            if (!WebUtils.isLinkWhitelist(context, link)) {
                ToastUtils.show("谨防诈骗，暂不支持部分链接跳转");
                return;
            }
            String url = link.startsWith("http") ? link : "https://" + link;
            // With a context that is not an activity, an allowed link does nothing.
            if (context instanceof Activity) {
                WebViewActivity.Launch((Activity) context, "", url);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link colour set by the base span but removes the underline.
            ds.setUnderlineText(false);
        }
    }
}
