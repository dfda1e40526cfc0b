/* Stand-in for the RongCloud contact card module (not served by the registry): holds the app's
   contact provider. */
package io.rong.contactcard;

public class ContactCardContext {
    private static final ContactCardContext INSTANCE = new ContactCardContext();
    private IContactCardInfoProvider provider;

    public static ContactCardContext getInstance() {
        return INSTANCE;
    }

    public void setContactCardInfoProvider(IContactCardInfoProvider provider) {
        this.provider = provider;
    }

    public IContactCardInfoProvider getContactCardInfoProvider() {
        return provider;
    }
}
