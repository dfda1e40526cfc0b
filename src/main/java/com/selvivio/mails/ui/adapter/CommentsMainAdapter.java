/*
 * Renders each comment as one HTML-styled line: bold sender nickname, then, when the comment
 * answers someone, "回复" and the bold target name, then the comment body.
 */
package com.selvivio.mails.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.utils.AppUtils;

import java.util.List;

public class CommentsMainAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

    public CommentsMainAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo info) {
        TextView comment = helper.getView(R.id.tv_commenter_content);
        // Trailing runs of newlines and carriage returns are dropped before decoding. The
        // remaining newlines become <br/> below, because Html.fromHtml treats bare newlines as
        // whitespace; e.g. "hi\nthere\n\n" ends as "hi<br/>there".
        String temp = info.getContent().replaceAll("[\n\r]+$", "");
        String value;
        // A non-empty tname selects the reply layout "nick回复tname:  body"; otherwise the layout is
        // "nick:  body".
        if (!TextUtils.isEmpty(info.getTname())) {
            value = "<font color='#2A2A30'><b>"
                    + AppUtils.decode(info.getNickname())
                    + "</b></font>"
                    + "回复"
                    + "<font color='#2A2A30'><b>"
                    + AppUtils.decode(info.getTname())
                    + ":  "
                    + "</b></font>"
                    + AppUtils.decode(temp).replaceAll("\\n","<br/>");

        } else {
            value = "<font color='#2A2A30'><b>"
                    + AppUtils.decode(info.getNickname())
                    + ":  "
                    + "</b></font>"
                    + AppUtils.decode(temp).replaceAll("\\n","<br/>");
        }
        comment.setText(Html.fromHtml(value));
    }
}
