/*
 * Connects ShortPushInfoActivity to its layout: each bound field is looked up by id under a root
 * view, cast to its declared type and assigned, and the back button's click is routed to
 * onLeftClick. unbind reverses this, clearing the fields and the click listener so the activity no
 * longer holds the views.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivio.mails.R;

public class ShortPushInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a second unbind call is detected.
     */
    private ShortPushInfoActivity target;

    /**
     * Kept only so unbind can remove the click listener placed on the back view.
     */
    private View backView;

    @UiThread
    public ShortPushInfoActivity_ViewBinding(ShortPushInfoActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortPushInfoActivity_ViewBinding(final ShortPushInfoActivity target, View source) {
        this.target = target;

        View view;
        // Fetched as a plain View because the same instance is both cast into the field and given
        // the listener; a missing id throws with this description naming the field and method.
        view = Utils.findRequiredView(source, R.id.o_ibtn_back, "field 'o_ibtn_back' and method 'onLeftClick'");
        target.o_ibtn_back = Utils.castView(view, R.id.o_ibtn_back, "field 'o_ibtn_back'", RelativeLayout.class);
        backView = view;
        // The debouncing listener drops further clicks until it re-enables itself on a later
        // main-thread pass, so a rapid double tap calls onLeftClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
        target.o_tv_title = Utils.findRequiredViewAsType(source, R.id.o_tv_title, "field 'o_tv_title'", TextView.class);
        target.o_ibtn_right = Utils.findRequiredViewAsType(source, R.id.o_ibtn_right, "field 'o_ibtn_right'", RelativeLayout.class);
        target.iv_right_like = Utils.findRequiredViewAsType(source, R.id.iv_right_like, "field 'iv_right_like'", ImageView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tablayout'", TabLayout.class);
        target.iv_works_info_top = Utils.findRequiredViewAsType(source, R.id.iv_works_info_top, "field 'iv_works_info_top'", ImageView.class);
        target.tv_works_info_name = Utils.findRequiredViewAsType(source, R.id.tv_works_info_name, "field 'tv_works_info_name'", TextView.class);
        target.tv_works_info_count = Utils.findRequiredViewAsType(source, R.id.tv_works_info_count, "field 'tv_works_info_count'", TextView.class);
        target.tv_works_info_tag = Utils.findRequiredViewAsType(source, R.id.tv_works_info_tag_1, "field 'tv_works_info_tag'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShortPushInfoActivity target = this.target;
        // A second call fails here with IllegalStateException instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.o_ibtn_back = null;
        target.o_tv_title = null;
        target.o_ibtn_right = null;
        target.iv_right_like = null;
        target.viewpager = null;
        target.tablayout = null;
        target.iv_works_info_top = null;
        target.tv_works_info_name = null;

        target.tv_works_info_count = null;
        target.tv_works_info_tag = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
