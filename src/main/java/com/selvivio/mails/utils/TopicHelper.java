/*
 * Turns post text into styled, clickable text in which the first hashtag-style topic links to the
 * topic detail screen. getTopicTextView finds topic matches with a regular expression and passes
 * the text up to the end of the first match to joinText, which adds the click spans. It hands the
 * remaining text to SpanUtils for hyperlink handling.
 */
package com.selvivio.mails.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.TopicBean;
import com.selvivio.mails.ui.activity.TopicDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicHelper {

    /**
     * Null or empty text returns an empty builder without calling SpanUtils.
     */
    public static SpannableStringBuilder getTopicTextView(Context context, String text, String topicName, String topicId) {
        if (TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
            return builder;
        }
        //话题词
        Pattern topicPattern = Pattern.compile("(\\#[\u4e00-\u9fa5a-zA-Z]+\\d{0,100})[\\w\\s]");
        // The pattern matches '#', one or more Chinese or Latin letters, up to 100 digits, then
        // one word or whitespace character. For '#Travel now' the match is '#Travel ', and the
        // stored topic text is '#Travel' after trim.
        Matcher topicMatcher = topicPattern.matcher(text);
        List<TopicBean> list = new ArrayList<TopicBean>();
        while (topicMatcher.find()) {
            TopicBean bean = new TopicBean();
            bean.setTopicText(text.substring(topicMatcher.start(), topicMatcher.end()).trim());
            bean.start = topicMatcher.start();
            bean.end = topicMatcher.end();
            list.add(bean);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            // Only the first match is linked; later matches stay plain and reach
            // interceptHyperLink inside endStr. Any exception is printed and the builder is
            // returned with whatever had been appended.
            if (list.size() > 0) {
                SpannableString textSpanStr = joinText(context, list, text.substring(0, list.get(0).end), topicName, topicId);//话题词
                builder.append(textSpanStr);
                String endStr = text.substring(list.get(0).end);
                builder.append(SpanUtils.getInstance(context).interceptHyperLink(endStr));
            } else {
                builder.append(SpanUtils.getInstance(context).interceptHyperLink(text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    public static SpannableString joinText(final Context context, List<TopicBean> topicIDs,
                                           String resString, final String topicName, final String topicId) {
        int start = 0;
        SpannableString spanString = new SpannableString(resString);
        int l = resString.length();
        // Only the first topic's text is used. Every occurrence of it in resString gets a span,
        // with start moving past each one until indexOf returns -1. A null or empty list returns
        // the plain string at once.
        while (start <= l) {
            if (topicIDs != null && topicIDs.size() > 0) {
                final String objectText = topicIDs.get(0).getTopicText();
                start = resString.indexOf(objectText, start);
                if (start == -1) {
                    break;
                }
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Clicks made inside TopicDetailActivity itself are ignored; anywhere else
                        // the context must be an Activity for the cast.
                        if (context.getClass() == TopicDetailActivity.class) return;

                        // An empty topicName falls back to the matched text with every '#'
                        // removed, so '#Travel' becomes 'Travel'.
                        if (TextUtils.isEmpty(topicName)) {
                            TopicDetailActivity.Launch((Activity) context, topicId, objectText.replace("#", ""));
                        } else {
                            TopicDetailActivity.Launch((Activity) context, topicId, topicName);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Topic text is drawn in the app's topic color resource, with no underline
                        // and no shadow.
                        ds.setColor(context.getResources().getColor(R.color.c_ff6b00));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, start, start + objectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = start + objectText.length();
            } else {
                return spanString;
            }
        }
        return spanString;

    }


}
