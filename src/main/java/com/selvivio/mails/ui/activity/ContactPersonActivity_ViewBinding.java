/*
 * Looks up the six views ContactPersonActivity declares with @BindView from the activity's window,
 * assigns them to its fields, and nulls them again on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.indexlist.IndexStickyView;

public class ContactPersonActivity_ViewBinding implements Unbinder {
  private ContactPersonActivity target;

  @UiThread
  public ContactPersonActivity_ViewBinding(ContactPersonActivity target) {
    // Binds against the decor view, so every id must exist in the activity's content before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactPersonActivity_ViewBinding(ContactPersonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if an id is absent or its view
    // is not of the given type; the quoted text is that field's description.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rl_lately_contacts = Utils.findRequiredViewAsType(source, R.id.rl_lately_contacts, "field 'rl_lately_contacts'", RelativeLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", IndexStickyView.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContactPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the activity again.
    this.target = null;

    target.headerView = null;
    target.rl_lately_contacts = null;
    target.recycler_view = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
    target.refresh_layout = null;
  }
}
