/*
 * Binds only the link activity's header view from the given root and clears it on unbind; initView
 * finds that screen's other views with findViewById.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ShortPushBusinessLinkActivity_ViewBinding implements Unbinder {
    private ShortPushBusinessLinkActivity target;

    public ShortPushBusinessLinkActivity_ViewBinding(ShortPushBusinessLinkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShortPushBusinessLinkActivity_ViewBinding(ShortPushBusinessLinkActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    }

    @Override
    public void unbind() {
        ShortPushBusinessLinkActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
    }
}
