/* Stand-in for the RongCloud IM SDK (not served by the registry): the kit's picture plugin, a plain
   board entry. */
package io.rong.imkit.conversation.extension.component.plugin;

public class ImagePlugin extends PlainPluginModule {
    public ImagePlugin() {
        super("图片", android.R.drawable.ic_menu_gallery);
    }
}
