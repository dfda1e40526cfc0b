/* Stand-in for the RongCloud IM SDK (not served by the registry): the input bar's configuration and
   extension modules. */
package io.rong.imkit.conversation.extension;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();
    private DefaultExtensionConfig config = new DefaultExtensionConfig();
    private Context context;
    private String appKey;

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** Called by RongIM.init; modules registered later are initialised as they come. */
    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        for (IExtensionModule module : modules) {
            module.onInit(this.context, appKey);
        }
    }

    public void setExtensionConfig(DefaultExtensionConfig config) {
        this.config = config;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (modules.contains(module)) {
            return;
        }
        modules.add(module);
        if (context != null) {
            module.onInit(context, appKey);
        }
    }

    /** Tells the modules the connection has ended. */
    public void disconnected() {
        for (IExtensionModule module : modules) {
            module.onDisconnect();
        }
    }

    DefaultExtensionConfig getExtensionConfig() {
        return config;
    }

    List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }
}
