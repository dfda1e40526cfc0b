/*
 * Connects TvSearchRBtnView's three view fields to views found by id, and clears them on unbind.
 * The one-argument constructor searches the widget itself, while the two-argument form searches a
 * given source view. A missing view or a wrong type makes construction fail.
 */
package com.selvivio.mails.ui.view.searchlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class TvSearchRBtnView_ViewBinding implements Unbinder {
  private TvSearchRBtnView target;

  public TvSearchRBtnView_ViewBinding(TvSearchRBtnView target) {
    this(target, target);
  }

  public TvSearchRBtnView_ViewBinding(TvSearchRBtnView target, View source) {
    this.target = target;

    target.ibtnRight = Utils.findRequiredViewAsType(source, R.id.ibtn_right, "field 'ibtnRight'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearch'", TextView.class);
    target.rl_search_layout = Utils.findRequiredViewAsType(source, R.id.rl_search_layout, "field 'rl_search_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TvSearchRBtnView target = this.target;
    // unbind may be called only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the views that the widget holds.
    target.ibtnRight = null;
    target.etSearch = null;
    target.rl_search_layout = null;
  }
}
