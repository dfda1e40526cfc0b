/*
 * Binds and clears the header view of EditUserBirthdayActivity. The constructors look up
 * R.id.header_view under the given root (the window's decor view by default) and store it in the
 * activity's field. unbind nulls that field and the stored target.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class EditUserBirthdayActivity_ViewBinding implements Unbinder {
    private EditUserBirthdayActivity target;

    public EditUserBirthdayActivity_ViewBinding(EditUserBirthdayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditUserBirthdayActivity_ViewBinding(EditUserBirthdayActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    }

    @Override
    public void unbind() {
        EditUserBirthdayActivity target = this.target;
        // target is nulled below, so a second unbind call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
    }
}
