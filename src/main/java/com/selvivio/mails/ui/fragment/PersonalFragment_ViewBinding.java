/*
 * Binds a PersonalFragment's layout: the refresh layout, list, empty-state views and shop-card
 * views are assigned to the fragment's fields. ll_shop_layout and ibtn_like also get debouncing
 * click listeners that forward to onShopLayoutClick and onShopLikeClick. Those two views are kept
 * in private fields as well, so that unbind can detach their listeners after nulling the
 * fragment's fields. A second call to unbind throws.
 */
package com.selvivio.mails.ui.fragment;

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

public class PersonalFragment_ViewBinding implements Unbinder {
    private PersonalFragment target;

    /**
     * These hold the same objects as target.ll_shop_layout and target.ibtn_like. They let unbind
     * detach the listeners after those fragment fields have been nulled.
     */
    private View llShopLayoutView;
    private View ibtnLikeView;

    /**
     * target is final because the anonymous listeners capture it. Any id missing from source, or
     * bound to an incompatible class, makes the constructor throw.
     */
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.rlv_follow = Utils.findRequiredViewAsType(source, R.id.rlv_follow, "field 'rlv_follow'", RecyclerView.class);
        target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
        target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
        View view;
        // A single lookup serves both the field and the click handler; castView then checks that
        // the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_shop_layout, "field 'll_shop_layout' and method 'onShopLayoutClick'");
        target.ll_shop_layout = Utils.castView(view, R.id.ll_shop_layout, "field 'll_shop_layout'", LinearLayout.class);
        llShopLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShopLayoutClick();
            }
        });
        target.iv_service_main = Utils.findRequiredViewAsType(source, R.id.iv_service_main, "field 'iv_service_main'", RoundImageView.class);
        target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
        target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
        target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
        // ibtn_like is cast to RelativeLayout, not to a button class, so the layout must declare a
        // RelativeLayout-compatible view under this id or castView throws.
        view = Utils.findRequiredView(source, R.id.ibtn_like, "field 'ibtn_like' and method 'onShopLikeClick'");
        target.ibtn_like = Utils.castView(view, R.id.ibtn_like, "field 'ibtn_like'", RelativeLayout.class);
        ibtnLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShopLikeClick();
            }
        });
        // iv_like is only a field with no handler; clicks reach onShopLikeClick through its
        // ibtn_like container.
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The local copy and nulling the field make the next call fail the null check instead of
        // clearing twice.
        PersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smart_refresh_layout = null;
        target.rlv_follow = null;
        target.no_detail_layout = null;
        target.no_detail_txt = null;
        target.ll_shop_layout = null;
        target.iv_service_main = null;
        target.tv_service_name = null;
        target.tv_service_title = null;
        target.tv_service_content = null;
        target.ibtn_like = null;
        target.iv_like = null;

        // The listeners are removed after the fields are cleared, using the private references;
        // this drops the views' links back to the captured fragment.
        llShopLayoutView.setOnClickListener(null);
        llShopLayoutView = null;
        ibtnLikeView.setOnClickListener(null);
        ibtnLikeView = null;
    }
}
