/* Stand-in for the RongCloud contact card module (not served by the registry): confirms a contact
   card and sends it to the conversation given by the extras "conversationType" and "targetId". */
package io.rong.contactcard.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.IMCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ContactDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserInfo contact = getIntent().getParcelableExtra("contact");
        final Conversation.ConversationType type = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
        final String targetId = getIntent().getStringExtra("targetId");
        if (contact == null || type == null || targetId == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setTextSize(18);
        name.setGravity(Gravity.CENTER);
        name.setText(contact.getName() + "\n个人名片");
        root.addView(name);
        Button send = new Button(this);
        send.setText("发送名片");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String me = RongIMClient.getInstance().getCurrentUserId();
                UserInfo myInfo = RongUserInfoManager.getInstance().getUserInfo(me);
                String portrait = contact.getPortraitUri() == null ? "" : contact.getPortraitUri().toString();
                ContactMessage card = ContactMessage.obtain(contact.getUserId(), contact.getName(), portrait, me,
                        myInfo == null ? "" : myInfo.getName());
                IMCenter.getInstance().sendMessage(Message.obtain(targetId, type, card), null, null, null);
                finish();
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
