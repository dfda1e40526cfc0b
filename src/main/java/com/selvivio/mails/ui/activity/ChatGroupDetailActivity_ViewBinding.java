/*
 * Binds the activity's annotated fields to views found by id under a root view, and attaches click
 * handlers to three rows, one of which has no field. Every lookup is required, so construction
 * must happen after the activity's layout is set. unbind reverses the work by nulling the fields
 * and removing the listeners.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ChatGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private ChatGroupDetailActivity target;
  /**
   * The three clickable rows are kept so that unbind can remove their listeners.
   */
  private View chatMuteView;
  private View chatBgView;
  private View cleanChatRecordView;

  public ChatGroupDetailActivity_ViewBinding(ChatGroupDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be present in the
    // content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatGroupDetailActivity_ViewBinding(ChatGroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is not found or the view has another type. The
    // quoted text names the field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rlv_contact_list, "field 'rvContactList'", RecyclerView.class);
    target.btnQuitGroup = Utils.findRequiredViewAsType(source, R.id.btn_quit_group, "field 'btnQuitGroup'", TextView.class);
    target.rlEditGroupName = Utils.findRequiredViewAsType(source, R.id.rl_edit_group_name, "field 'rlEditGroupName'", RelativeLayout.class);
    target.rl_find_chat_record = Utils.findRequiredViewAsType(source, R.id.rl_find_chat_record, "field 'rl_find_chat_record'", RelativeLayout.class);
    target.rl_chat_report = Utils.findRequiredViewAsType(source, R.id.rl_chat_report, "field 'rl_chat_report'", RelativeLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_name_title, "field 'tvGroupNameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_chat_mute, "field 'rl_chat_mute' and method 'setChatMute'");
    target.rl_chat_mute = Utils.castView(view, R.id.rl_chat_mute, "field 'rl_chat_mute'", RelativeLayout.class);
    chatMuteView = view;
    // The debouncing listener ignores a repeat click until the current one has been handled, so a
    // quick double tap does not toggle mute twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChatMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chat_set_bg, "field 'rl_chat_set_bg' and method 'setChatBg'");
    target.rl_chat_set_bg = Utils.castView(view, R.id.rl_chat_set_bg, "field 'rl_chat_set_bg'", RelativeLayout.class);
    chatBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChatBg();
      }
    });
    target.iv_open_mute = Utils.findRequiredViewAsType(source, R.id.iv_open_mute, "field 'iv_open_mute'", ImageView.class);
    // Only a click handler is bound here; the activity has no field for this row.
    view = Utils.findRequiredView(source, R.id.rl_clean_chat_record, "method 'cleanChatRecord'");
    cleanChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanChatRecord();
      }
    });
  }

  @Override
  public void unbind() {
    ChatGroupDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rvContactList = null;
    target.btnQuitGroup = null;
    target.rlEditGroupName = null;
    target.rl_find_chat_record = null;
    target.rl_chat_report = null;
    target.tvGroupName = null;
    target.tvGroupNameTitle = null;
    target.rl_chat_mute = null;
    target.rl_chat_set_bg = null;
    target.iv_open_mute = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    chatMuteView.setOnClickListener(null);
    chatMuteView = null;
    chatBgView.setOnClickListener(null);
    chatBgView = null;
    cleanChatRecordView.setOnClickListener(null);
    cleanChatRecordView = null;
  }
}
