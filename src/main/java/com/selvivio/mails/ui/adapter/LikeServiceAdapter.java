/*
 * Binds liked-service rows: avatar, decoded service name, a like-count text, and a distance raised
 * to at least 1 km. Tapping anywhere on the row opens the profile for the item's id.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LikeService;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class LikeServiceAdapter extends BaseQuickAdapter<LikeService, BaseViewHolder> {

    public LikeServiceAdapter(int layoutResId, List<LikeService> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LikeService item) {
        RoundImageView headImage = helper.getView(R.id.iv_head_img);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's context is cast to Activity, so the list must be hosted in one.
                OtherPersonalActivity.Launch((Activity) helper.itemView.getContext(), item.getId());
            }
        });
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), headImage);

        TextView nickname = helper.getView(R.id.tv_nickname);
        nickname.setText(AppUtils.decode(item.getService()));

        TextView tvAppreciateCount = helper.getView(R.id.tv_appreciate_count);
        // The count is placed inside fixed surrounding text.
        tvAppreciateCount.setText("共" + item.getLike_count() + "人喜欢");

        TextView tvDistance = helper.getView(R.id.tv_distance);
        String distance = item.getDistance();
        // Numeric distances below 1 are shown as 1, then "km" is appended: "0.3" displays as 1km
        // and "2.5" as 2.5km. An empty value or the fixed placeholder string is shown as is, and
        // null becomes the text "null".
        if (!TextUtils.isEmpty(distance) && !item.getDistance().equals("未知")) {
            double v = Double.parseDouble(distance);
            if (v < 1) {
                distance = "1";
            }
            distance = distance + "km";
        } else {
            distance = "" + item.getDistance();
        }
        tvDistance.setText(distance);
    }

}
