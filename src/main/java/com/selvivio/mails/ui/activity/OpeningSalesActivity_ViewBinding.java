/*
 * Connects an OpeningSalesActivity to its layout. The constructor looks up each required view in
 * the source hierarchy and stores it in the matching activity field. It also attaches debounced
 * click listeners that call onAddPicClick, onPicDelete and onShopOpClick. The three clickable
 * views are also kept in this binding so that unbind can detach their listeners. unbind may run
 * only once; it nulls all nine activity fields set here and releases the listener views.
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

public class OpeningSalesActivity_ViewBinding implements Unbinder {
  private OpeningSalesActivity target;

  /**
   * These views carry click listeners. They are held only so unbind can remove those listeners
   * after the activity fields have been cleared.
   */
  private View addPicView;
  private View deleteView;
  private View shopOpenView;

  public OpeningSalesActivity_ViewBinding(OpeningSalesActivity target) {
    // Binding against the window's decor view lets the lookups reach any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws IllegalStateException with the quoted field text when the id
   * is absent. A layout that lacks any of these ids therefore fails here, rather than later on a
   * null field.
   */
  public OpeningSalesActivity_ViewBinding(OpeningSalesActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_pic, "field 'btn_add_pic' and method 'onAddPicClick'");
    target.btn_add_pic = Utils.castView(view, R.id.btn_add_pic, "field 'btn_add_pic'", ImageView.class);
    addPicView = view;
    // DebouncingOnClickListener ignores clicks until its pending re-enable has run on the main
    // thread, so a fast double tap calls onAddPicClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPicClick();
      }
    });
    target.riv_shop_cover = Utils.findRequiredViewAsType(source, R.id.riv_shop_cover, "field 'riv_shop_cover'", RoundImageView.class);
    target.rl_shop_cover = Utils.findRequiredViewAsType(source, R.id.rl_shop_cover, "field 'rl_shop_cover'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onPicDelete'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicDelete();
      }
    });
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_introducion = Utils.findRequiredViewAsType(source, R.id.et_introducion, "field 'et_introducion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_opening_shop, "field 'tv_opening_shop' and method 'onShopOpClick'");
    target.tv_opening_shop = Utils.castView(view, R.id.tv_opening_shop, "field 'tv_opening_shop'", TextView.class);
    shopOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopOpClick();
      }
    });
    target.iv_open_sales = Utils.findRequiredViewAsType(source, R.id.iv_open_sales, "field 'iv_open_sales'", ImageView.class);
  }

  @Override
  public void unbind() {
    OpeningSalesActivity target = this.target;
    // target is nulled on the next line, so a second unbind call throws here; callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.btn_add_pic = null;
    target.riv_shop_cover = null;
    target.rl_shop_cover = null;
    target.iv_delete = null;
    target.et_title = null;
    target.et_introducion = null;
    target.tv_opening_shop = null;
    target.iv_open_sales = null;

    // The anonymous listeners capture the activity, so detaching them keeps these views from
    // holding it after unbind.
    addPicView.setOnClickListener(null);
    addPicView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shopOpenView.setOnClickListener(null);
    shopOpenView = null;
  }
}
