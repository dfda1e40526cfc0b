/*
 * Binds the details activity's views from a root view into the activity's fields and sends taps on
 * the comment row to onClickComment. The constructor looks up each required view by id, checks its
 * type and stores it in the activity. unbind later clears those fields and removes the comment row
 * listener. A binding is single use: unbind may run only once, and after that the target reference
 * is gone.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.imageBanner.ImageBannerView;

public class ShortPushBusinessDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    private ShortPushBusinessDetailsActivity target;

    /**
     * Kept apart from target.rl_comment so unbind can still remove the click listener after it has
     * nulled the activity field.
     */
    private View rlCommentView;

    public ShortPushBusinessDetailsActivity_ViewBinding(ShortPushBusinessDetailsActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ShortPushBusinessDetailsActivity_ViewBinding(final ShortPushBusinessDetailsActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is missing from source or the view is not
        // of the given class; the quoted text names the field in that error.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnLeftTvIBtnHeaderView.class);
        target.view_banner_image = Utils.findRequiredViewAsType(source, R.id.view_banner_image, "field 'view_banner_image'", ImageBannerView.class);
        target.rl_short_push_link = Utils.findRequiredViewAsType(source, R.id.rl_short_push_link, "field 'rl_short_push_link'", RelativeLayout.class);
        target.tv_short_push_link = Utils.findRequiredViewAsType(source, R.id.tv_short_push_link, "field 'tv_short_push_link'", TextView.class);
        target.tv_short_push_introduce = Utils.findRequiredViewAsType(source, R.id.tv_short_push_introduce, "field 'tv_short_push_introduce'", TextView.class);

        target.ll_short_push_location = Utils.findRequiredViewAsType(source, R.id.ll_short_push_location, "field 'll_short_push_location'", LinearLayout.class);
        target.tv_short_push_location = Utils.findRequiredViewAsType(source, R.id.tv_short_push_location, "field 'tv_short_push_location'", TextView.class);

        View view;
        // The view is fetched untyped first so one instance can be cast into the field and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rl_comment' and method 'onClickComment'");
        target.rl_comment = Utils.castView(view, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
        rlCommentView = view;
        // The debouncing listener drops a second tap that arrives while the first is still being
        // handled, so onClickComment does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComment();

            }
        });

        target.rlv_short_push_comment_list = Utils.findRequiredViewAsType(source, R.id.rlv_short_push_comment_list, "field 'rlv_short_push_comment_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShortPushBusinessDetailsActivity target = this.target;
        // A second call fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.view_banner_image = null;
        target.rl_short_push_link = null;
        target.tv_short_push_link = null;
        target.tv_short_push_introduce = null;

        target.ll_short_push_location = null;
        target.tv_short_push_location = null;

        target.rl_comment = null;
        target.rlv_short_push_comment_list = null;

        // Removing the listener drops the anonymous listener's reference to the activity, which
        // the view would otherwise keep.
        rlCommentView.setOnClickListener(null);
        rlCommentView = null;

    }
}
