/*
 * Binds rows of works articles: a cover image, title and content text, and an optional more
 * button. The isEdit flag fixed at construction decides whether the more button is shown and
 * wired; in edit mode its tap goes to the more listener with the row's position. Tapping the row
 * body opens WorksArticleDetailActivity for that article.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.ui.activity.WorksArticleDetailActivity;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class WorksArticleAdapter extends BaseQuickAdapter<WorksArticleData, BaseViewHolder> {

    private OnMoreClickListener mOnMoreClickListener;

    private boolean isEdit;

    public WorksArticleAdapter(int layoutResId, List<WorksArticleData> data, boolean isEdit) {
        super(layoutResId, data);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WorksArticleData item) {

        // The cover URL is media_url with the fixed query suffix appended on every bind.
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getMedia_url()+"?imageView2/1/w/500/h/500", (ImageView) helper.getView(R.id.iv_service_main));

        ((TextView) helper.getView(R.id.tv_service_title)).setText(item.getName());
        ((TextView) helper.getView(R.id.tv_service_content)).setText(item.getContent());

        ImageView rl_more_layout = helper.getView(R.id.rl_more_layout);
        // Only edit mode shows and wires the more button; its listener is called without a null
        // check, so it must be set before an editable list is tapped.
        if (isEdit) {
            rl_more_layout.setVisibility(View.VISIBLE);

            rl_more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnMoreClickListener.onMoreClick(helper.getAdapterPosition());
                }
            });
        } else {
            rl_more_layout.setVisibility(View.GONE);
        }


        LinearLayout ll_my_service_layout = helper.getView(R.id.ll_my_service_layout);
        ll_my_service_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the row's context to be an Activity; the launch passes the
                // article id, a literal "1" and the works id captured from the final item.
                WorksArticleDetailActivity.Launch((Activity) helper.itemView.getContext(), item.getId(),"1",item.getWorksId());
            }
        });

    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    /**
     * 作品文章更多设置的回调接口
     */
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

}
