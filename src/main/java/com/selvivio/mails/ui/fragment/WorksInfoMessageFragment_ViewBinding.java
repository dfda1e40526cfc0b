/*
 * Binds the single message TextView of a WorksInfoMessageFragment and sets it back to null in
 * unbind. The lookup throws if the view is missing or is not a TextView, and a second unbind
 * throws IllegalStateException.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class WorksInfoMessageFragment_ViewBinding implements Unbinder {
    private WorksInfoMessageFragment target;

    public WorksInfoMessageFragment_ViewBinding(WorksInfoMessageFragment target, View source) {
        this.target = target;

        target.tv_works_info_message = Utils.findRequiredViewAsType(source, R.id.tv_works_info_message, "field 'tv_works_info_message'", TextView.class);
    }

    @Override
    public void unbind() {
        WorksInfoMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_works_info_message = null;

    }
}
