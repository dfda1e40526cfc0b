/*
 * Shows the six preset chat backgrounds in a three-column grid, marking the one currently stored
 * for this conversation and user. Tapping an item stores that drawable through ChatBgSetUtils,
 * sets RESULT_OK and finishes. The caller then sees the success under request code 10000.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.adapter.ChatSetBgByResourceAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ChatBgSetUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatSetBgByResourceActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

  @BindView(R.id.header_view)
  ImgTvImgHeaderView headerView;
  @BindView(R.id.rv_choose_chat_bg) RecyclerView rv_choose_chat_bg;

  String mtargetId;//设置聊天背景的用户ID
  String userId;//当前登录的用户id
  List<ChatSetBgByResourceAdapter.ChatSetBgByResourceBean> bgByResourceBeanList;
  ChatSetBgByResourceAdapter chatSetBgByResourceAdapter;

  public static void Launch(Activity act,String mtargetId) {
      Intent intent = new Intent(act, ChatSetBgByResourceActivity.class);
      intent.putExtra("mtargetId",mtargetId);
      // Request code 10000 is the code ChatSetBgActivity handles by passing the success on.
      act.startActivityForResult(intent, 10000);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_chat_set_bg_by_resource;
  }

  @Override
  protected void initView() {
      mtargetId = getIntent().getStringExtra("mtargetId");
      userId = MyApplication.getInstance().getProperty("USER_ID");
      headerView.setHeaderListener(this);
      // Returns the drawable currently stored for the pair; if it matches no preset, no item is
      // marked.
      int chatBgImg = ChatBgSetUtils.getChatBgByResource(mtargetId,userId);
      bgByResourceBeanList = new ArrayList<>();
      // The array order sets the adapter positions, and onPicker indexes this same array, so
      // position 2 stores chatbackground2; the list and the array must stay in the same order.
      Integer[] resource = new Integer[]{R.drawable.chatbackground, R.drawable.chatbackground1, R.drawable.chatbackground2, R.drawable.chatbackground3, R.drawable.chatbackground4, R.drawable.chatbackground5 };
      for(int r:resource) {
         if(r == chatBgImg){
             bgByResourceBeanList.add(new ChatSetBgByResourceAdapter.ChatSetBgByResourceBean(r,true));
         }else {
             bgByResourceBeanList.add(new ChatSetBgByResourceAdapter.ChatSetBgByResourceBean(r,false));
         }
      }
      chatSetBgByResourceAdapter = new ChatSetBgByResourceAdapter(this,R.layout.item_chat_set_bg_by_resource,bgByResourceBeanList);
      // Three columns lay the six presets out as two rows of three.
      rv_choose_chat_bg.setLayoutManager(new GridLayoutManager(this,3));
      rv_choose_chat_bg.setAdapter(chatSetBgByResourceAdapter);
      chatSetBgByResourceAdapter.setOnPickerListener(new ChatSetBgByResourceAdapter.OnPickerListener() {
          @Override
          public void onPicker(int position) {
              // Stores the choice under the conversation id and user id read in initView.
              ChatBgSetUtils.setChatBgByResource(mtargetId,userId,resource[position]);
              setResult(RESULT_OK);
              finish();
          }
      });
  }

  @Override
  protected void initData() {

  }

	@Override
  public void onLeftClick(View v) {
      finish();
  }

  @Override
  public void onRightClick(View v) {

  }
}
