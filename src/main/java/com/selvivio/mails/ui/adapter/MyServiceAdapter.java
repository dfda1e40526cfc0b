/*
 * Binds the user's own service entries: the avatar and main picture load through GlideUtils, the
 * name, title and content are decoded with AppUtils.decode, and the separate service-name view is
 * hidden. A tap on the more area reports the row position to the registered OnMoreClickListener. A
 * tap on the main layout opens ServiceDetailActivity directly with the bound item.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.ServiceData;
import com.selvivio.mails.ui.activity.ServiceDetailActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class MyServiceAdapter extends BaseQuickAdapter<ServiceData,BaseViewHolder> {
    public MyServiceAdapter(@LayoutRes int layoutResId, @Nullable List<ServiceData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServiceData item) {
        final RoundImageView headImageView = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getAvatar(),headImageView);
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getPics(),(ImageView) helper.getView(R.id.iv_service_main));
        helper.setText(R.id.tv_nickname, AppUtils.decode(item.getName()));
        helper.setText(R.id.tv_service_title, AppUtils.decode(item.getTitle())).
                setText(R.id.tv_service_content, AppUtils.decode(item.getContent()));
        TextView tvServiceName = helper.getView(R.id.tv_service_title);
        TextView tvServiceContent = helper.getView(R.id.tv_service_content);
        TextView tvNickname = helper.getView(R.id.tv_service_name);
        tvNickname.setVisibility(View.GONE);
        RelativeLayout rlMoreLayout = helper.getView(R.id.rl_more_layout);
        // The position is read at click time through getAdapterPosition, so it stays correct after
        // items above are inserted or removed.
        rlMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMoreClickListener.onMoreClick(helper.getAdapterPosition());
            }
        });
        //view点击事件
        LinearLayout llMyServiceLayout = helper.getView(R.id.ll_my_service_layout);
        // The item view's context is cast to Activity, so the list must be inflated from an
        // Activity context. The item parameter is final so the anonymous listener can capture it.
        llMyServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceDetailActivity.Launch((Activity)helper.itemView.getContext(),item);
            }
        });
    }

    public interface OnMoreClickListener{
        void onMoreClick(int position);
    }
    /**
     * Must be set by the host before rows are clicked; it is used only by the more-area handler.
     */
    private OnMoreClickListener mOnMoreClickListener;
    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener){
        mOnMoreClickListener = onMoreClickListener;
    }
}
