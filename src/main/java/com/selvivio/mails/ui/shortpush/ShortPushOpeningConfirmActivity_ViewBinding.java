/*
 * Connects the activity's fourteen view fields to views found by id in a source view and clears
 * them again on unbind. The one-argument constructor looks in the activity window's decor view,
 * and the two-argument form takes any root. Each lookup is required, so a missing id or a view of
 * the wrong class fails at binding time rather than as a later null dereference. unbind works only
 * once: it nulls every field and then refuses a second call.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ShortPushOpeningConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind, and that null is what marks
     * the bindings as cleared.
     */
    private ShortPushOpeningConfirmActivity target;

    /**
     * Looks up views from the window's decor view, so it must run after setContentView has set the
     * layout.
     */
    public ShortPushOpeningConfirmActivity_ViewBinding(ShortPushOpeningConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each line finds a view by id, checks its class and assigns it to the matching field; the
     * quoted "field ..." text is used in the error message when the view is missing or has the
     * wrong type.
     */
    public ShortPushOpeningConfirmActivity_ViewBinding(ShortPushOpeningConfirmActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
        target.rl_set_short_push_introduction = Utils.findRequiredViewAsType(source, R.id.rl_set_short_push_introduction, "field 'rl_set_short_push_introduction'", RelativeLayout.class);
        target.et_set_short_push_introduction = Utils.findRequiredViewAsType(source, R.id.et_set_short_push_introduction, "field 'et_set_short_push_introduction'", EditText.class);
        target.ll_set_short_push_name = Utils.findRequiredViewAsType(source, R.id.ll_set_short_push_name, "field 'll_set_short_push_name'", LinearLayout.class);
        target.et_set_short_push_name = Utils.findRequiredViewAsType(source, R.id.et_set_short_push_name, "field 'et_set_short_push_name'", EditText.class);
        target.rl_set_short_push_cover = Utils.findRequiredViewAsType(source, R.id.rl_set_short_push_cover, "field 'rl_set_short_push_cover'", RelativeLayout.class);
        target.iv_short_push_cover = Utils.findRequiredViewAsType(source, R.id.iv_short_push_cover, "field 'iv_short_push_cover'", RoundImageView.class);
        target.ll_set_short_push_type = Utils.findRequiredViewAsType(source, R.id.ll_set_short_push_type, "field 'll_set_short_push_type'", LinearLayout.class);
        target.ll_short_push_type_new = Utils.findRequiredViewAsType(source, R.id.ll_short_push_type_new, "field 'll_short_push_type_new'", LinearLayout.class);
        target.iv_short_push_type_new = Utils.findRequiredViewAsType(source, R.id.iv_short_push_type_new, "field 'iv_short_push_type_new'", ImageView.class);
        target.ll_short_push_type_second = Utils.findRequiredViewAsType(source, R.id.ll_short_push_type_second, "field 'll_short_push_type_second'", LinearLayout.class);
        target.iv_short_push_type_second = Utils.findRequiredViewAsType(source, R.id.iv_short_push_type_second, "field 'iv_short_push_type_second'", ImageView.class);
        target.ll_short_push_type_ad = Utils.findRequiredViewAsType(source, R.id.ll_short_push_type_ad, "field 'll_short_push_type_ad'", LinearLayout.class);
        target.iv_short_push_type_ad = Utils.findRequiredViewAsType(source, R.id.iv_short_push_type_ad, "field 'iv_short_push_type_ad'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShortPushOpeningConfirmActivity target = this.target;
        // A second unbind reaches this check with target already null and throws instead of
        // failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this object no longer points at the
        // activity once unbind returns.
        this.target = null;

        // Setting each field to null lets the views be garbage collected even while the activity
        // object is still referenced, and any later use of a field throws a NullPointerException.
        target.headerView = null;
        target.rl_set_short_push_introduction = null;
        target.et_set_short_push_introduction = null;
        target.ll_set_short_push_name = null;
        target.et_set_short_push_name = null;
        target.rl_set_short_push_cover = null;
        target.iv_short_push_cover = null;
        target.ll_set_short_push_type = null;
        target.ll_short_push_type_new = null;
        target.iv_short_push_type_new = null;
        target.ll_short_push_type_second = null;
        target.iv_short_push_type_second = null;
        target.ll_short_push_type_ad = null;
        target.iv_short_push_type_ad = null;
    }
}
