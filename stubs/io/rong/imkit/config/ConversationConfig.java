/* Stand-in for the RongCloud IM SDK (not served by the registry): the item providers that draw the
   conversation's messages, one per content type; the first that accepts a content draws it, and
   DefaultMessageItemProvider draws what none accepts. */
package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.DefaultMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class ConversationConfig {
    private final List<BaseMessageItemProvider<?>> providers = new ArrayList<>();
    private final BaseMessageItemProvider<?> fallback = new DefaultMessageItemProvider();

    ConversationConfig() {
        providers.add(new TextMessageItemProvider());
    }

    /** Adds a provider; one of the same class already present is replaced in its place. */
    public synchronized void addMessageProvider(BaseMessageItemProvider<?> provider) {
        replaceMessageProvider(provider.getClass(), provider);
    }

    /** Puts provider in the place of the one of class oldProviderClass, or adds it when there is none. */
    public synchronized void replaceMessageProvider(Class<?> oldProviderClass, BaseMessageItemProvider<?> provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == oldProviderClass) {
                providers.set(i, provider);
                return;
            }
        }
        providers.add(provider);
    }

    /** The index of the provider that draws the content, or one past the last for the fallback. */
    public synchronized int indexOf(MessageContent content) {
        for (int i = 0; i < providers.size(); i++) {
            if (content != null && providers.get(i).isItemViewType(content)) {
                return i;
            }
        }
        return providers.size();
    }

    /** The provider at an index from indexOf. */
    public synchronized BaseMessageItemProvider<?> providerAt(int index) {
        return index >= 0 && index < providers.size() ? providers.get(index) : fallback;
    }

    public BaseMessageItemProvider<?> getProvider(MessageContent content) {
        return providerAt(indexOf(content));
    }
}
