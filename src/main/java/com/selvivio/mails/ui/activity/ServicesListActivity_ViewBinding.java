/*
 * Connects the three views of the services list screen to the activity's fields and clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. After unbind the fields are null, and unbind must not
 * be called twice.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class ServicesListActivity_ViewBinding implements Unbinder {
  private ServicesListActivity target;

  public ServicesListActivity_ViewBinding(ServicesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServicesListActivity_ViewBinding(final ServicesListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name goes into that message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.rlv_services = Utils.findRequiredViewAsType(source, R.id.rlv_services, "field 'rlv_services'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ServicesListActivity target = this.target;
    // A second unbind lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_services = null;
    target.rl_no_data = null;
  }
}
