/*
 * Connects the share-ranking video play screen's views to fields on its activity, routes clicks on
 * seven views to the activity's handlers, and undoes both on unbind. The two-argument constructor
 * finds each view by id under a root view, casts it to the field's type and assigns it. The
 * one-argument form uses the activity window's decor view as that root. Views that get a click
 * listener are also kept in this object so unbind can remove their listeners. unbind works once; a
 * second call throws because target is already null.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

public class ShareRankingVideoPlayActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null and uses that null to detect a
     * repeated unbind.
     */
    private ShareRankingVideoPlayActivity target;
    /**
     * Each of these fields holds one view that was given a click listener, so unbind can detach
     * the listener and drop the reference.
     */
    private View view2131624293;
    private View view2131624458;
    private View view2131624320;
    private View view2131624481;
    private View view2131624483;
    private View view2131624486;
    private View view2131624487;

    public ShareRankingVideoPlayActivity_ViewBinding(ShareRankingVideoPlayActivity shareRankingVideoPlayActivity) {
        // Searching from the decor view covers the activity's whole window hierarchy.
        this(shareRankingVideoPlayActivity, shareRankingVideoPlayActivity.getWindow().getDecorView());
    }

    public ShareRankingVideoPlayActivity_ViewBinding(final ShareRankingVideoPlayActivity shareRankingVideoPlayActivity, View view) {
        this.target = shareRankingVideoPlayActivity;
        // findRequiredView throws if no view with this id exists under the root; the description
        // string names the field and the method so that error says which binding failed.
        View findRequiredView = Utils.findRequiredView(view, R.id.ibtn_back, "field 'ibtn_back' and method 'onLeftClick'");
        // castView throws if the found view is not a RelativeLayout, so a layout change to another
        // view type fails here rather than at first use.
        shareRankingVideoPlayActivity.ibtn_back = Utils.castView(findRequiredView, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
        this.view2131624293 = findRequiredView;
        // A debouncing listener is used, so a rapid second tap is dropped instead of calling the
        // handler twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                // Only this handler receives the clicked view; the other six take no arguments.
                shareRankingVideoPlayActivity.onLeftClick(view);
            }
        });
        // Fields without a click handler use findRequiredViewAsType, which does lookup and cast in
        // one call; no view reference is kept for them here.
        shareRankingVideoPlayActivity.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        shareRankingVideoPlayActivity.ll_rank_title = Utils.findRequiredViewAsType(view, R.id.ll_rank_title, "field 'll_rank_title'", LinearLayout.class);
        shareRankingVideoPlayActivity.rlv_video_snap_play = Utils.findRequiredViewAsType(view, R.id.rlv_video_snap_play, "field 'rlv_video_snap_play'", RecyclerView.class);
        // The header image is both a field and a click target, calling setheaderClick.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_header, "field 'iv_header' and method 'setheaderClick'");
        shareRankingVideoPlayActivity.iv_header = Utils.castView(findRequiredView2, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
        this.view2131624458 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                shareRankingVideoPlayActivity.setheaderClick();
            }
        });
        // rl_header has its own listener, separate from the one on iv_header, and calls
        // onClickRlHeader.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rl_header, "field 'rl_header' and method 'onClickRlHeader'");
        shareRankingVideoPlayActivity.rl_header = Utils.castView(findRequiredView3, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        this.view2131624320 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                shareRankingVideoPlayActivity.onClickRlHeader();
            }
        });
        shareRankingVideoPlayActivity.iv_like = Utils.findRequiredViewAsType(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
        // The like-count text itself is clickable and calls onShowLikeUser.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_likes, "field 'tv_likes' and method 'onShowLikeUser'");
        shareRankingVideoPlayActivity.tv_likes = Utils.castView(findRequiredView4, R.id.tv_likes, "field 'tv_likes'", TextView.class);
        this.view2131624481 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                shareRankingVideoPlayActivity.onShowLikeUser();
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.ibtn_dislike, "field 'ibtn_dislike' and method 'onDisLikeClick'");
        shareRankingVideoPlayActivity.ibtn_dislike = Utils.castView(findRequiredView5, R.id.ibtn_dislike, "field 'ibtn_dislike'", RelativeLayout.class);
        this.view2131624483 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                shareRankingVideoPlayActivity.onDisLikeClick();
            }
        });
        shareRankingVideoPlayActivity.iv_dislike = Utils.findRequiredViewAsType(view, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
        shareRankingVideoPlayActivity.tv_user_name = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        shareRankingVideoPlayActivity.tv_top = Utils.findRequiredViewAsType(view, R.id.tv_top, "field 'tv_top'", TextView.class);
        View findRequiredView6 = Utils.findRequiredView(view, R.id.ibtn_share, "field 'ibtn_share' and method 'onShare'");
        shareRankingVideoPlayActivity.ibtn_share = Utils.castView(findRequiredView6, R.id.ibtn_share, "field 'ibtn_share'", RelativeLayout.class);
        this.view2131624486 = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                shareRankingVideoPlayActivity.onShare();
            }
        });
        shareRankingVideoPlayActivity.tv_video_title = Utils.findRequiredViewAsType(view, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
        shareRankingVideoPlayActivity.smart_refresh_layout = Utils.findRequiredViewAsType(view, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        // ibtn_like is bound only to a click method and not to a field, so unbind clears its
        // listener but has no activity field to null for it.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.ibtn_like, "method 'onClickLike'");
        this.view2131624487 = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                shareRankingVideoPlayActivity.onClickLike();
            }
        });
    }

    /**
     * Clears the activity's view fields first, then detaches every listener that the constructor
     * attached.
     */
    public void unbind() {
        ShareRankingVideoPlayActivity shareRankingVideoPlayActivity = this.target;
        // A second unbind call ends here with an exception, because the first call already set
        // target to null.
        if (shareRankingVideoPlayActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fields drops the activity's references to these views.
        shareRankingVideoPlayActivity.ibtn_back = null;
        shareRankingVideoPlayActivity.iv_back = null;
        shareRankingVideoPlayActivity.ll_rank_title = null;
        shareRankingVideoPlayActivity.rlv_video_snap_play = null;
        shareRankingVideoPlayActivity.iv_header = null;
        shareRankingVideoPlayActivity.rl_header = null;
        shareRankingVideoPlayActivity.iv_like = null;
        shareRankingVideoPlayActivity.tv_likes = null;
        shareRankingVideoPlayActivity.ibtn_dislike = null;
        shareRankingVideoPlayActivity.iv_dislike = null;
        shareRankingVideoPlayActivity.tv_user_name = null;
        shareRankingVideoPlayActivity.tv_top = null;
        shareRankingVideoPlayActivity.ibtn_share = null;
        shareRankingVideoPlayActivity.tv_video_title = null;
        shareRankingVideoPlayActivity.smart_refresh_layout = null;
        // Removing the listeners stops later clicks on these views from reaching the activity's
        // handlers.
        this.view2131624293.setOnClickListener(null);
        this.view2131624293 = null;
        this.view2131624458.setOnClickListener(null);
        this.view2131624458 = null;
        this.view2131624320.setOnClickListener(null);
        this.view2131624320 = null;
        this.view2131624481.setOnClickListener(null);
        this.view2131624481 = null;
        this.view2131624483.setOnClickListener(null);
        this.view2131624483 = null;
        this.view2131624486.setOnClickListener(null);
        this.view2131624486 = null;
        this.view2131624487.setOnClickListener(null);
        this.view2131624487 = null;
    }
}
