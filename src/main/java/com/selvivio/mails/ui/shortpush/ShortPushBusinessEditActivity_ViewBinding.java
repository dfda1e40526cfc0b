/*
 * Wires the edit activity's header, image banner, text and row views into the activity's fields.
 * Taps on the picture row, the content field, the link row and the location row go to
 * onPictureClick, onContentClick, onLinkClick and onLocationClick. Each of these four tappable
 * views is also kept in a private field, so unbind can remove its listener after the activity
 * fields are nulled. The binding must be built after the layout is set, and unbind may be called
 * only once.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.imageBanner.ImageBannerView;

public class ShortPushBusinessEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind checks it to reject a repeat call.
     */
    private ShortPushBusinessEditActivity target;

    /**
     * These four references mirror the tappable views and exist so unbind can clear the listeners
     * that the constructor sets.
     */
    private View rlShortPushView;
    private View etShortPushContentView;
    private View rlShortPushLinkView;
    private View rlShortPushLocationView;

    public ShortPushBusinessEditActivity_ViewBinding(ShortPushBusinessEditActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShortPushBusinessEditActivity_ViewBinding(final ShortPushBusinessEditActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);

        View view;
        // An untyped lookup followed by castView lets one instance fill the typed field and also
        // get the listener. The description text is what the error shows if the id is missing.
        view = Utils.findRequiredView(source, R.id.rl_short_push, "field 'rl_short_push' and method 'onPictureClick'");
        target.rl_short_push = Utils.castView(view, R.id.rl_short_push, "field 'rl_short_push'", RelativeLayout.class);
        rlShortPushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPictureClick();
            }
        });

        target.view_banner_image = Utils.findRequiredViewAsType(source, R.id.view_banner_image, "field 'view_banner_image'", ImageBannerView.class);

        target.tv_short_push_image_add = Utils.findRequiredViewAsType(source, R.id.tv_short_push_image_add, "field 'tv_short_push_image_add'", TextView.class);

        // The editable content field also gets a click listener, so taps on it reach
        // onContentClick as well as opening it for typing.
        view = Utils.findRequiredView(source, R.id.et_short_push_content, "field 'et_short_push_content' and method 'onContentClick'");
        target.et_short_push_content = Utils.castView(view, R.id.et_short_push_content, "field 'et_short_push_content'", EditText.class);
        etShortPushContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_short_push_link, "field 'rl_short_push_link' and method 'onLinkClick'");
        target.rl_short_push_link = Utils.castView(view, R.id.rl_short_push_link, "field 'rl_short_push_link'", RelativeLayout.class);
        rlShortPushLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLinkClick();
            }
        });

        // A plain typed lookup, because these text views only show values and take no clicks.
        target.tv_short_push_link = Utils.findRequiredViewAsType(source, R.id.tv_short_push_link, "field 'tv_short_push_link'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_short_push_location, "field 'rl_short_push_location' and method 'onLocationClick'");
        target.rl_short_push_location = Utils.castView(view, R.id.rl_short_push_location, "field 'rl_short_push_location'", RelativeLayout.class);
        rlShortPushLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationClick();
            }
        });

        target.tv_short_push_location = Utils.findRequiredViewAsType(source, R.id.tv_short_push_location, "field 'tv_short_push_location'", TextView.class);
    }

    @Override
    public void unbind() {
        ShortPushBusinessEditActivity target = this.target;
        // Throws on a second unbind, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;

        target.rl_short_push = null;
        target.view_banner_image = null;
        target.tv_short_push_image_add = null;
        target.et_short_push_content = null;
        target.rl_short_push_link = null;
        target.tv_short_push_link = null;
        target.rl_short_push_location = null;
        target.tv_short_push_location = null;

        // Listeners are cleared through the saved views, not the activity fields, which are
        // already null at this point. Skipping this would leave each view holding a listener that
        // references the activity.
        rlShortPushView.setOnClickListener(null);
        rlShortPushView = null;

        etShortPushContentView.setOnClickListener(null);
        etShortPushContentView = null;

        rlShortPushLinkView.setOnClickListener(null);
        rlShortPushLinkView = null;

        rlShortPushLocationView.setOnClickListener(null);
        rlShortPushLocationView = null;

    }
}
