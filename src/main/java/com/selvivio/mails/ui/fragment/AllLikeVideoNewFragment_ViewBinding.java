package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

public class AllLikeVideoNewFragment_ViewBinding implements Unbinder {
  private AllLikeVideoNewFragment target;

  private View view_rl_header;

  private View view_ibtn_like;

  private View view_ibtn_dislike;

  private View view_ibtn_share;

  private View view_tv_likes;

  private View view_iv_header;

  public AllLikeVideoNewFragment_ViewBinding(final AllLikeVideoNewFragment target, View source) {
    this.target = target;

    View view;
    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.rv_all_like_video_list = Utils.findRequiredViewAsType(source, R.id.rv_all_like_video_list, "field 'rv_all_like_video_list'", RecyclerView.class);
    target.rl_all_like_video_details = Utils.findRequiredViewAsType(source, R.id.rl_all_like_video_details, "field 'rl_all_like_video_details'", RelativeLayout.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.rlv_video_snap_play = Utils.findRequiredViewAsType(source, R.id.rlv_video_snap_play, "field 'rlv_video_snap_play'", RecyclerView.class);
    target.smart_refresh_layout_details = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_details, "field 'smart_refresh_layout_details'", SmartRefreshLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.iv_dislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header' and method 'onClickRlHeader'");
    target.rl_header = Utils.castView(view, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    view_rl_header = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_like, "method 'onClickLike'");
    view_ibtn_like = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_dislike, "field 'ibtn_dislike' and method 'onDisLikeClick'");
    target.ibtn_dislike = Utils.castView(view, R.id.ibtn_dislike, "field 'ibtn_dislike'", RelativeLayout.class);
    view_ibtn_dislike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_share, "field 'ibtn_share' and method 'onShare'");
    target.ibtn_share = Utils.castView(view, R.id.ibtn_share, "field 'ibtn_share'", RelativeLayout.class);
    view_ibtn_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_likes, "field 'tv_likes' and method 'onShowLikeUser'");
    target.tv_likes = Utils.castView(view, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    view_tv_likes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLikeUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'setheaderClick'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    view_iv_header = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setheaderClick();
      }
    });
  }

  @Override
  public void unbind() {
    AllLikeVideoNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_layout = null;
    target.tv_empty = null;
    target.rv_all_like_video_list = null;
    target.rl_all_like_video_details = null;
    target.rl_header = null;
    target.tv_video_title = null;
    target.tv_top = null;
    target.iv_header = null;
    target.rlv_video_snap_play = null;
    target.smart_refresh_layout_details = null;
    target.tv_user_name = null;
    target.tv_likes = null;
    target.iv_like = null;
    target.iv_dislike = null;
    target.ibtn_dislike = null;
    target.ibtn_share = null;

    view_rl_header.setOnClickListener(null);
    view_rl_header = null;
    view_ibtn_like.setOnClickListener(null);
    view_ibtn_like = null;
    view_ibtn_dislike.setOnClickListener(null);
    view_ibtn_dislike = null;
    view_ibtn_share.setOnClickListener(null);
    view_ibtn_share = null;
    view_tv_likes.setOnClickListener(null);
    view_tv_likes = null;
    view_iv_header.setOnClickListener(null);
    view_iv_header = null;
  }
}
