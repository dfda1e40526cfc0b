/*
 * Connects CreateMyWorksArticleActivity to its layout. The constructor looks up each required view
 * by id, assigns it to the activity's bound fields, and attaches debouncing click listeners that
 * call onContentClick, onPictureClick, onVideoClick and onPicDelete. The clicked views are also
 * kept in fields so that unbind can remove their listeners. unbind then nulls the activity's view
 * fields, and it works once only, because a second call throws.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class CreateMyWorksArticleActivity_ViewBinding implements Unbinder {
  private CreateMyWorksArticleActivity target;

  private View view7f090149;

  private View view7f0901b2;

  private View view7f0901b6;

  private View view7f090202;

  /**
   * Binds against the activity's window decor view, so the layout must already be set on the
   * activity.
   */
  public CreateMyWorksArticleActivity_ViewBinding(CreateMyWorksArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateMyWorksArticleActivity_ViewBinding(final CreateMyWorksArticleActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.et_service_title = Utils.findRequiredViewAsType(source, R.id.et_service_title, "field 'et_service_title'", EditText.class);
    // This view is both a bound field and a click target, so it is looked up once, cast to
    // EditText, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.et_service_content, "field 'et_service_content' and method 'onContentClick'");
    target.et_service_content = Utils.castView(view, R.id.et_service_content, "field 'et_service_content'", EditText.class);
    view7f090149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_picture, "field 'ibtn_picture' and method 'onPictureClick'");
    target.ibtn_picture = Utils.castView(view, R.id.ibtn_picture, "field 'ibtn_picture'", RelativeLayout.class);
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_take_photo, "field 'ibtn_take_photo' and method 'onVideoClick'");
    target.ibtn_take_photo = Utils.castView(view, R.id.ibtn_take_photo, "field 'ibtn_take_photo'", RelativeLayout.class);
    view7f0901b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    target.ibtn_bold = Utils.findRequiredViewAsType(source, R.id.ibtn_bold, "field 'ibtn_bold'", RelativeLayout.class);
    target.riv_service_cover = Utils.findRequiredViewAsType(source, R.id.riv_service_cover, "field 'riv_service_cover'", RoundImageView.class);
    target.rl_service_cover = Utils.findRequiredViewAsType(source, R.id.rl_service_cover, "field 'rl_service_cover'", RelativeLayout.class);
    // The delete icon is bound only for its click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onPicDelete'");
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicDelete();
      }
    });
  }

  @Override
  public void unbind() {
    CreateMyWorksArticleActivity target = this.target;
    // Nulling target before clearing anything makes a second unbind fail at once instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.et_service_title = null;
    target.et_service_content = null;
    target.ibtn_picture = null;
    target.ibtn_take_photo = null;
    target.ibtn_bold = null;
    target.riv_service_cover = null;
    target.rl_service_cover = null;

    // Listeners are removed from the stored views so that they stop holding a reference to the
    // activity.
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
  }
}
