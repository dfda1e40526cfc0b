/* Stand-in for the RongCloud IM SDK (not served by the registry): the conversation screen, built in
   code: the message list (MessageListAdapter over the local store), a bar for multi-select mode
   (forward, delete, cancel) and the RongExtension input bar (its id is the app's "rc_extension" id
   resource when there is one).
   The conversation is read in onViewCreated: the target id from the hosting activity's intent extra
   "targetId"; the type from the argument "ConversationType", else that intent extra, as a
   Conversation.ConversationType name in any case (PRIVATE when neither is given). */
package io.rong.imkit.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.feature.forward.ForwardManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    /** Request code of the forward picker; its result is forwarded here. */
    private static final int REQUEST_FORWARD = 104;
    private static final int HISTORY_COUNT = 500;

    protected MessageViewModel mMessageViewModel = new MessageViewModel();
    private RecyclerView mList;
    private MessageListAdapter mAdapter;
    private LinearLayout mMoreBar;
    private RongExtension mRongExtension;
    private Conversation.ConversationType mType;
    private String mTarget;

    private final RongIMClient.ConversationChangeListener mChangeListener = new RongIMClient.ConversationChangeListener() {
        @Override
        public void onConversationChanged(Conversation.ConversationType type, String targetId) {
            if (type == mType && targetId != null && targetId.equals(mTarget)) {
                loadMessages();
            }
        }
    };

    /**
     * The screen is built in code, whereas IMKit inflates a layout resource for it, so the app's
     * "rc_extension" id is the only resource id these views can carry.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(235, 235, 235));

        mList = new RecyclerView(requireContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setStackFromEnd(true);
        mList.setLayoutManager(layoutManager);
        mAdapter = new MessageListAdapter(new IViewProviderListener<UiMessage>() {
            @Override
            public void onViewClick(int clickType, UiMessage data) {
                if (mMessageViewModel.isMoreAction()) {
                    mMessageViewModel.toggle(data);
                }
            }
        });
        mAdapter.setViewModel(mMessageViewModel);
        mList.setAdapter(mAdapter);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mMoreBar = new LinearLayout(requireContext());
        mMoreBar.setVisibility(View.GONE);
        mMoreBar.addView(barButton("转发", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardSelected();
            }
        }));
        mMoreBar.addView(barButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        }));
        mMoreBar.addView(barButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessageViewModel.quitMoreAction();
            }
        }));
        root.addView(mMoreBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRongExtension = new RongExtension(requireContext());
        int id = getResources().getIdentifier("rc_extension", "id", requireContext().getPackageName());
        mRongExtension.setId(id != 0 ? id : View.generateViewId());
        root.addView(mRongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = requireActivity().getIntent();
        mTarget = intent.getStringExtra("targetId");
        String type = getArguments() != null ? getArguments().getString("ConversationType") : null;
        if (type == null) {
            type = intent.getStringExtra("ConversationType");
        }
        mType = type == null ? Conversation.ConversationType.PRIVATE
                : Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        mMessageViewModel.setOnChanged(new Runnable() {
            @Override
            public void run() {
                boolean more = mMessageViewModel.isMoreAction();
                mMoreBar.setVisibility(more ? View.VISIBLE : View.GONE);
                mRongExtension.setVisibility(more ? View.GONE : View.VISIBLE);
                if (more) {
                    mRongExtension.collapseExtension();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mRongExtension.bindToConversation(this, mType, mTarget);
        RongIMClient.getInstance().addConversationChangeListener(mChangeListener);
        loadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTarget != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTarget, null);
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeConversationChangeListener(mChangeListener);
        mRongExtension.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FORWARD) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ForwardManager.forwardMessages(mType, mTarget, data);
            }
            if (mMessageViewModel.isMoreAction()) {
                mMessageViewModel.quitMoreAction();
            }
            return;
        }
        if (mRongExtension != null) {
            mRongExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mRongExtension == null || !mRongExtension.onRequestPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each change reloads one batch of at most HISTORY_COUNT messages and replaces the whole list;
     * unlike IMKit, older messages are never paged in when the list is pulled down.
     */
    private void loadMessages() {
        if (mTarget == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(mType, mTarget, -1, HISTORY_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (mAdapter == null || getView() == null) {
                            return;
                        }
                        List<UiMessage> list = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            list.add(new UiMessage(messages.get(i)));
                        }
                        mAdapter.setDataCollection(list);
                        if (!list.isEmpty()) {
                            mList.scrollToPosition(list.size() - 1);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void forwardSelected() {
        ArrayList<Integer> ids = mMessageViewModel.getSelectedIds();
        Class<? extends Activity> picker = RouteUtils.getActivity(RouteUtils.RongActivityType.ForwardSelectConversationActivity);
        if (ids.isEmpty() || picker == null) {
            return;
        }
        Intent intent = new Intent(requireActivity(), picker);
        intent.putIntegerArrayListExtra("messageIds", ids);
        intent.putExtra("index", 0);
        startActivityForResult(intent, REQUEST_FORWARD);
    }

    private void deleteSelected() {
        ArrayList<Integer> ids = mMessageViewModel.getSelectedIds();
        int[] array = new int[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        RongIMClient.getInstance().deleteMessages(mType, mTarget, array, null);
        mMessageViewModel.quitMoreAction();
    }

    private Button barButton(String text, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
