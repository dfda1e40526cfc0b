/*
 * Binds discover-feed rows for short-push works: author avatar, cover, decoded title, a type
 * label, an optional decoded tag and the like count with a liked or unliked heart. Taps on the
 * avatar, the whole row and the like button go to three listener interfaces, each given the
 * adapter position read at tap time. The like tap first passes NewIntentUtils.canNewIntent and is
 * dropped when that returns false. The header and row listeners are called without a null check,
 * so they must be set before a tap.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.WorksDiscoverData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class ShortPushDiscoverAdapter extends BaseQuickAdapter<WorksDiscoverData, BaseViewHolder> {

    private OnHeaderClickListener mOnHeaderClickListener;
    private OnItemViewClickListener mOnItemViewClickListener;
    private OnLikeListener mOnLikeListener;
    Context mContext;

    public ShortPushDiscoverAdapter(Context context, int layoutResId, List<WorksDiscoverData> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksDiscoverData item) {
        //头像url
        RoundImageView ivHeadImage = helper.getView(R.id.iv_head_image);
        // Both images load with the item view's own context rather than the context passed to the
        // constructor.
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getAuthor_avatar(), ivHeadImage);

        //短推封面url
        ImageView ivCoverImage = helper.getView(R.id.iv_like_works_main);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getCover_pic(), ivCoverImage);

        //标题
        TextView tvTitle = helper.getView(R.id.tv_like_works_title);
        String strTitle;
        // An empty or null name clears the text, so a recycled row never keeps the previous title.
        if(!TextUtils.isEmpty(item.getName())) {
            strTitle = AppUtils.decode(item.getName());
            tvTitle.setText(strTitle);
        }else{
            tvTitle.setText("");
        }


        //短推类型
        String workType;
        // Type "1" and "2" each map to their own label; any other value, null included, gets the
        // third label.
        if("1".equals(item.getType())){
            workType = "#全新商品";
        }else if("2".equals(item.getType())){
            workType = "#二手闲杂";
        }else {
            workType = "#广告营销";
        }
        helper.setText(R.id.tv_short_push_type, workType);


        //标签
        TextView tvTag = helper.getView(R.id.tv_tag);
        // The tag line is shown with a fixed prefix only when a tag exists, and is hidden with
        // GONE otherwise.
        if ( !TextUtils.isEmpty(item.getTag())) {
            String tag = "标签# " + AppUtils.decode(item.getTag());
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tag);
        } else {
            tvTag.setVisibility(View.GONE);
        }


        //点赞数
        helper.setText(R.id.tv_like_count, item.getLike_count());
        ImageView ivIsLike = helper.getView(R.id.iv_islike);
        // Only is_like equal to "1" shows the red heart; equals is called on the value, so it must
        // not be null.
        if(item.getIs_like().equals("1")){
            ivIsLike.setImageResource(R.mipmap.icon_heart_red);
        }else{
            ivIsLike.setImageResource(R.mipmap.icon_like);
        }

        ivHeadImage.setOnClickListener(new View.OnClickListener() {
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

        LinearLayout llLike = helper.getView(R.id.ll_like_short_push_btn);
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canNewIntent returns false the tap is ignored; the like listener is
                // optional and is skipped when unset.
                if (!NewIntentUtils.canNewIntent()){
                    return;
                }
                if (mOnLikeListener != null) mOnLikeListener.OnLike(helper.getAdapterPosition());
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        mOnHeaderClickListener = onHeaderClickListener;
    }

    /**
     * Receives the adapter position of the row whose avatar was tapped.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(int position);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        mOnLikeListener = onLikeListener;
    }

    /**
     * Receives the adapter position of the row whose like button passed the canNewIntent check.
     */
    public interface OnLikeListener {
        void OnLike(int position);
    }

}
