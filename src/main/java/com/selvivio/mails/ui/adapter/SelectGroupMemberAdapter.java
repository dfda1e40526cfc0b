/*
 * Shows group members as rows with an avatar, a name and a check mark. Tapping a row toggles that
 * member's user id in selectIds and reports the new count to the activity's onSelected. The
 * selection lives only in selectIds. getSelectedIds returns that same list object, so callers see
 * later taps.
 */
package com.selvivio.mails.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.activity.SelectGroupMemberActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupMemberAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private SelectGroupMemberActivity mContext;

    /**
     * User ids of the selected members, in the order they were tapped.
     */
    ArrayList<String> selectIds=new ArrayList<>();

    public SelectGroupMemberAdapter(SelectGroupMemberActivity mContext, int layoutResId, List<UserInfo> data) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    public ArrayList<String> getSelectedIds(){
        return selectIds;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserInfo item) {
        final ImageView iv_selected_img=helper.getView(R.id.iv_selected_img);
        RoundImageView riv_avatar= helper.getView(R.id.riv_avatar);
        // Each UserInfo must carry a portrait URI, because it is converted to a string without a
        // check.
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getPortraitUri().toString(),riv_avatar);
        final TextView tv_member_name=helper.getView(R.id.tv_member_name);
        tv_member_name.setText(item.getName());
        // The tag holds this row's selected state, "1" for selected; it is set from selectIds on
        // every bind, so a recycled row shows the state of the member it now displays.
        boolean selected=selectIds.contains(item.getUserId());
        tv_member_name.setTag(selected?"1":"0");
        iv_selected_img.setImageResource(selected?R.mipmap.icon_choose_in:R.mipmap.icon_choose);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag decides between adding and removing, so the first tap on an unselected
                // row adds the id and the next tap removes it.
                if(tv_member_name.getTag().equals("0")) {
                    tv_member_name.setTag("1");
                    iv_selected_img.setImageResource(R.mipmap.icon_choose_in);
                    selectIds.add(item.getUserId());
                }else{
                    tv_member_name.setTag("0");
                    iv_selected_img.setImageResource(R.mipmap.icon_choose);
                    selectIds.remove(item.getUserId());
                }
                // Reports the count after the change, for example 2 after a second member is
                // added.
                mContext.onSelected(selectIds.size());
            }
        });

    }
}
