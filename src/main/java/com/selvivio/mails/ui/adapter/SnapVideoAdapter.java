/*
 * Binds video rows by passing each item's URL, its cover and the shared isStart flag to a
 * QiNiuVideoPlayView.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;

import java.util.List;

public class SnapVideoAdapter extends BaseQuickAdapter<LikeVideoData, BaseViewHolder> {
    private BaseActivity mContext;
    /**
     * Read on every bind, so setStart affects only rows bound after the call; rows already on
     * screen keep their value until they are rebound.
     */
    private boolean isStart = true;
    public SnapVideoAdapter(BaseActivity context, int layoutResId, List<LikeVideoData> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LikeVideoData item) {
        QiNiuVideoPlayView videoplayerView = helper.getView(R.id.video_play_view);
        // A null or empty cover is passed on as an empty string, so setVideoUrl never receives
        // null for the cover.
        if(!TextUtils.isEmpty(item.getCover_map())){
            videoplayerView.setVideoUrl(item.getUrl(),item.getCover_map(),isStart);
        }else{
            videoplayerView.setVideoUrl(item.getUrl(),"",isStart);
        }

    }
}
