/*
 * Binds the preview activity's root layout, pager, indicator and back button from a root view, and
 * sends back-button taps to onClickBack. The back button view is kept in its own field so unbind
 * can remove its listener after nulling the activity fields. unbind may be called only once.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.third.widget.GFViewPager;

public class ShortPushBusinessVideoImageActivity_ViewBinding implements Unbinder {
    private ShortPushBusinessVideoImageActivity target;

    /**
     * Saved so the listener can still be removed after target.ibtn_back is set to null.
     */
    private View ibtnBackView;

    public ShortPushBusinessVideoImageActivity_ViewBinding(ShortPushBusinessVideoImageActivity target) {
        // Looks up views in the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShortPushBusinessVideoImageActivity_ViewBinding(final ShortPushBusinessVideoImageActivity target, View source) {
        this.target = target;

        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", GFViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onClickBack'");
        target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
        ibtnBackView = view;
        // The debouncing listener drops a quick second tap, so one double tap does not call finish
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();

            }
        });
    }

    @Override
    public void unbind() {
        ShortPushBusinessVideoImageActivity target = this.target;
        // Guards against unbinding a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlRoot = null;
        target.mViewPager = null;
        target.indicator = null;
        target.ibtn_back = null;

        ibtnBackView.setOnClickListener(null);
        ibtnBackView = null;

    }
}
