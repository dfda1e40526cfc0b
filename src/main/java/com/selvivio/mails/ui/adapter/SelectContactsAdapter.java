/*
 * Binds each FollowUser to a contact row showing an avatar, a name and a check mark, and toggles
 * the user's selected flag when the row's follow area is tapped. Tapping the avatar opens that
 * user's profile. On each follow-area tap the listener is told the adapter position and the
 * selected state before the tap. The toggle is applied only afterwards, and only if canSelect is
 * true, so a listener that calls canSelect(...) decides whether that same tap takes effect. In
 * single-select mode, selectedPosition records the one row chosen through taps.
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

public class SelectContactsAdapter extends BaseQuickAdapter<FollowUser, BaseViewHolder> {

    /**
     * Called on every follow-area tap without a null check, so it must be set before the first
     * tap.
     */
    private OnFollowClickListener mOnFollowClickListener;

    /**
     * Adapter position of the row chosen in single-select mode, or -1 when none is chosen; only
     * taps change it.
     */
    private int selectedPosition = -1;

    private boolean canMultipleSelect = true;

    /**
     * Read by the tap handler after the listener returns; it defaults to false, so taps leave the
     * selection unchanged until canSelect(true) is called.
     */
    boolean canSelect;

    public SelectContactsAdapter(int layoutResId, List<FollowUser> data, boolean canMultipleSelect) {
        super(layoutResId, data);

        this.canMultipleSelect = canMultipleSelect;

    }


    @Override
    protected void convert(final BaseViewHolder helper, final FollowUser item) {
        RoundImageView view = helper.getView(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(helper.getConvertView().getContext(), item.getAvatar(), view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonalActivity.Launch((Activity) helper.itemView.getContext(),item.getUid());
            }
        });
        // Shows the name when present and falls back to the nickname; both pass through
        // AppUtils.decode.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getName()));
        } else {
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getNickname()));
        }

        final ImageView iv_choose_contact = helper.getView(R.id.iv_choose_contact);

        if (item.isSelected()) {
            iv_choose_contact.setImageResource(R.mipmap.icon_choose_in);

            // A selection that cannot be cancelled is drawn at half opacity to show it is fixed.
            if (item.isCanCancel()) {
                iv_choose_contact.setAlpha(1.0f);
            } else {
                iv_choose_contact.setAlpha(0.5f);
            }

        } else {
            iv_choose_contact.setImageResource(R.mipmap.icon_choose);
        }

        LinearLayout view2 = helper.getView(R.id.ll_add_follow);
        // Disabling the follow area for fixed selections keeps them from being toggled off.
        if (!item.isCanCancel()&& item.isSelected()){
            view2.setEnabled(false);
        }else{
            view2.setEnabled(true);
        }
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag passed is the state before this tap, so true means the tap is a
                // deselect.
                mOnFollowClickListener.onOnFollowClick(helper.getAdapterPosition(), item.isSelected());
                if (!canSelect) {
                    return;
                }
                if (!item.isSelected()) {
                    if (canMultipleSelect) {
                        iv_choose_contact.setImageResource(R.mipmap.icon_choose_in);
                        item.setSelected(true);

                    } else {
                        // Example: in single-select mode, with row 3 chosen, tapping row 5 only
                        // shows the toast; row 3 must be deselected first to reset this to -1.
                        if (selectedPosition != -1) {
                            ToastUtils.show("每次只能选择一个用户");
                            return;
                        } else {
                            selectedPosition = helper.getAdapterPosition();
                            iv_choose_contact.setImageResource(R.mipmap.icon_choose_in);
                            item.setSelected(true);
                        }
                    }
                } else {
                    // Clears the recorded position only when the row being deselected is the one
                    // recorded.
                    if (!canMultipleSelect) {
                        if (selectedPosition == helper.getAdapterPosition()) {
                            selectedPosition = -1;
                        }
                    }
                    iv_choose_contact.setImageResource(R.mipmap.icon_choose);
                    item.setSelected(false);
                }
            }
        });
    }

    public void canSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setOnFollowClickListener(OnFollowClickListener mOnFollowClickListener) {
        this.mOnFollowClickListener = mOnFollowClickListener;
    }

    public interface OnFollowClickListener {
        void onOnFollowClick(int position, boolean isFollowed);
    }

}
