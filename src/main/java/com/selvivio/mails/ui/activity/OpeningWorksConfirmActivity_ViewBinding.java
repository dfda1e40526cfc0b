/*
 * Binds the views of OpeningWorksConfirmActivity to its annotated fields by id, and releases them
 * again through ButterKnife's Unbinder interface. The constructor fills each field once. unbind
 * sets them all back to null and may be called only once, because it clears its reference to the
 * activity.
 */
package com.selvivio.mails.ui.activity;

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

public class OpeningWorksConfirmActivity_ViewBinding implements Unbinder {
  private OpeningWorksConfirmActivity target;

  /**
   * With no root view given, views are looked up in the activity window's decor view, which holds
   * the whole content layout.
   */
  public OpeningWorksConfirmActivity_ViewBinding(OpeningWorksConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpeningWorksConfirmActivity_ViewBinding(OpeningWorksConfirmActivity target, View source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType, which throws an exception naming the field when the
    // id is missing from the layout or the view has another type. A layout change therefore fails
    // at bind time instead of leaving a null field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rl_set_works_introduction = Utils.findRequiredViewAsType(source, R.id.rl_set_works_introduction, "field 'rl_set_works_introduction'", RelativeLayout.class);
    target.et_set_works_introduction = Utils.findRequiredViewAsType(source, R.id.et_set_works_introduction, "field 'et_set_works_introduction'", EditText.class);
    target.ll_set_works_num = Utils.findRequiredViewAsType(source, R.id.ll_set_works_num, "field 'll_set_works_num'", LinearLayout.class);
    target.et_set_works_num = Utils.findRequiredViewAsType(source, R.id.et_set_works_num, "field 'et_set_works_num'", EditText.class);
    target.ll_set_works_name = Utils.findRequiredViewAsType(source, R.id.ll_set_works_name, "field 'll_set_works_name'", LinearLayout.class);
    target.et_set_works_name = Utils.findRequiredViewAsType(source, R.id.et_set_works_name, "field 'et_set_works_name'", EditText.class);
    target.rl_set_works_cover = Utils.findRequiredViewAsType(source, R.id.rl_set_works_cover, "field 'rl_set_works_cover'", RelativeLayout.class);
    target.iv_works_cover = Utils.findRequiredViewAsType(source, R.id.iv_works_cover, "field 'iv_works_cover'", RoundImageView.class);
    target.ll_set_works_type = Utils.findRequiredViewAsType(source, R.id.ll_set_works_type, "field 'll_set_works_type'", LinearLayout.class);
    target.ll_works_type_word = Utils.findRequiredViewAsType(source, R.id.ll_works_type_word, "field 'll_works_type_word'", LinearLayout.class);
    target.iv_works_type_word = Utils.findRequiredViewAsType(source, R.id.iv_works_type_word, "field 'iv_works_type_word'", ImageView.class);
    target.ll_works_type_video = Utils.findRequiredViewAsType(source, R.id.ll_works_type_video, "field 'll_works_type_video'", LinearLayout.class);
    target.iv_works_type_video = Utils.findRequiredViewAsType(source, R.id.iv_works_type_video, "field 'iv_works_type_video'", ImageView.class);
    target.ll_works_type_pic = Utils.findRequiredViewAsType(source, R.id.ll_works_type_pic, "field 'll_works_type_pic'", LinearLayout.class);
    target.iv_works_type_pic = Utils.findRequiredViewAsType(source, R.id.iv_works_type_pic, "field 'iv_works_type_pic'", ImageView.class);
    target.ll_works_type_audio = Utils.findRequiredViewAsType(source, R.id.ll_works_type_audio, "field 'll_works_type_audio'", LinearLayout.class);
    target.iv_works_type_audio = Utils.findRequiredViewAsType(source, R.id.iv_works_type_audio, "field 'iv_works_type_audio'", ImageView.class);
  }

  @Override
  public void unbind() {
    OpeningWorksConfirmActivity target = this.target;
    // A second call fails because target was cleared on the first; clearing it also drops this
    // binder's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be collected. After this the activity must not touch
    // them, since each is null.
    target.headerView = null;
    target.rl_set_works_introduction = null;
    target.et_set_works_introduction = null;
    target.ll_set_works_num = null;
    target.et_set_works_num = null;
    target.ll_set_works_name = null;
    target.et_set_works_name = null;
    target.rl_set_works_cover = null;
    target.iv_works_cover = null;
    target.ll_set_works_type = null;
    target.ll_works_type_word = null;
    target.iv_works_type_word = null;
    target.ll_works_type_video = null;
    target.iv_works_type_video = null;
    target.ll_works_type_pic = null;
    target.iv_works_type_pic = null;
    target.ll_works_type_audio = null;
    target.iv_works_type_audio = null;
  }
}
