/*
 * Binds the liked-picture screen's views from a root view into an AllLikePictureFragment and
 * routes five of them to its click handlers, one of which is onShare for the share button. All
 * lookups happen in one pass in the constructor, so a missing or mistyped view throws and stops
 * binding before the later fields are set. unbind reverses this by clearing the fragment's fields
 * and then detaching the five listeners kept in the view7f fields. It may be called only once.
 */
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

public class AllLikePictureFragment_ViewBinding implements Unbinder {

    /**
     * Target is non-null from construction until unbind, and unbind uses a null value to refuse a
     * second call.
     */
    private AllLikePictureFragment target;
    /**
     * These five clickable views are kept only so that unbind can remove their listeners, and each
     * one is also stored in a fragment field under a different name.
     */
    private View view7f0901af;
    private View view7f090229;
    private View view7f0906d5;
    private View view7f0901ae;
    private View view7f0901b5;

    public AllLikePictureFragment_ViewBinding(final AllLikePictureFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when source lacks the id or the view is not the requested class, and
        // the error message names the field using the quoted string.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);

        target.smart_refresh_layout_details = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_details, "field 'smart_refresh_layout_details'", SmartRefreshLayout.class);
        target.rv_all_like_pic_details = Utils.findRequiredViewAsType(source, R.id.rv_all_like_pic_details, "field 'rv_all_like_pic_details'", RecyclerView.class);
        target.rl_all_like_pic_details = Utils.findRequiredViewAsType(source, R.id.rl_all_like_pic_details, "field 'rl_all_like_pic_details'", RelativeLayout.class);
        // The like button is fetched as a plain View so it can be cast for the fragment field and
        // also kept in view7f0901af.
        view = Utils.findRequiredView(source, R.id.ibtn_like, "field 'ibtn_like' and method 'onLikeClick'");
        target.ibtn_like = Utils.castView(view, R.id.ibtn_like, "field 'ibtn_like'", RelativeLayout.class);
        view7f0901af = view;
        // Taps pass through a debouncing listener, which drops extra clicks that arrive before it
        // re-enables on the main thread, and then call the fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClick();
            }
        });
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'setheaderClick'");
        target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
        view7f090229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setheaderClick();
            }
        });
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.tv_tops = Utils.findRequiredViewAsType(source, R.id.tv_tops, "field 'tv_tops'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_likes, "field 'tv_likes' and method 'onShowLikeUser'");
        target.tv_likes = Utils.castView(view, R.id.tv_likes, "field 'tv_likes'", TextView.class);
        view7f0906d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowLikeUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_dislike, "field 'ibtn_dislike' and method 'onDisLikeClick'");
        target.ibtn_dislike = Utils.castView(view, R.id.ibtn_dislike, "field 'ibtn_dislike'", RelativeLayout.class);
        view7f0901ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDisLikeClick();
            }
        });
        target.iv_dislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
        // The share button is clickable in this binding and forwards to onShare.
        view = Utils.findRequiredView(source, R.id.ibtn_share, "field 'ibtn_share' and method 'onShare'");
        target.ibtn_share = Utils.castView(view, R.id.ibtn_share, "field 'ibtn_share'", RelativeLayout.class);
        view7f0901b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
        // tv_ranking_image_title is a plain field lookup with no listener.
        target.tv_ranking_image_title = Utils.findRequiredViewAsType(source, R.id.tv_ranking_image_title, "field 'tv_ranking_image_title'", TextView.class);
    }

    @Override
    public void unbind() {
        AllLikePictureFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.refreshLayout = null;
        target.tv_empty = null;

        target.smart_refresh_layout_details = null;
        target.rv_all_like_pic_details = null;
        target.rl_all_like_pic_details = null;
        target.ibtn_like = null;
        target.iv_like = null;
        target.iv_header = null;
        target.rl_header = null;
        target.tv_tops = null;
        target.tv_likes = null;
        target.ibtn_dislike = null;
        target.iv_dislike = null;
        target.ibtn_share = null;
        target.tv_ranking_image_title = null;

        // Detaching the listeners ends their hold on the captured fragment, so taps after unbind
        // no longer reach handlers whose view fields are null.
        view7f0901af.setOnClickListener(null);
        view7f0901af = null;
        view7f090229.setOnClickListener(null);
        view7f090229 = null;
        view7f0906d5.setOnClickListener(null);
        view7f0906d5 = null;
        view7f0901ae.setOnClickListener(null);
        view7f0901ae = null;
        view7f0901b5.setOnClickListener(null);
        view7f0901b5 = null;
    }
}
