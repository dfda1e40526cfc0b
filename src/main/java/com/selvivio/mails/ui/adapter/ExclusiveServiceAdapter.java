/*
 * Binds ServiceData items into list rows with two layouts, picked by the exact class of the
 * context given to the constructor. With an ExclusiveServicesActivity context a row shows the pics
 * image and the name view. With any other context it shows the cover image and the title view.
 * Every text field goes through AppUtils.decode before display. Taps on the avatar and on the
 * whole row go to two listener interfaces with the holder's current adapter position, so both
 * setters are expected to be called before rows can be tapped.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.ServiceData;
import com.selvivio.mails.ui.activity.ExclusiveServicesActivity;
import com.selvivio.mails.ui.activity.ServicesListActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class ExclusiveServiceAdapter extends BaseQuickAdapter<ServiceData, BaseViewHolder> {

    /**
     * The context passed to the constructor; convert compares its exact runtime class to choose
     * the layout mode.
     */
    Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnItemViewClickListener mOnItemViewClickListener;

    public ExclusiveServiceAdapter(Context context, int layoutResId, List<ServiceData> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ServiceData item) {
        RoundImageView ivHeadImage = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), ivHeadImage);

        TextView mServiceNameView = helper.getView(R.id.tv_service_name);
        TextView mServiceTitleView = helper.getView(R.id.tv_service_title);
        // The == class test does not match subclasses, so a subclass of ExclusiveServicesActivity
        // takes the cover/title branch.
        if (mContext.getClass() == ExclusiveServicesActivity.class) {
            GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getPics(), (ImageView) helper.getView(R.id.iv_service_main));
            mServiceNameView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getTitle())) {
                mServiceNameView.setText(AppUtils.decode(item.getTitle()));
            } else {
                // An empty or null title shows the literal text "[null]" rather than leaving the
                // view blank.
                mServiceNameView.setText("[null]");
            }
            // Only the name view is used in this mode; the else branch never sets the name view's
            // visibility, so the layout's default applies there.
            mServiceTitleView.setVisibility(View.GONE);
        } else {
            GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getCover(), (ImageView) helper.getView(R.id.iv_service_main));
            if (!TextUtils.isEmpty(item.getTitle())) {
                mServiceTitleView.setText(AppUtils.decode(item.getTitle()));
            } else {
                mServiceTitleView.setText("[null]");
            }
        }

        //内容
        if (!TextUtils.isEmpty(item.getContent())) {
            // Content and nickname are written only when non-empty; otherwise these views are left
            // untouched.
            helper.setText(R.id.tv_service_content, AppUtils.decode(item.getContent()));
        }


        //昵称
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_nickname, AppUtils.decode(item.getName()));
        }

        RelativeLayout rlUserInfo = helper.getView(R.id.rl_user_info);
        // This check reads the item view's context, not mContext, and only ever hides the
        // user-info block; it stays visible otherwise as set by the layout.
        if (helper.itemView.getContext().getClass() == ServicesListActivity.class) {
            rlUserInfo.setVisibility(View.GONE);
        }



        //点击头像
        ivHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it reflects inserts and removals
                // since binding; it is RecyclerView.NO_POSITION (-1) when the holder is no longer
                // attached.
                mOnHeaderClickListener.onHeaderClick(helper.getAdapterPosition());
            }
        });

        //点击列表
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemViewClickListener.onItemViewClick(helper.getAdapterPosition());
            }
        });

        View mIsNew = helper.getView(R.id.view_is_new);
        // The marker is shown only when is_like is exactly "1"; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(item.getIs_like()) && item.getIs_like().equals("1")) {
            mIsNew.setVisibility(View.VISIBLE);
        } else {
            mIsNew.setVisibility(View.GONE);
        }
    }


    /**
     * Callback for avatar taps, receiving the row's adapter position.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(int position);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    /**
     * Callback for taps anywhere on the row, receiving the row's adapter position.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }
}
