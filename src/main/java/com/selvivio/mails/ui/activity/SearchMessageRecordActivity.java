/*
 * The keyword box drives search. search either clears the list at once or queries the Rong IM
 * client, and every path ends in show. show refills the messages list that the anonymous adapter
 * renders, and it toggles the no-data label. Answers can return out of order, so show drops any
 * result whose keyword no longer matches the box. The conversation type and id are read from the
 * intent in initView, before any text change can start a search.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.adapter.SearchMsgRecordAdapter;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.TimeUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the messages of one conversation (group when type is 1, else private) held by the chat
 * client, newest first, as the keyword is typed.
 */
public class SearchMessageRecordActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rlv_search_record)
    RecyclerView rlv_search_record;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private static final String TYPE = "TYPE";
    private static final String TARGET_ID = "TARGET_ID";

    /**
     * This list is cleared and refilled in place by show, never replaced, because the adapter was
     * given this list and is only told to refresh.
     */
    private final List<Message> messages = new ArrayList<>();
    private SearchMsgRecordAdapter mAdapter;
    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * @param type     1 for a group conversation, anything else for a private one
     * @param targetId group id or the other user's id
     */
    public static void Launch(Activity activity, int type, String targetId) {
        Intent intent = new Intent(activity, SearchMessageRecordActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TARGET_ID, targetId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_message_record;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("查找聊天记录");
        headerView.setRightVisible(View.GONE);
        // The default of 1 applies when the extra is missing, so a launch without TYPE searches a
        // group. For example, type 2 gives PRIVATE.
        conversationType = getIntent().getIntExtra(TYPE, 1) == 1
                ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        targetId = getIntent().getStringExtra(TARGET_ID);

        // The shared adapter only looks up the avatar view; the row content is filled here.
        mAdapter = new SearchMsgRecordAdapter(R.layout.item_search_msg_record, messages) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                super.convert(helper, item);
                // Sender info carried in the message content wins. The client's user cache is
                // asked only when the content has none.
                UserInfo sender = item.getContent() != null ? item.getContent().getUserInfo() : null;
                if (sender == null) {
                    sender = RongUserInfoManager.getInstance().getUserInfo(item.getSenderUserId());
                }
                // With no known name, the raw sender id is shown. A known name goes through
                // AppUtils.decode first.
                String name = sender != null && !TextUtils.isEmpty(sender.getName())
                        ? AppUtils.decode(sender.getName()) : item.getSenderUserId();
                String avatar = sender != null && sender.getPortraitUri() != null ? sender.getPortraitUri().toString() : "";
                GlideUtils.loadRoundImg(SearchMessageRecordActivity.this, avatar, helper.getView(R.id.iv_friend_head_img));
                helper.setText(R.id.tv_friend_name, name);
                List<String> words = item.getContent() != null ? item.getContent().getSearchableWord() : null;
                // Only the first searchable word is shown as the message text. Content with no
                // searchable words shows an empty line.
                helper.setText(R.id.tv_msg_content, words != null && !words.isEmpty() ? words.get(0) : "");
                helper.setText(R.id.tv_msg_time, TimeUtils.getLocalDataTime(SearchMessageRecordActivity.this, item.getSentTime()));
            }
        };
        rlv_search_record.setLayoutManager(new LinearLayoutManager(this));
        rlv_search_record.setAdapter(mAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so each keystroke can start a search. Trimming means
                // that leading or trailing spaces do not change the query.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void search(final String keyword) {
        // No client query is made here. With an empty keyword, show hides the no-data label. With
        // a keyword but no conversation id, it shows the label.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(targetId)) {
            show(keyword, new ArrayList<Message>());
            return;
        }
        // The answer arrives through the callback, so several searches can be in flight at once
        // while the user types.
        RongIMClient.getInstance().searchMessages(conversationType, targetId, keyword, 0, 0,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) {
                        show(keyword, result);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed search is shown as no results, with no error message.
                        show(keyword, new ArrayList<Message>());
                    }
                });
    }

    /** Shows the result unless the keyword changed meanwhile. */
    private void show(String keyword, List<Message> result) {
        // For example, typing "ab" starts searches for "a" and "ab". If the "a" answer arrives
        // last, "a" no longer equals the box text, so it is dropped and the "ab" results stay.
        if (!keyword.equals(et_search.getText().toString().trim())) {
            return;
        }
        messages.clear();
        // A null result clears the list, the same as an empty one.
        if (result != null) {
            messages.addAll(result);
        }
        mAdapter.notifyDataSetChanged();
        // The label appears only for a non-empty keyword with no hits, so an empty box shows
        // neither rows nor the label.
        tv_no_data.setVisibility(!TextUtils.isEmpty(keyword) && messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
    }
}
