/*
 * Binds the activity's header and doodle views by id from a source view, throwing when a view is
 * missing or of the wrong type. The one-argument constructor looks them up in the window's decor
 * view, so the content view must already be set.
 */
package com.selvivio.mails.utils.imaging;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class IMGEditActivity_ViewBinding implements Unbinder {
  private IMGEditActivity target;

  public IMGEditActivity_ViewBinding(IMGEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMGEditActivity_ViewBinding(final IMGEditActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.doodleView = Utils.findRequiredViewAsType(source, R.id.doodle_view, "field 'doodleView'", IMGDoodleView.class);
  }

  @Override
  public void unbind() {
    IMGEditActivity target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.doodleView = null;
  }
}
