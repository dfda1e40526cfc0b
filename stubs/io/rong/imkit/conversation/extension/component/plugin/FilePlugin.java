/* Stand-in for the RongCloud IM SDK (not served by the registry): the kit's file plugin, a plain
   board entry. */
package io.rong.imkit.conversation.extension.component.plugin;

public class FilePlugin extends PlainPluginModule {
    public FilePlugin() {
        super("文件", android.R.drawable.ic_menu_save);
    }
}
