/*
 * Binds the views of OpeningWorksEditActivity with Butter Knife and releases them again. The
 * constructor looks up each view by ID and assigns it to the matching field of the target. unbind
 * clears those fields. The instance keeps its target until unbind runs, and unbind can succeed
 * only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class OpeningWorksEditActivity_ViewBinding implements Unbinder {
  private OpeningWorksEditActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's window can be
   * found.
   */
  public OpeningWorksEditActivity_ViewBinding(OpeningWorksEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpeningWorksEditActivity_ViewBinding(OpeningWorksEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the ID under source and casts the view to the given class.
    // The quoted field name is used in the error if the view is missing or of the wrong type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rl_edit_type = Utils.findRequiredViewAsType(source, R.id.rl_edit_type, "field 'rl_edit_type'", RelativeLayout.class);
    target.et_type = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'et_type'", EditText.class);
    target.rl_edit_tag = Utils.findRequiredViewAsType(source, R.id.rl_edit_tag, "field 'rl_edit_tag'", RelativeLayout.class);
    target.et_tag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'et_tag'", EditText.class);
    target.rl_edit_price = Utils.findRequiredViewAsType(source, R.id.rl_edit_price, "field 'rl_edit_price'", RelativeLayout.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.rl_edit_content_num = Utils.findRequiredViewAsType(source, R.id.rl_edit_content_num, "field 'rl_edit_content_num'", RelativeLayout.class);
    target.et_content_num = Utils.findRequiredViewAsType(source, R.id.et_content_num, "field 'et_content_num'", EditText.class);
    target.rl_edit_cover = Utils.findRequiredViewAsType(source, R.id.rl_edit_cover, "field 'rl_edit_cover'", RelativeLayout.class);
    target.et_cover = Utils.findRequiredViewAsType(source, R.id.et_cover, "field 'et_cover'", EditText.class);
    target.rl_edit_works_name = Utils.findRequiredViewAsType(source, R.id.rl_edit_works_name, "field 'rl_edit_works_name'", RelativeLayout.class);
    target.et_works_name = Utils.findRequiredViewAsType(source, R.id.et_works_name, "field 'et_works_name'", EditText.class);
    target.rl_edit_works_introduce = Utils.findRequiredViewAsType(source, R.id.rl_edit_works_introduce, "field 'rl_edit_works_introduce'", RelativeLayout.class);
    target.et_works_introduce = Utils.findRequiredViewAsType(source, R.id.et_works_introduce, "field 'et_works_introduce'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    OpeningWorksEditActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer refers to the activity
    // once unbind returns.
    this.target = null;

    // Setting each bound field to null drops the activity's references to its views. A field read
    // after unbind is null.
    target.headerView = null;
    target.rl_edit_type = null;
    target.et_type = null;
    target.rl_edit_tag = null;
    target.et_tag = null;
    target.rl_edit_price = null;
    target.et_price = null;
    target.rl_edit_content_num = null;
    target.et_content_num = null;
    target.rl_edit_cover = null;
    target.et_cover = null;
    target.rl_edit_works_name = null;
    target.et_works_name = null;
    target.rl_edit_works_introduce = null;
    target.et_works_introduce = null;
    target.tv_submit = null;
  }
}
