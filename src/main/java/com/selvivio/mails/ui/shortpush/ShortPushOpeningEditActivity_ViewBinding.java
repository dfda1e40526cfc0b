/*
 * ButterKnife binder that fills the activity's @BindView fields from its view tree and clears them
 * again. Each lookup is required, so a missing id or a view of the wrong type throws while binding
 * instead of leaving a null field. unbind works once, and a second call throws because target has
 * already been cleared.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ShortPushOpeningEditActivity_ViewBinding implements Unbinder {
  private ShortPushOpeningEditActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * before this is built.
   */
  public ShortPushOpeningEditActivity_ViewBinding(ShortPushOpeningEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShortPushOpeningEditActivity_ViewBinding(ShortPushOpeningEditActivity target,
      View source) {
    this.target = target;

    // The description string only names the field in the error raised when the view is missing or
    // has the wrong type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rl_edit_type = Utils.findRequiredViewAsType(source, R.id.rl_edit_type, "field 'rl_edit_type'", RelativeLayout.class);
    target.et_type = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'et_type'", EditText.class);
    target.rl_edit_tag = Utils.findRequiredViewAsType(source, R.id.rl_edit_tag, "field 'rl_edit_tag'", RelativeLayout.class);
    target.et_tag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'et_tag'", EditText.class);
    target.rl_edit_cover = Utils.findRequiredViewAsType(source, R.id.rl_edit_cover, "field 'rl_edit_cover'", RelativeLayout.class);
    target.et_cover = Utils.findRequiredViewAsType(source, R.id.et_cover, "field 'et_cover'", EditText.class);
    target.rl_edit_short_push_name = Utils.findRequiredViewAsType(source, R.id.rl_edit_short_push_name, "field 'rl_edit_short_push_name'", RelativeLayout.class);
    target.et_short_push_name = Utils.findRequiredViewAsType(source, R.id.et_short_push_name, "field 'et_short_push_name'", EditText.class);
    target.rl_edit_short_push_introduce = Utils.findRequiredViewAsType(source, R.id.rl_edit_short_push_introduce, "field 'rl_edit_short_push_introduce'", RelativeLayout.class);
    target.et_short_push_introduce = Utils.findRequiredViewAsType(source, R.id.et_short_push_introduce, "field 'et_short_push_introduce'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortPushOpeningEditActivity target = this.target;
    // A second unbind finds target null and throws, which reports the double call instead of
    // ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binder itself no longer points
    // at the activity.
    this.target = null;

    target.headerView = null;
    target.rl_edit_type = null;
    target.et_type = null;
    target.rl_edit_tag = null;
    target.et_tag = null;
    target.rl_edit_cover = null;
    target.et_cover = null;
    target.rl_edit_short_push_name = null;
    target.et_short_push_name = null;
    target.rl_edit_short_push_introduce = null;
    target.et_short_push_introduce = null;
    target.tv_submit = null;
  }
}
