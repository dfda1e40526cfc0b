/*
 * Binds the cover picker's header, frame image, seek bar and time label from the layout into the
 * activity's fields, and sets them back to null on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class SelectVideoCoverActivity_ViewBinding implements Unbinder {
  private SelectVideoCoverActivity target;

  public SelectVideoCoverActivity_ViewBinding(SelectVideoCoverActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectVideoCoverActivity_ViewBinding(final SelectVideoCoverActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // naming the field in the message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.iv_video_frame = Utils.findRequiredViewAsType(source, R.id.iv_video_frame, "field 'iv_video_frame'", ImageView.class);
    target.sb_video_time = Utils.findRequiredViewAsType(source, R.id.sb_video_time, "field 'sb_video_time'", SeekBar.class);
    target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectVideoCoverActivity target = this.target;
    // Clearing the target first makes a second unbind throw; the activity's fields are nulled
    // after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.iv_video_frame = null;
    target.sb_video_time = null;
    target.tv_video_time = null;
  }
}
