/*
 * Shows one round avatar for each RelayInfo, taken from its avatar field.
 */
package com.selvivio.mails.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.RelayInfo;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class ShareDetailRelayAdapter extends BaseQuickAdapter<RelayInfo, BaseViewHolder> {

    public ShareDetailRelayAdapter(int layoutResId, List<RelayInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelayInfo item) {
        RoundImageView view = helper.getView(R.id.iv_head_image);
        // Only the avatar is bound, so any other fields of RelayInfo are not displayed in these
        // cells.
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), view);
    }
}
