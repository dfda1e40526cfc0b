/*
 * Renders ServiceData rows, each with a rounded cover, a title and content taken from the item.
 * The row at adapter position 0 acts as a header: it shows the buy section and a separate name
 * view, and its text and picture are replaced by the values stored through setServiceTitle,
 * setServiceBrief and setServicePic. Those setters therefore need to run before that row binds for
 * the header to show them. Taps on the like area and the pay button go to listeners stored by
 * their setters. isServiceLikes asks the server whether an id is liked, then records the answer in
 * isLiked and updates a heart image to match.
 */
package com.selvivio.mails.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.PicIsLike;
import com.selvivio.mails.model.entity.ServiceData;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class OrtherExclusiveServiceAdapter extends BaseQuickAdapter<ServiceData, BaseViewHolder> {
    private OnPayClickListener mOnPayClickListener;
    private OnLikeClickListener mOnLikeClickListener;
    /**
     * Header-only values read when position 0 binds; each stays null until its setter is called.
     */
    private String serviceTitle, servicebrief, servicePic;
    /**
     * Written only by the success callback of isServiceLikes, so it is false until a like query
     * has succeeded.
     */
    private boolean isLiked;
    private OnServiceClickListener mOnServiceClickListener;
    public OrtherExclusiveServiceAdapter(int layoutResId, List<ServiceData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ServiceData item) {
        // Every row first loads the item's own cover; position 0 then loads servicePic into the
        // same view further down.
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getCover(),(ImageView)helper.getView(R.id.iv_service_main));
       helper.setText(R.id.tv_service_title,item.getTitle())
               .setText(R.id.tv_service_content,item.getContent());
        final TextView name =helper.getView(R.id.tv_service_title);
        final TextView content =helper.getView(R.id.tv_service_content);
        RelativeLayout relativeLayout =helper.getView(R.id.buy_service_layout);
        final TextView servName =helper.getView(R.id.tv_service_name);
        // Both branches set the buy layout and title visibility because a recycled holder may have
        // last shown the other kind of row.
        if (helper.getAdapterPosition()==0) {
            relativeLayout.setVisibility(View.VISIBLE);
             final ImageView iv_like = helper.getView(R.id.iv_like);
            RelativeLayout ibtn_like = helper.getView(R.id.ibtn_like);
            ibtn_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the item's id together with the heart ImageView, so it can
                    // change the icon in place without rebinding the row.
                    mOnLikeClickListener.onLikeClick(item.getId(),iv_like);
                }
            });
            servName.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            servName.setText(serviceTitle);
            content.setText(servicebrief);
            // Reloads the main image with the header picture, replacing the item cover requested a
            // few lines above.
            GlideUtils.loadRoundImg(helper.itemView.getContext(),servicePic,(ImageView)helper.getView(R.id.iv_service_main));
           Button pay = helper.getView(R.id.btn_pay_service);
            // The pay button is hidden here; its click handler reports the current adapter
            // position to the pay listener.
            pay.setVisibility(View.GONE);
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPayClickListener.onPayClick(helper.getAdapterPosition());
                }
            });
        } else {
            // Non-header rows hide the buy section and show the item title again.
            relativeLayout.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the result of the most recent successful like query, or false before any has
     * completed.
     */
    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Sends a GET to "User/isLike" through NetCore with type "3" and the given id, and parses the
     * reply as PicIsLike. On a successful reply, an islike value of "1" sets isLiked to true and
     * shows the red heart. Any other value sets it to false and shows the plain like icon. An
     * unsuccessful reply shows a toast with its message, and so does a transport failure.
     */
    private void isServiceLikes(String id, final ImageView ivLike) {
        BaseRequest request = new BaseRequest();
        request.addData("type", "3");
        request.addData("id", id);
        NetCore.getInstance().get("User/isLike", request, new CallBack<PicIsLike>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PicIsLike> response) {
                if (response.isSuccess()) {
                    // Only the exact string "1" counts as liked; for example "0" or "2" both fall
                    // to the plain icon.
                    if (response.getSimpleData().getIslike().equals("1")) {
                        isLiked = true;
                        ivLike.setImageResource(R.mipmap.icon_heart_red);
                    } else {
                        isLiked = false;
                        ivLike.setImageResource(R.mipmap.icon_like);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PicIsLike.class);
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public void setServiceBrief(String servicebrief) {
        this.servicebrief = servicebrief;
    }

    public void setServicePic(String servicePic) {
        this.servicePic = servicePic;
    }

    public interface OnPayClickListener {
        void onPayClick(int position);
    }
    public interface OnServiceClickListener {
        void onServiceClick(ServiceData serviceData);
    }
    public void setOnPayClickListener(OnPayClickListener mOnPayClickListener) {
        this.mOnPayClickListener = mOnPayClickListener;
    }
    public interface OnLikeClickListener {
        void onLikeClick(String id, ImageView likeView);
    }

    public void setOnLikeClickListener(OnLikeClickListener mOnLikeClickListener) {
        this.mOnLikeClickListener = mOnLikeClickListener;
    }

    public void setOnServiceClickListener(OnServiceClickListener mOnServiceClickListener) {
        this.mOnServiceClickListener = mOnServiceClickListener;
    }
}
