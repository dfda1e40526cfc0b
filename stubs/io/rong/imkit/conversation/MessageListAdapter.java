/* Stand-in for the RongCloud IM SDK (not served by the registry): the conversation's message list.
   Each row is a frame (sender and time, a check box in multi-select mode, the bubble) around the
   content view of the item provider registered for the message's content. A long press shows the
   MessageItemLongClickActionManager entries. */
package io.rong.imkit.conversation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each UiMessage as a row built in code: a gray line with the sender's name, send time and a
 * failure note, a check box shown only in multi-select mode, and a bubble frame holding the
 * content view that the registered item provider creates. A tap toggles the row's selection in
 * multi-select mode and otherwise goes to the provider, and a long press lists the long-click
 * actions. Unlike the kit's own message list, which draws the sender's portrait beside each
 * bubble, this stub shows no avatar, only the name as text.
 */
public class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final IViewProviderListener<UiMessage> listener;
    private final List<UiMessage> data = new ArrayList<>();
    private MessageViewModel viewModel = new MessageViewModel();

    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        this.listener = listener;
    }

    void setDataCollection(List<UiMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    void setViewModel(MessageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return RongConfigCenter.conversationConfig().indexOf(data.get(position).getContent());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView header = new TextView(context);
        header.setTextSize(12);
        header.setTextColor(Color.GRAY);
        row.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.CENTER_VERTICAL);
        CheckBox check = new CheckBox(context);
        check.setClickable(false);
        line.addView(check);
        FrameLayout frame = new FrameLayout(context);
        frame.setPadding(pad, pad, pad, pad);
        line.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BaseMessageItemProvider<?> provider = RongConfigCenter.conversationConfig().providerAt(viewType);
        ViewHolder content = provider.createContentViewHolder(frame, viewType);
        frame.addView(content.getConvertView());
        return new RowHolder(context, row, provider, content, header, line, check, frame);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RowHolder row = (RowHolder) holder;
        final UiMessage uiMessage = data.get(position);
        Message message = uiMessage.getMessage();
        boolean mine = message.getMessageDirection() != Message.MessageDirection.RECEIVE;
        int side = mine ? Gravity.END : Gravity.START;
        row.header.setGravity(side);
        row.line.setGravity(side | Gravity.CENTER_VERTICAL);
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        String name = sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId();
        String status = message.getSentStatus() == Message.SentStatus.FAILED ? "  发送失败" : "";
        row.header.setText((name == null ? "" : name + "  ") + DateFormat.format("MM-dd HH:mm", message.getSentTime()) + status);
        row.check.setVisibility(viewModel.isMoreAction() ? View.VISIBLE : View.GONE);
        row.check.setChecked(viewModel.isSelected(uiMessage));
        if (row.provider.getConfig().showContentBubble) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(8 * row.getContext().getResources().getDisplayMetrics().density);
            bubble.setColor(mine ? Color.rgb(158, 234, 106) : Color.WHITE);
            row.frame.setBackground(bubble);
        } else {
            row.frame.setBackground(null);
        }
        row.provider.bindContent(row.content, row, uiMessage, position, data, listener);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = row.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                if (viewModel.isMoreAction()) {
                    viewModel.toggle(data.get(at));
                } else {
                    row.provider.clickContent(row.content, data.get(at), at, data, listener);
                }
            }
        };
        View.OnLongClickListener longClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return !viewModel.isMoreAction() && showActions(v.getContext(), uiMessage);
            }
        };
        row.content.getConvertView().setOnClickListener(click);
        row.content.getConvertView().setOnLongClickListener(longClick);
        row.itemView.setOnClickListener(click);
        row.itemView.setOnLongClickListener(longClick);
    }

    private boolean showActions(final Context context, final UiMessage message) {
        final List<MessageItemLongClickAction> actions = MessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions();
        if (actions.isEmpty()) {
            return false;
        }
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = actions.get(i).getTitle();
        }
        new AlertDialog.Builder(context).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MessageItemLongClickAction.MessageItemLongClickListener actionListener = actions.get(which).getListener();
                if (actionListener != null) {
                    actionListener.onMessageItemLongClick(context, message);
                }
            }
        }).show();
        return true;
    }

    /** A row: its frame views, the provider that draws it and the provider's content holder. */
    private static final class RowHolder extends ViewHolder {
        final BaseMessageItemProvider<?> provider;
        final ViewHolder content;
        final TextView header;
        final LinearLayout line;
        final CheckBox check;
        final FrameLayout frame;

        RowHolder(Context context, View row, BaseMessageItemProvider<?> provider, ViewHolder content, TextView header,
                  LinearLayout line, CheckBox check, FrameLayout frame) {
            super(context, row);
            this.provider = provider;
            this.content = content;
            this.header = header;
            this.line = line;
            this.check = check;
            this.frame = frame;
        }
    }
}
