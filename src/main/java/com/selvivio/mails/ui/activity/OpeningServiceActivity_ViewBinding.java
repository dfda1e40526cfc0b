/*
 * Connects an OpeningServiceActivity to its layout. The constructor finds each required view in
 * the source hierarchy, assigns it to the matching activity field, and attaches debounced click
 * listeners. Those listeners route to onAddPicClick, onPicDelete, onServiceOpClick and
 * onServiceOpenClick. The four clickable views are also held here so that unbind can detach their
 * listeners. unbind is single-use: it nulls all ten activity fields set here, then clears the
 * listeners and drops the held views.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class OpeningServiceActivity_ViewBinding implements Unbinder {
  private OpeningServiceActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can clear those listeners. serviceOpView
   * routes to the web page handler and serviceOpenView to the status switch.
   */
  private View addPicView;
  private View deleteView;
  private View serviceOpView;
  private View serviceOpenView;

  public OpeningServiceActivity_ViewBinding(OpeningServiceActivity target) {
    // Using the window's decor view as the source lets the lookups reach every view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when its id is missing from the layout. The quoted
   * text names the field, or the field and method, so the error points at the binding that failed.
   */
  public OpeningServiceActivity_ViewBinding(OpeningServiceActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_pic, "field 'btn_add_pic' and method 'onAddPicClick'");
    target.btn_add_pic = Utils.castView(view, R.id.btn_add_pic, "field 'btn_add_pic'", ImageView.class);
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPicClick();
      }
    });
    target.riv_service_cover = Utils.findRequiredViewAsType(source, R.id.riv_service_cover, "field 'riv_service_cover'", RoundImageView.class);
    target.rl_service_cover = Utils.findRequiredViewAsType(source, R.id.rl_service_cover, "field 'rl_service_cover'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onPicDelete'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicDelete();
      }
    });
    // et_price is bound like the other text fields even though it has no click handler, so the
    // layout must still contain this id.
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_introducion = Utils.findRequiredViewAsType(source, R.id.et_introducion, "field 'et_introducion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_opening_service, "field 'tv_opening_service' and method 'onServiceOpClick'");
    target.tv_opening_service = Utils.castView(view, R.id.tv_opening_service, "field 'tv_opening_service'", TextView.class);
    serviceOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceOpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_service, "field 'iv_open_service' and method 'onServiceOpenClick'");
    target.iv_open_service = Utils.castView(view, R.id.iv_open_service, "field 'iv_open_service'", ImageView.class);
    serviceOpenView = view;
    // The status switch is debounced like the other buttons, so a fast double tap toggles isOpen
    // once instead of flipping it back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceOpenClick();
      }
    });
  }

  @Override
  public void unbind() {
    OpeningServiceActivity target = this.target;
    // target is nulled on the next line, so a second call fails here instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.btn_add_pic = null;
    target.riv_service_cover = null;
    target.rl_service_cover = null;
    target.iv_delete = null;
    target.et_price = null;
    target.et_title = null;
    target.et_introducion = null;
    target.tv_opening_service = null;
    target.iv_open_service = null;

    // Each anonymous listener captures the activity. Removing the listeners keeps the views from
    // holding a reference to it after unbind.
    addPicView.setOnClickListener(null);
    addPicView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    serviceOpView.setOnClickListener(null);
    serviceOpView = null;
    serviceOpenView.setOnClickListener(null);
    serviceOpenView = null;
  }
}
