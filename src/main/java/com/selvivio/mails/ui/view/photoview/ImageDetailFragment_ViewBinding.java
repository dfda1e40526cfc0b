/*
 * Links ImageDetailFragment's two view fields to views found by id in an inflated layout, and
 * clears them again. The constructor fails if either view is missing or has the wrong type, while
 * unbind drops both references.
 */
package com.selvivio.mails.ui.view.photoview;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.ZoomImageView;

public class ImageDetailFragment_ViewBinding implements Unbinder {
  private ImageDetailFragment target;

  public ImageDetailFragment_ViewBinding(ImageDetailFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ZoomImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ImageDetailFragment target = this.target;
    // unbind works only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.progressBar = null;
  }
}
