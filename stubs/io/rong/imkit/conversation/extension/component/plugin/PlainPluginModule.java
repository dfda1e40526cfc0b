/* Stand-in for the RongCloud IM SDK (not served by the registry): base of the SDK's own plugins
   here, which are plain board entries with a title and an icon; what they would do needs the chat
   server or the SDK's own screens, so a tap does nothing. */
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

public abstract class PlainPluginModule implements IPluginModule {
    private final String title;
    private final int icon;

    protected PlainPluginModule(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return title;
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
