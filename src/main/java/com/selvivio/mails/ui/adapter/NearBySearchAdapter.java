/*
 * Binds nearby search results: the avatar, decoded service name, like count and a distance label.
 * A tap on a row opens OtherPersonalActivity for the item's id.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.SearchService;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class NearBySearchAdapter extends BaseQuickAdapter<SearchService,BaseViewHolder>{
    public NearBySearchAdapter(@LayoutRes int layoutResId, @Nullable List<SearchService> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchService item) {
        RoundImageView headImageView = helper.getView(R.id.iv_head_img);
        // The context is cast to Activity, so the list must be inflated from an Activity context.
        // The item parameter is final so the listener can read its id at click time.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonalActivity.Launch((Activity)helper.itemView.getContext(),item.getId());
            }
        });
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getAvatar(),headImageView);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        tvNickname.setText(AppUtils.decode(item.getService()));
        TextView tvAppreciateCount = helper.getView(R.id.tv_appreciate_count);
        tvAppreciateCount.setText("共"+item.getLike_count()+"人喜欢");
        TextView tvDistance = helper.getView(R.id.tv_distance);
        // Distance is a string in km. Empty text and the value "未知" skip parsing and are shown as
        // they are. Any parsed value below 1 displays as "1km": "0.4" shows "1km", while "2.3"
        // shows "2.3km".
        if (!TextUtils.isEmpty(item.getDistance())&&!item.getDistance().equals("未知")) {
            if (Double.parseDouble(item.getDistance()) < 1){
                tvDistance.setText("1km");
            }else {
                tvDistance.setText(item.getDistance()+"km");
            }
        }else {
            tvDistance.setText(""+item.getDistance());
        }


    }
}
