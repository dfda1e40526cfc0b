/* Stand-in for the RongCloud contact card module (not served by the registry): lists the users from
   the app's contact provider; the chosen one is returned as the UserInfo extra "contact". */
package io.rong.contactcard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.contactcard.ContactCardContext;
import io.rong.contactcard.IContactCardInfoProvider;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactListActivity extends Activity {
    private final List<UserInfo> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择联系人");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("contact", contacts.get(position)));
                finish();
            }
        });
        setContentView(list);
        IContactCardInfoProvider provider = ContactCardContext.getInstance().getContactCardInfoProvider();
        if (provider != null) {
            provider.getContactAllInfoProvider(new IContactCardInfoProvider.IContactCardInfoCallback() {
                @Override
                public void getContactCardInfoCallback(List<UserInfo> users) {
                    show(users);
                }
            });
        }
    }

    private void show(List<UserInfo> users) {
        contacts.clear();
        adapter.clear();
        if (users == null) {
            return;
        }
        for (UserInfo user : users) {
            contacts.add(user);
            adapter.add(user.getName() == null || user.getName().isEmpty() ? user.getUserId() : user.getName());
        }
    }
}
