/*
 * Looks up the search fragment's user list, refresh layout and empty-state layout and text in the
 * inflated source view and stores them on the fragment's fields. unbind drops all four references
 * again, and calling it a second time throws IllegalStateException.
 */
package com.selvivio.mails.ui.fragment.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class UserSearchFragment_ViewBinding implements Unbinder {
  private UserSearchFragment target;

  public UserSearchFragment_ViewBinding(final UserSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change that breaks these fields fails at bind time rather than at first use.
    target.rlv_user_search = Utils.findRequiredViewAsType(source, R.id.rlv_user_search, "field 'rlv_user_search'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    UserSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_user_search = null;
    target.refreshLayout = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
  }
}
