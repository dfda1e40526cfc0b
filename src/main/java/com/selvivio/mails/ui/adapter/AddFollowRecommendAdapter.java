/*
 * Shows recommended users as list rows with an avatar, a decoded name, an optional decoded remark
 * line and a follow area. Tapping the row opens OtherPersonalActivity for the row's id. Tapping
 * the follow area sends the row's position, id and content to the registered
 * OnFollowClickListener, but only when NewIntentUtils.canNewIntent() allows it. When the isSearch
 * flag is set through setSearch, the follow area is hidden on rows bound after that.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.AddFollowRecommendListBean;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class AddFollowRecommendAdapter extends BaseQuickAdapter<AddFollowRecommendListBean.RowsDTO, BaseViewHolder> {
    private OnFollowClickListener mOnFollowClickListener;
    /**
     * Read on each bind in convert. Changing it does not rebind rows already on screen, so those
     * rows keep their old follow-area visibility until they are bound again.
     */
    private boolean isSearch = false;

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public AddFollowRecommendAdapter(int layoutResId, @Nullable List<AddFollowRecommendListBean.RowsDTO> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AddFollowRecommendListBean.RowsDTO item) {
        RoundImageView iv_friend_head_img = helper.getView(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(helper.getConvertView().getContext(),
                item.getAvatar(), iv_friend_head_img);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's context must be an Activity, or this cast throws
                // ClassCastException.
                OtherPersonalActivity.Launch((Activity) helper.itemView.getContext(), item.getId());
            }
        });
        helper.setText(R.id.tv_friend_name,AppUtils.decode(item.getName()));
        TextView tv_fans_remarks = helper.getView(R.id.tv_fans_remarks);
        // Rows are recycled, so both branches set visibility explicitly. A null or empty content
        // hides the remark line instead of leaving the previous row's text visible.
        if (TextUtils.isEmpty(item.getContent())) {
            tv_fans_remarks.setVisibility(View.GONE);
        } else {
            tv_fans_remarks.setVisibility(View.VISIBLE);
            tv_fans_remarks.setText(AppUtils.decode(item.getContent()));
        }
        LinearLayout ll_add_follow = helper.getView(R.id.ll_add_follow);
        if (isSearch) {

            ll_add_follow.setVisibility(View.GONE);
        } else {

            ll_add_follow.setVisibility(View.VISIBLE);
        }
        //当点击关注按钮后
        ll_add_follow.setOnClickListener(v -> {
            if (NewIntentUtils.canNewIntent()) {
                if (mOnFollowClickListener != null) {
                    // The layout position is read at tap time, not bind time, so it matches the
                    // row's current place after inserts or removals.
                    mOnFollowClickListener.onOnFollowClick(helper.getLayoutPosition(), item.getId(), item.getContent());
                }
            }

        });
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.mOnFollowClickListener = onFollowClickListener;
    }

    public interface OnFollowClickListener {

        void onOnFollowClick(int position, String id, String content);

    }
}
