/*
 * Looks up each view of the liked-emoji screen inside the given root view, stores it in the
 * matching field of an AllLikeEmojiFragment, and wires four of those views to the fragment's click
 * handlers. The constructor does all of the binding and unbind undoes it. The fragment's view
 * fields are therefore usable only between those two calls. The four view7f fields keep the
 * clickable views so that unbind can detach their listeners after it has cleared the fragment's
 * own fields.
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

public class AllLikeEmojiFragment_ViewBinding implements Unbinder {
    private AllLikeEmojiFragment target;

    /**
     * There is one field per click handler: onLikeClick, setheaderClick, onShowLikeUser and
     * onDisLikeClick, in that order.
     */
    private View view7f0901af;
    private View view7f090229;
    private View view7f0906d5;
    private View view7f0901ae;

    public AllLikeEmojiFragment_ViewBinding(final AllLikeEmojiFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws when source has no view with the id or the view
        // is not of the given class, and the quoted text names the field in that error.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);

        target.rl_all_like_emoji_details = Utils.findRequiredViewAsType(source, R.id.rl_all_like_emoji_details, "field 'rl_all_like_emoji_details'", RelativeLayout.class);
        target.smart_refresh_layout_details = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_details, "field 'smart_refresh_layout_details'", SmartRefreshLayout.class);
        target.rv_all_like_emoji_details = Utils.findRequiredViewAsType(source, R.id.rv_all_like_emoji_details, "field 'rv_all_like_emoji_details'", RecyclerView.class);

        // Clickable views are fetched as plain Views first, so the same object can be cast into
        // the fragment field and also kept for removing the listener later.
        view = Utils.findRequiredView(source, R.id.ibtn_like, "field 'ibtn_like' and method 'onLikeClick'");
        target.ibtn_like = Utils.castView(view, R.id.ibtn_like, "field 'ibtn_like'", RelativeLayout.class);
        view7f0901af = view;
        // The debouncing listener drops any further taps that arrive before it re-enables clicks
        // on the main thread, so near-simultaneous taps do not run the handler twice.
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
        // ibtn_share is bound only as a field here, and no click listener is attached to it.
        target.ibtn_share = Utils.findRequiredViewAsType(source, R.id.ibtn_share, "field 'ibtn_share'", RelativeLayout.class);

    }

    /**
     * Clears every field the constructor set and detaches the four listeners, and a second call
     * throws IllegalStateException.
     */
    @Override
    public void unbind() {
        AllLikeEmojiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before clearing anything means any later unbind call fails the
        // check above.
        this.target = null;

        target.recycler_view = null;
        target.tv_empty = null;
        target.refreshLayout = null;

        target.rl_all_like_emoji_details = null;
        target.smart_refresh_layout_details = null;
        target.rv_all_like_emoji_details = null;

        target.ibtn_like = null;
        target.iv_like = null;
        target.iv_header = null;
        target.rl_header = null;
        target.tv_tops = null;
        target.tv_likes = null;
        target.ibtn_dislike = null;
        target.iv_dislike = null;
        target.ibtn_share = null;

        // Each anonymous listener captures the fragment, so removing the listeners stops clicks
        // from reaching a fragment whose view fields are now null.
        view7f0901af.setOnClickListener(null);
        view7f0901af = null;
        view7f090229.setOnClickListener(null);
        view7f090229 = null;
        view7f0906d5.setOnClickListener(null);
        view7f0906d5 = null;
        view7f0901ae.setOnClickListener(null);
        view7f0901ae = null;
    }
}
