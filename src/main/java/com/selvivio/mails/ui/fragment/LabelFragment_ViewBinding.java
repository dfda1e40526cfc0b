/*
 * Binds LabelFragment's single RecyclerView field to R.id.recycler_view in the given view, and
 * unbind sets it back to null. Calling unbind a second time throws IllegalStateException.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class LabelFragment_ViewBinding implements Unbinder {
  private LabelFragment target;

  public LabelFragment_ViewBinding(LabelFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LabelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
