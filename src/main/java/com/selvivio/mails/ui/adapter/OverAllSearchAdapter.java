/*
 * Binds SearchService results into rows showing a rounded avatar, the decoded service name, a
 * like-count line and a distance. Tapping a row opens OtherPersonalActivity for the item's id.
 * Because the row's context is cast to Activity, this adapter has to sit in a list hosted by an
 * Activity.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.SearchService;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class OverAllSearchAdapter extends BaseQuickAdapter<SearchService, BaseViewHolder> {
    public OverAllSearchAdapter(int layoutResId, List<SearchService> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper,final SearchService item) {
        RoundImageView mHeadImg = helper.getView(R.id.iv_head_img);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonalActivity.Launch((Activity)helper.itemView.getContext(),item.getId());
            }
        });
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getAvatar(),mHeadImg);
        TextView nickName = helper.getView(R.id.tv_nickname);
        nickName.setText(AppUtils.decode(item.getService()));
        TextView appreciateCount =helper.getView(R.id.tv_appreciate_count);
        // The like count is placed between two fixed text pieces; a count of 12 fills the middle
        // with "12".
        appreciateCount.setText("共"+item.getLike_count()+"人喜欢");
        TextView distance =helper.getView(R.id.tv_distance);
        // An empty distance or the fixed unknown marker is shown as given, with no unit added.
        // Otherwise the value is parsed as a number.
        if (TextUtils.isEmpty(item.getDistance()) || item.getDistance().equals("未知")) {
            distance.setText(""+item.getDistance());
        } else {
            // Distances under one are raised to one with a unit, so "0.4" shows "1km"; "3.2" keeps
            // its text and shows "3.2km".
            if (Double.parseDouble(item.getDistance())<1){
                distance.setText("1"+"km");
            }else {
                distance.setText(item.getDistance()+"km");
            }
        }
    }
}
