/* Stand-in for the RongCloud IM SDK (not served by the registry): a tab of the input bar's emoticon
   board. */
package io.rong.imkit.conversation.extension.component.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

public interface IEmoticonTab {
    Drawable obtainTabDrawable(Context context);

    /** The tab's page, built when the tab is first shown. */
    View obtainTabPager(Context context, ViewGroup parent);

    void onTableSelected(int position);

    /** Text to insert into the input box when it changes, or null. */
    LiveData<String> getEditInfo();
}
