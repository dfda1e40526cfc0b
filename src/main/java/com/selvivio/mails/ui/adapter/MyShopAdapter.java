/*
 * Binds shop posts into rows with a collapsible text body, an avatar and a nested grid of
 * pictures. Text length is measured after layout on a second copy of the content. That measurement
 * decides whether the visible copy is clamped to four lines and the expand toggle is shown, and
 * the toggle's tag then carries the state between clicks. Each row builds a fresh GridImageAdapter
 * whose column count and margins depend on the picture count. A tap on a picture opens
 * LocalImagePagerActivity through imageBrower, passing the on-screen bounds of every grid image.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.http.model.ShopInfo;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.ui.activity.LocalImagePagerActivity;
import com.selvivio.mails.ui.activity.MineShopActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class MyShopAdapter extends BaseQuickAdapter<ShopInfo, BaseViewHolder> {

    /**
     * Host activity, used for image loading, the grid layout managers and launching the pager. Its
     * exact class also decides whether the delete icon shows.
     */
    Activity mContext;
    public MyShopAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<ShopInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }
    /**
     * Fallback name shown when an item has no name. Until setNickName is called, the empty default
     * is what gets decoded and shown.
     */
    String nickNameStr ="";
    @Override
    protected void convert(BaseViewHolder helper, final ShopInfo item) {
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        if(!TextUtils.isEmpty(item.getName())){
            tv_nickname.setText(AppUtils.decode(item.getName()));
        }else{
            tv_nickname.setText(AppUtils.decode(nickNameStr));
        }

        TextView tv_item_content = helper.getView(R.id.tv_item_content);

        tv_item_content.setText(AppUtils.decode(item.getContent()));
        // A second view holding the same content with no line limit set here, so its getLineCount
        // reports the full length even after the visible copy is clamped.
        final TextView tv_item_content_develop = helper.getView(R.id.tv_item_content_develop);
        tv_item_content_develop.setText(AppUtils.decode(item.getContent()));
        final TextView tv_develop = helper.getView(R.id.tv_develop);

        // post defers the check until after layout, when getLineCount is meaningful; before layout
        // it returns 0. The toggle is hidden first so a recycled row does not keep the previous
        // item's toggle. Example: content that wraps to 6 lines clamps the visible copy to 4 and
        // shows the toggle with text "展开" and tag "1".
        tv_item_content_develop.post(new Runnable() {
            @Override
            public void run() {
                tv_develop.setVisibility(View.GONE);
                if (tv_item_content_develop.getLineCount() > 4) {
                    tv_item_content.setMaxLines(4);
                    tv_develop.setVisibility(View.VISIBLE);
                    tv_develop.setText("展开");
                    tv_develop.setTag("1");
                }
            }
        });
        tv_develop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "1" means collapsed: the click lifts the limit to Integer.MAX_VALUE and
                // stores "2". Any other tag re-clamps the text to 4 lines and stores "1". The
                // runnable above sets the first tag and is the only place that shows this toggle.
                if(tv_develop.getTag().equals("1")){
                    tv_develop.setText("收起");
                    tv_item_content.setMaxLines(Integer.MAX_VALUE);
                    tv_develop.setTag("2");
                }else{
                    tv_item_content.setMaxLines( 4);
                    tv_develop.setText("展开");
                    tv_develop.setTag("1");
                }
            }
        });
        RoundImageView headImageView = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(mContext,item.getAvatar(),headImageView);
        RecyclerView rlvPicture = helper.getView(R.id.rlv_pictures);
        ImageView ivComment = helper.getView(R.id.iv_comment);
        // A null images array hides the grid. An empty array still takes this branch and shows a
        // three-column grid with no cells.
        if(item.getImages() != null){
            rlvPicture.setVisibility(View.VISIBLE);
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < item.getImages().length; i++){
                datas.add("https://"+item.getImages()[i]);
            }
            int layoutId = R.layout.item_grid_images;

            // One picture gives a single column with the one-image cell layout, four pictures give
            // a 2x2 grid, and any other count gives three columns. The first two cases use a 250
            // px right margin and the last a 14 px one; setMargins takes pixels.
            if (item.getImages().length == 1) {
                layoutId = R.layout.item_one_grid_images;
                rlvPicture.setLayoutManager(new GridLayoutManager(mContext, 1));
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl.setMargins(0, 21, 250, 0);
                rlvPicture.setLayoutParams(rl);
            } else if (item.getImages().length == 4) {
                layoutId = R.layout.item_four_grid_images;
                rlvPicture.setLayoutManager(new GridLayoutManager(mContext, 2));
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl.setMargins(0, 21, 250, 0);
                rlvPicture.setLayoutParams(rl);
            } else {
                rlvPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl.setMargins(0, 21, 14, 0);
                rlvPicture.setLayoutParams(rl);
            }
            // A new grid adapter is created on every bind, so the picker listener captures this
            // row's datas and item.
            final GridImageAdapter mGridAdapter = new GridImageAdapter(mContext, layoutId,datas);
            rlvPicture.setAdapter(mGridAdapter);

            mGridAdapter.setOnPickerListener(new GridImageAdapter.OnPickerListener() {
                @Override
                public void onPicker(int position, List<ImgOptionEntity> imgUrlLists) {
                    // The guard skips a position equal to the list size, which lies past the last
                    // picture. The bounds of every grid image view are collected so the pager gets
                    // one ImgOptionEntity per image view.
                    if (datas.size() != position) {
                        LogUtils.eLong(datas.size()+"imgUrlLists:"+datas.get(position));
                        List<ImgOptionEntity> bounds = new ArrayList<>();
                        for (int i = 0;i<mGridAdapter.getImageViews().size();i++){
                            bounds.add(JMatrixUtil.getDrawableBoundsInView(mGridAdapter.getImageViews().get(i)));
                        }
                        imageBrower(position,item.getImages(),bounds);
                    }
                }
            });
        }else{
            rlvPicture.setVisibility(View.GONE);
        }
        // Visibility is reset to VISIBLE before the host check so a recycled row ends in a known
        // state. Only a MineShopActivity host shows the delete icon.
        ivComment.setVisibility(View.VISIBLE);
        if (mContext.getClass() == MineShopActivity.class){
            ivComment.setImageResource(R.drawable.rc_ic_multi_delete);
        }else {
            ivComment.setVisibility(View.GONE);
        }

        RelativeLayout rlLiveLayout = helper.getView(R.id.rl_comment);

        // Clicks on the comment area go to the delete listener with the current adapter position,
        // whatever the host is.
        rlLiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteClickListener.onDelete(helper.getAdapterPosition());
            }
        });


    }

    /**
     * Stores the fallback name; rows bound before this call keep their old text until they are
     * bound again.
     */
    public void setNickName(String nickName){
        nickNameStr = nickName;
    }

    /**
     * Passes the starting index, the unprefixed image paths, the constant 1 and the bounds list to
     * LocalImagePagerActivity.Launch.
     */
    private void imageBrower(int position, String[] urls,List<ImgOptionEntity> options) {
        LocalImagePagerActivity.Launch(mContext,position,urls, 1,options);
    }

    public interface OnDeleteClickListener{
        void onDelete(int position);
    }

    private OnDeleteClickListener mOnDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener){
        mOnDeleteClickListener = onDeleteClickListener;
    }
}
