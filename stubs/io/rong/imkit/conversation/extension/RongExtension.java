/* Stand-in for the RongCloud IM SDK (not served by the registry): the conversation's input bar, built
   in code: a quote banner, the text box with emoticon, plugin and send buttons, the plugin board
   (from RongExtensionManager's config and modules) and the emoticon board (the modules' tabs).
   Send turns the text into a TextMessage, or a ReferenceMessage while a message is quoted. */
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.feature.reference.ReferenceManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ReferenceMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the input bar in code. Once bindToConversation has run, it fills the plugin grid from the
 * manager's config plus each module's plugins, and the emoticon tabs from the modules. Send posts
 * a text message, or a reference message while one is quoted, and then clears the quote. Unlike
 * the kit's own input bar, it offers no voice-message input, only text, emoticons and plugins.
 */
public class RongExtension extends LinearLayout implements ReferenceManager.ReferenceListener {
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final EditText input;
    private final Button emoticonToggle;
    private final LinearLayout referenceBar;
    private final TextView referenceText;
    private final GridLayout pluginBoard;
    private final LinearLayout emoticonBoard;
    private final FrameLayout emoticonPage;
    private final LinearLayout emoticonTabBar;
    private final List<IExtensionModule> modules = new ArrayList<>();
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final List<IEmoticonTab> tabs = new ArrayList<>();
    private final SparseArray<View> tabPages = new SparseArray<>();
    private final SparseArray<IPluginModule> pluginRequests = new SparseArray<>();
    private IPluginModule permissionPlugin;
    private int selectedTab = -1;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(245, 245, 245));

        referenceBar = new LinearLayout(context);
        referenceBar.setGravity(Gravity.CENTER_VERTICAL);
        referenceBar.setPadding(dp(8), dp(4), dp(8), 0);
        referenceBar.setVisibility(GONE);
        referenceText = new TextView(context);
        referenceText.setTextColor(Color.GRAY);
        referenceText.setMaxLines(2);
        referenceText.setEllipsize(TextUtils.TruncateAt.END);
        referenceBar.addView(referenceText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        referenceBar.addView(button("\u00D7", new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferenceManager.getInstance().hideReferenceView();
            }
        }));
        addView(referenceBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(dp(4), dp(4), dp(4), dp(4));
        emoticonToggle = button("\u263A", new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmoticonBoard();
            }
        });
        inputRow.addView(emoticonToggle);
        input = new EditText(context);
        input.setMaxLines(4);
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pluginBoard.setVisibility(GONE);
                    emoticonBoard.setVisibility(GONE);
                }
            }
        });
        inputRow.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(button("+", new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePluginBoard();
            }
        }));
        inputRow.addView(button("发送", new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        }));
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pluginBoard = new GridLayout(context);
        pluginBoard.setColumnCount(4);
        pluginBoard.setPadding(dp(8), dp(8), dp(8), dp(8));
        pluginBoard.setVisibility(GONE);
        addView(pluginBoard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emoticonBoard = new LinearLayout(context);
        emoticonBoard.setOrientation(VERTICAL);
        emoticonBoard.setVisibility(GONE);
        emoticonPage = new FrameLayout(context);
        emoticonBoard.addView(emoticonPage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        emoticonTabBar = new LinearLayout(context);
        tabScroll.addView(emoticonTabBar);
        emoticonBoard.addView(tabScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        addView(emoticonBoard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets the bar up for a conversation: attaches the modules, then lists their plugins and tabs. */
    public void bindToConversation(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        RongExtensionManager manager = RongExtensionManager.getInstance();
        modules.clear();
        modules.addAll(manager.getExtensionModules());
        for (IExtensionModule module : modules) {
            module.onAttachedToExtension(fragment, this);
        }
        plugins.clear();
        plugins.addAll(manager.getExtensionConfig().getPluginModules(conversationType, targetId));
        tabs.clear();
        for (IExtensionModule module : modules) {
            List<IPluginModule> extra = module.getPluginModules(conversationType);
            if (extra != null) {
                plugins.addAll(extra);
            }
            List<IEmoticonTab> moduleTabs = module.getEmoticonTabs();
            if (moduleTabs != null) {
                tabs.addAll(moduleTabs);
            }
        }
        buildPluginBoard();
        buildTabBar();
        ReferenceManager.getInstance().setReferenceListener(this);
    }

    /** Detaches the modules; called when the conversation screen goes away. */
    public void onDestroy() {
        for (IExtensionModule module : modules) {
            module.onDetachedFromExtension();
        }
        ReferenceManager.getInstance().setReferenceListener(null);
        ReferenceManager.getInstance().hideReferenceView();
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public EditText getInputEditText() {
        return input;
    }

    /** Asks for permissions; the answer goes to the plugin if it is an IPluginRequestPermissionResultCallback. */
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        permissionPlugin = plugin;
        fragment.requestPermissions(permissions, requestCode);
    }

    /** Starts an activity whose result goes to the plugin's onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // The request code goes to the fragment unchanged and is matched back through this map, so
        // any value is accepted. The kit's own bar instead rejects codes of 256 or more, because
        // it packs the plugin's position into the upper bits of the code.
        pluginRequests.put(requestCode, plugin);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Hands a permission answer to the plugin that asked; false when none did. */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = permissionPlugin;
        permissionPlugin = null;
        if (plugin instanceof IPluginRequestPermissionResultCallback) {
            return ((IPluginRequestPermissionResultCallback) plugin)
                    .onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
        }
        return false;
    }

    /** Hands an activity result to the plugin that started it; false when none did. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pluginRequests.get(requestCode);
        if (plugin == null) {
            return false;
        }
        pluginRequests.remove(requestCode);
        plugin.onActivityResult(requestCode, resultCode, data);
        return true;
    }

    /** Closes the boards and the keyboard. */
    public void collapseExtension() {
        pluginBoard.setVisibility(GONE);
        emoticonBoard.setVisibility(GONE);
        hideKeyboard();
    }

    @Override
    public void onReferenceChanged(UiMessage referenced) {
        if (referenced == null || referenced.getContent() == null) {
            referenceBar.setVisibility(GONE);
            return;
        }
        MessageContent content = referenced.getContent();
        BaseMessageItemProvider<?> provider = RongConfigCenter.conversationConfig().getProvider(content);
        String prefix = "";
        if (provider.getConfig().showSummaryWithName) {
            String sender = referenced.getMessage().getSenderUserId();
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(sender);
            prefix = (info != null && info.getName() != null ? info.getName() : sender) + ": ";
        }
        referenceText.setText(prefix + provider.summaryOf(getContext(), content));
        referenceBar.setVisibility(VISIBLE);
        input.requestFocus();
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty() || targetId == null) {
            return;
        }
        UiMessage quoted = ReferenceManager.getInstance().getUiMessage();
        MessageContent content = quoted != null && quoted.getContent() != null
                ? ReferenceMessage.obtainMessage(text, quoted.getContent(), quoted.getMessage().getSenderUserId())
                : TextMessage.obtain(text);
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
        input.setText("");
        if (quoted != null) {
            ReferenceManager.getInstance().hideReferenceView();
        }
    }

    private void togglePluginBoard() {
        boolean show = pluginBoard.getVisibility() != VISIBLE;
        collapseExtension();
        pluginBoard.setVisibility(show ? VISIBLE : GONE);
    }

    private void toggleEmoticonBoard() {
        boolean show = emoticonBoard.getVisibility() != VISIBLE;
        collapseExtension();
        emoticonBoard.setVisibility(show ? VISIBLE : GONE);
        if (show && selectedTab < 0 && !tabs.isEmpty()) {
            selectTab(0);
        }
    }

    private void buildPluginBoard() {
        pluginBoard.removeAllViews();
        Context context = getContext();
        int cell = (getResources().getDisplayMetrics().widthPixels - dp(16)) / 4;
        for (int i = 0; i < plugins.size(); i++) {
            final IPluginModule plugin = plugins.get(i);
            final int index = i;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(0, dp(8), 0, dp(8));
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(plugin.obtainDrawable(context));
            item.addView(icon, new LayoutParams(dp(48), dp(48)));
            TextView title = new TextView(context);
            title.setText(plugin.obtainTitle(context));
            title.setGravity(Gravity.CENTER);
            item.addView(title);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment != null) {
                        plugin.onClick(fragment, RongExtension.this, index);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cell;
            pluginBoard.addView(item, params);
        }
    }

    private void buildTabBar() {
        emoticonTabBar.removeAllViews();
        tabPages.clear();
        emoticonPage.removeAllViews();
        selectedTab = -1;
        emoticonToggle.setVisibility(tabs.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(tabs.get(i).obtainTabDrawable(getContext()));
            icon.setPadding(dp(10), dp(8), dp(10), dp(8));
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            emoticonTabBar.addView(icon, new LayoutParams(dp(56), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void selectTab(int position) {
        IEmoticonTab tab = tabs.get(position);
        View page = tabPages.get(position);
        if (page == null) {
            page = tab.obtainTabPager(getContext(), emoticonPage);
            tabPages.put(position, page);
            LiveData<String> editInfo = tab.getEditInfo();
            if (editInfo != null && fragment != null) {
                editInfo.observe(fragment.getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(String text) {
                        if (text != null) {
                            input.getText().insert(Math.max(input.getSelectionStart(), 0), text);
                        }
                    }
                });
            }
        }
        emoticonPage.removeAllViews();
        if (page != null) {
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            emoticonPage.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < emoticonTabBar.getChildCount(); i++) {
            emoticonTabBar.getChildAt(i).setBackgroundColor(i == position ? Color.LTGRAY : Color.TRANSPARENT);
        }
        selectedTab = position;
        tab.onTableSelected(position);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    private Button button(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(dp(44));
        button.setOnClickListener(listener);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
