/* Stand-in for the RongCloud contact card module (not served by the registry): told when a card in
   the conversation is tapped. */
package io.rong.contactcard;

import android.view.View;

import io.rong.contactcard.message.ContactMessage;

public interface IContactCardClickListener {
    void onContactCardClick(View view, ContactMessage message);
}
