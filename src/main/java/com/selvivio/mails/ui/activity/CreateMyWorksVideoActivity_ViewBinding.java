/*
 * Binds the video-entry screen's views into CreateMyWorksVideoActivity and wires three click
 * targets: the video button, the select-cover text and the delete icon. Each clicked view is also
 * kept here so unbind can clear its listener once the activity's fields are nulled. The binding
 * can be undone only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class CreateMyWorksVideoActivity_ViewBinding implements Unbinder {
  private CreateMyWorksVideoActivity target;

  /**
   * The video button has no activity field; this reference exists only so unbind can remove its
   * listener.
   */
  private View view_ibtn_video;

  private View view_tv_select_video_cover;

  private View view_iv_delete;

  public CreateMyWorksVideoActivity_ViewBinding(CreateMyWorksVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateMyWorksVideoActivity_ViewBinding(final CreateMyWorksVideoActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.et_video_content = Utils.findRequiredViewAsType(source, R.id.et_video_content, "field 'et_video_content'", EditText.class);
    target.riv_video_cover = Utils.findRequiredViewAsType(source, R.id.riv_video_cover, "field 'riv_video_cover'", RoundImageView.class);
    // Only the click method is bound here, so the error text names the method alone.
    view = Utils.findRequiredView(source, R.id.ibtn_video, "method 'onVideoClick'");
    view_ibtn_video = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    // A single lookup supplies both the tv_select_video_cover field and its onSelectCoverClick
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_select_video_cover, "field 'tv_select_video_cover' and method 'onSelectCoverClick'");
    target.tv_select_video_cover = Utils.castView(view, R.id.tv_select_video_cover, "field 'tv_select_video_cover'", View.class);
    view_tv_select_video_cover = view;
    // Debouncing drops a click that follows another before re-enabling, so a double tap opens the
    // cover screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCoverClick();
      }
    });
    // Same pattern for the delete icon: field and handler come from one lookup, and castView
    // checks the type.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onDeleteClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", View.class);
    view_iv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateMyWorksVideoActivity target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.et_video_content = null;
    target.riv_video_cover = null;
    target.iv_delete = null;
    target.tv_select_video_cover = null;

    // All three listeners are removed after the fields are nulled, so the views no longer call
    // into the released activity.
    view_ibtn_video.setOnClickListener(null);
    view_ibtn_video = null;
    view_tv_select_video_cover.setOnClickListener(null);
    view_tv_select_video_cover = null;
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
  }
}
