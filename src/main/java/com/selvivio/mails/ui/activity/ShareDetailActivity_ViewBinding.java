/*
 * Wires ShareDetailActivity's header and its two lists, one for the share and one for the
 * comments, to their fields by view id, and sets the three fields back to null on unbind. Without
 * an explicit root, the lookup starts at the window's decor view. A view that is missing from the
 * layout or of the wrong class throws, and calling unbind twice throws IllegalStateException.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ShareDetailActivity_ViewBinding implements Unbinder {
  private ShareDetailActivity target;

  public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDetailActivity_ViewBinding(final ShareDetailActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_share = Utils.findRequiredViewAsType(source, R.id.rlv_share, "field 'rlv_share'", RecyclerView.class);
    target.rlv_comment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlv_comment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_share = null;
    target.rlv_comment = null;
  }
}
