/*
 * Binds a SelviVioHistoryFragment's layout views into its fields and connects two of them, the
 * shop layout and the like button, to the fragment's click handlers. The constructor keeps those
 * two views in fields of its own. After unbind sets every bound fragment field to null, it uses
 * them to remove their listeners. A second unbind throws.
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

public class SelviVioHistoryFragment_ViewBinding implements Unbinder {
    private SelviVioHistoryFragment target;

    /**
     * These hold the two clickable views so that unbind can detach their listeners. The
     * constructor sets both, so unbind depends on construction having finished.
     */
    private View view7f0902f5;
    private View view7f0901af;

    public SelviVioHistoryFragment_ViewBinding(final SelviVioHistoryFragment target, View source) {
        this.target = target;

        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.rlv_follow = Utils.findRequiredViewAsType(source, R.id.rlv_follow, "field 'rlv_follow'", RecyclerView.class);
        target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
        target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
        View view;
        // The raw view is fetched first because it is needed twice, for the cast field and for the
        // listener. The message names both the field and the handler, so a missing view reports
        // both.
        view = Utils.findRequiredView(source, R.id.ll_shop_layout, "field 'll_shop_layout' and method 'onShopLayoutClick'");
        target.ll_shop_layout = Utils.castView(view, R.id.ll_shop_layout, "field 'll_shop_layout'", LinearLayout.class);
        view7f0902f5 = view;
        // DebouncingOnClickListener sends clicks through doClick and filters out repeated clicks
        // in quick succession, so rapid taps reach onShopLayoutClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopLayoutClick();
            }
        });

        target.iv_service_main = Utils.findRequiredViewAsType(source, R.id.iv_service_main, "field 'iv_service_main'", RoundImageView.class);
        target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
        target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
        target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibtn_like, "field 'ibtn_like' and method 'onShopLikeClick'");
        target.ibtn_like = Utils.castView(view, R.id.ibtn_like, "field 'ibtn_like'", RelativeLayout.class);
        view7f0901af = view;
        // The like button follows the same pattern as the shop layout and routes debounced clicks
        // to onShopLikeClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopLikeClick();
            }
        });

        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelviVioHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call reach the
        // IllegalStateException above.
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

        // These two views are held here, not only in the fragment. Removing their listeners drops
        // the anonymous listeners, which reference the fragment.
        view7f0902f5.setOnClickListener(null);
        view7f0902f5 = null;
        view7f0901af.setOnClickListener(null);
        view7f0901af = null;
    }
}
