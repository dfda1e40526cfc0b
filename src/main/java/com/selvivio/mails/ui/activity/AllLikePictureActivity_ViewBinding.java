/*
 * Looks up the three views of AllLikePictureActivity by id, stores them in its fields and nulls
 * them again on unbind. The one-argument constructor searches under the window's decor view; the
 * two-argument one searches any root it is given. Each lookup throws, naming the field, if the id
 * is missing or the view has the wrong type.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class AllLikePictureActivity_ViewBinding implements Unbinder {
  private AllLikePictureActivity target;

  public AllLikePictureActivity_ViewBinding(AllLikePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllLikePictureActivity_ViewBinding(AllLikePictureActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_like_picture = Utils.findRequiredViewAsType(source, R.id.rlv_like_picture, "field 'rlv_like_picture'", RecyclerView.class);
    target.tv_like_empty = Utils.findRequiredViewAsType(source, R.id.tv_like_empty, "field 'tv_like_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    AllLikePictureActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_like_picture = null;
    target.tv_like_empty = null;
  }
}
