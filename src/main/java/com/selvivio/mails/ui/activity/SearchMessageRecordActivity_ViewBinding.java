/*
 * Binds SearchMessageRecordActivity's header, search box, result list and no-data label to views
 * found by id, and sets all four fields back to null on unbind. Each binding object can be unbound
 * only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class SearchMessageRecordActivity_ViewBinding implements Unbinder {
  private SearchMessageRecordActivity target;

  public SearchMessageRecordActivity_ViewBinding(SearchMessageRecordActivity target) {
    // With no explicit root, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchMessageRecordActivity_ViewBinding(final SearchMessageRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field text if the id is missing or the view has
    // another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rlv_search_record = Utils.findRequiredViewAsType(source, R.id.rlv_search_record, "field 'rlv_search_record'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target and then clearing it makes any second unbind call throw instead of
    // repeating.
    SearchMessageRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.et_search = null;
    target.rlv_search_record = null;
    target.tv_no_data = null;
  }
}
