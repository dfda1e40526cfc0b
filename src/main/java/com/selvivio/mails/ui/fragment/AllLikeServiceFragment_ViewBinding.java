/*
 * Binds the list view and the empty-state text from a root view into an AllLikeServiceFragment and
 * clears both fields on unbind, which throws if called twice. Both lookups throw when the id is
 * missing or the view has a different type.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class AllLikeServiceFragment_ViewBinding implements Unbinder {
    private AllLikeServiceFragment target;

    public AllLikeServiceFragment_ViewBinding(AllLikeServiceFragment target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        AllLikeServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.tv_empty = null;
    }
}
