/*
 * A contact picker over FollowUser rows. Each row shows an avatar that opens the user's profile
 * when tapped, the name or the nickname as fallback, and a check icon. Selection lives on each
 * item's selected flag. A tap on the follow layout toggles that flag, updates the icon directly,
 * and reports the position and new state to the listener set with setOnSearchClickListener. When
 * the constructor receives false for multiple selection, selectedPosition tracks the single chosen
 * row and blocks picking another until that one is cleared.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class SearchContactsAdapter extends BaseQuickAdapter<FollowUser, BaseViewHolder> {
    private OnSearchClickListener mOnSearchClickListener;
    /**
     * -1 means nothing is chosen; the field is read and written only in single-select mode.
     */
    private int selectedPosition = -1;
    private boolean canMultipleSelect = true;
    public SearchContactsAdapter(int layoutResId, List<FollowUser> data,boolean canMultipleSelect) {
        super(layoutResId, data);
        this.canMultipleSelect = canMultipleSelect;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FollowUser item) {
        RoundImageView headImgUrl = helper.getView(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(helper.getConvertView().getContext(), item.getAvatar(), headImgUrl);
        headImgUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonalActivity.Launch((Activity)helper.itemView.getContext(),item.getUid());
            }
        });
        // The stored name wins when it is non-empty; otherwise the decoded nickname is shown.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getName()));
        } else {
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getNickname()));
        }
        final ImageView chooseState = helper.getView(R.id.iv_choose_contact);
        // A selected row that can still be cancelled is drawn at full opacity, and a selected row
        // that cannot be cancelled is dimmed to half.
        if (item.isSelected()) {
            chooseState.setImageResource(R.mipmap.icon_choose_in);
            if (item.isCanCancel()) {
                chooseState.setAlpha(1.0f);
            } else {
                chooseState.setAlpha(0.5f);
            }
        } else {
            chooseState.setImageResource(R.mipmap.icon_choose);
        }
        LinearLayout mFollowLayout = helper.getView(R.id.ll_add_follow);
        // A selected row that cannot be cancelled has its layout disabled, so its click handler
        // below does not fire and the selection stays fixed.
        if (!item.isCanCancel() && item.isSelected()) {
            mFollowLayout.setEnabled(false);
        } else {
            mFollowLayout.setEnabled(true);
        }
        mFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isSelected()) {
                    if (canMultipleSelect){
                        chooseState.setImageResource(R.mipmap.icon_choose_in);
                        item.setSelected(true);
                    }else {
                        // In single-select mode, choosing a second row fails while one is held.
                        // For example, with row 2 chosen, tapping row 5 shows a toast and returns
                        // before any state change or listener call; tapping row 2 again clears it.
                        if (selectedPosition != -1) {
                            ToastUtils.show("每次只能选择一个用户");
                            return;
                        }
                        selectedPosition = helper.getAdapterPosition();
                        chooseState.setImageResource(R.mipmap.icon_choose_in);
                        item.setSelected(true);
                    }

                } else {
                    if (!canMultipleSelect){
                        // The recorded position is cleared only when the row being unselected is
                        // the recorded one, so clearing some other selected row leaves the
                        // single-select lock in place.
                        if (selectedPosition == helper.getAdapterPosition())
                            selectedPosition = -1;
                    }
                    chooseState.setImageResource(R.mipmap.icon_choose);
                    item.setSelected(false);
                }
                // The listener receives the state after the toggle, so true means the row was just
                // chosen.
                mOnSearchClickListener.onSearchClick(helper.getAdapterPosition(), item.isSelected());
            }
        });
    }

    public interface OnSearchClickListener {
        void onSearchClick(int position, boolean state);
    }

    public void setOnSearchClickListener(OnSearchClickListener mOnSearchClickListener) {
        this.mOnSearchClickListener = mOnSearchClickListener;
    }
}
