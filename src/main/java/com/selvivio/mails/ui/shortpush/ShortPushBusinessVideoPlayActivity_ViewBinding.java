/*
 * Binds the views of ShortPushBusinessVideoPlayActivity under ButterKnife's Unbinder contract. The
 * constructor looks up each required view by id in a source view, casts it and stores it in the
 * activity's fields, and wires the back button's click to onLeftClick. unbind reverses all of that
 * exactly once.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class ShortPushBusinessVideoPlayActivity_ViewBinding implements Unbinder {
    private ShortPushBusinessVideoPlayActivity target;

    private View ibtnBackView;

    @UiThread
    public ShortPushBusinessVideoPlayActivity_ViewBinding(ShortPushBusinessVideoPlayActivity target) {
        // When no source is given, views are searched in the activity's window decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortPushBusinessVideoPlayActivity_ViewBinding(final ShortPushBusinessVideoPlayActivity target, View source) {
        this.target = target;

        View view;
        // The back view is kept in ibtnBackView so that unbind can remove its click listener
        // later. The description string only appears in the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onLeftClick'");
        target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
        ibtnBackView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double
        // tap calls onLeftClick, and therefore finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLeftClick(clickedView);
            }
        });
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.ll_rank_title = Utils.findRequiredViewAsType(source, R.id.ll_rank_title, "field 'll_rank_title'", LinearLayout.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
        target.rlv_video_snap_play = Utils.findRequiredViewAsType(source, R.id.rlv_video_snap_play, "field 'rlv_video_snap_play'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShortPushBusinessVideoPlayActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ibtn_back = null;
        target.iv_back = null;
        target.ll_rank_title = null;
        target.indicator = null;
        target.rlv_video_snap_play = null;

        // The listener is detached from the saved view itself, because the activity's field for
        // that view has already been set to null above.
        ibtnBackView.setOnClickListener(null);
        ibtnBackView = null;
    }
}
