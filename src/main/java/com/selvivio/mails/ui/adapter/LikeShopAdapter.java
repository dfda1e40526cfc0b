/*
 * Binds liked-shop entries into list rows: each bind loads the avatar and shop picture through
 * GlideUtils, fills the title, content and decoded name, and toggles two optional views. Clicks on
 * the avatar and on the whole row are passed on as the row's current adapter position to two
 * listeners that the host registers through the setters below. Both listeners must be set before a
 * row can be clicked.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LikeShopInfo;
import com.selvivio.mails.ui.activity.ServicesListActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class LikeShopAdapter extends BaseQuickAdapter<LikeShopInfo, BaseViewHolder> {
    public LikeShopAdapter(@LayoutRes int layoutResId, @Nullable List<LikeShopInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeShopInfo item) {
        final RoundImageView headImageView = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), headImageView);
        TextView tvNickname = helper.getView(R.id.tv_service_name);
        TextView tvServiceTitle = helper.getView(R.id.tv_service_title);
        ImageView ivServiceMain = helper.getView(R.id.iv_service_main);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getShop_pic(), ivServiceMain);
        // The tv_service_name view carries the shop title and tv_service_title is hidden. Both
        // visibilities are set on every bind, so a recycled row never keeps another item's state.
        tvNickname.setVisibility(View.VISIBLE);
        tvNickname.setText(item.getTitle());
        tvServiceTitle.setVisibility(View.GONE);
        helper.setText(R.id.tv_service_content, item.getContent()).
                setText(R.id.tv_nickname, AppUtils.decode(item.getName()));
        RelativeLayout rlUserInfo = helper.getView(R.id.rl_user_info);
        // This is an exact class comparison: only a ServicesListActivity host hides the user
        // block, and a subclass of it would not match.
        if (helper.itemView.getContext().getClass() == ServicesListActivity.class) {
            rlUserInfo.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on each bind and read getAdapterPosition at click time. The
        // reported index therefore follows later inserts or removals rather than the position at
        // bind time.
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnHeaderClickListener.onHeaderClick(helper.getAdapterPosition());
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemViewClickListener.onItemViewClick(helper.getAdapterPosition());
            }
        });
        View view = helper.getView(R.id.view_is_new);
        // Only the exact string "1" shows view_is_new; null, empty or any other value hides it.
        // Both branches set visibility, so a recycled row cannot keep the marker of a previous
        // item.
        if (!TextUtils.isEmpty(item.getIs_like()) && item.getIs_like().equals("1")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(int position);
    }

    /**
     * Receives avatar clicks; it is assigned only through setOnHeaderClickListener.
     */
    private OnHeaderClickListener mOnHeaderClickListener;

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        mOnHeaderClickListener = onHeaderClickListener;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(int position);
    }

    /**
     * Receives whole-row clicks; it is assigned only through setOnItemViewClickListener.
     */
    private OnItemViewClickListener mOnItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }
}
