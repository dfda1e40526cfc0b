/*
 * Dialog for following a user or following one back, with a text field, a share-shield switch and
 * an action button. The type passed to the constructor picks the mode: 1 shows a read-only
 * greeting built from callString, and any other value gives an editable field. The switch keeps
 * shareShield as "0" or "1". The button hands the dialog, the message and that flag to the
 * listener. The window is sized to 90% of the display width and centred.
 */
package com.selvivio.mails.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivio.mails.R;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.utils.AppUtils;

public class FollowUserDialog extends Dialog {
  private Context             context;
  private DialogClickListener mDialogClickListener;

  EditText  etFollow;
  ImageView ivFollowShield;
  TextView  tvToFollow;
  int       type        = 0;
  String callString;
  String shareShield = "0";

  /**
   * The listener may be null; the button then does nothing.
   */
  public FollowUserDialog(Context context,int type,String callString, DialogClickListener dialogClickListener) {
    super(context);
    this.context = context;
    this.mDialogClickListener = dialogClickListener;
    this.type = type;
    this.callString = callString;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = factory.inflate(R.layout.dialog_follow_user, null);
    addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setContentView(view);
    initView(view);
    setWindowLocation();

  }

  private void initView(View view) {

    etFollow = (EditText) view.findViewById(R.id.et_follow);
    ivFollowShield = (ImageView) view.findViewById(R.id.iv_follow_shield);
    tvToFollow = (TextView) view.findViewById(R.id.tv_to_follow);

    tvToFollow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mDialogClickListener != null) {
          String name = "";
          // An empty field falls back to the hint, which initView sets to 我是 plus the stored
          // user's name when one exists. In type 1 the field always holds the greeting, so that
          // text is what gets sent.
          if (TextUtils.isEmpty(etFollow.getText().toString().trim())) {
            name = etFollow.getHint().toString().trim();//默认昵称
          }else{
            name = etFollow.getText().toString().trim();
          }
          // The dialog does not dismiss itself; the listener gets it as a DialogInterface and must
          // close it.
          mDialogClickListener.onFollowUserClickListener(FollowUserDialog.this, name,shareShield);
        }
      }
    });

    // With no stored login user or an empty name, the layout's own hint stays.
    TLoginUser tLoginUser = new TLoginDao(context).find();
    if(tLoginUser != null && !TextUtils.isEmpty(tLoginUser.getName())){
      etFollow.setHint("我是"+AppUtils.decode(tLoginUser.getName()));
    }

    ivFollowShield.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // shareShield starts at "0"; each tap flips it and swaps the icon, and the button reads
        // the value current at click time.
        if (shareShield.equals("1")) {
          shareShield = "0";
          ivFollowShield.setImageResource(R.mipmap.icon_switch);
        }else {
          shareShield = "1";
          ivFollowShield.setImageResource(R.mipmap.icon_switch_on);
        }
      }
    });

    // Turning off focus and the cursor keeps the greeting from being edited.
    if (type == 1) {
      tvToFollow.setText("回关并移至互关");
      etFollow.setText("TA打了声招呼："+callString);
      etFollow.setCursorVisible(false);// 光标是否可见
      etFollow.setFocusable(false);// 是否获取焦点
      etFollow.setFocusableInTouchMode(false);// 是否可以获取焦点
    }else{
      etFollow.setFocusable(true);
      etFollow.setCursorVisible(true);// 光标是否可见
      etFollow.setFocusableInTouchMode(true);// 是否可以获取焦点
      // Focus goes to the field so the user can type a message straight away.
      etFollow.requestFocus();
      tvToFollow.setText("关注");

    }
  }


  public interface DialogClickListener {
    //关注点击监听
    void onFollowUserClickListener(DialogInterface dialogInterface, String message, String shield);
  }

  /**
   * 设置关注的窗口展示的位置
   */
  private void setWindowLocation() {
    Window window = getWindow();
    // Clearing the decor padding lets the width set below apply to the visible dialog; on a 1080
    // px wide display lp.width becomes 972.
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth()* 0.90);
    lp.gravity = Gravity.CENTER|Gravity.CENTER_HORIZONTAL;//显示位置
    window.setBackgroundDrawableResource(R.drawable.bg_c_ffffff_12);
    // The changes to lp take effect only once they are set back on the window.
    window.setAttributes(lp);
    //最后再设置进入和推出动画效果
    window.setWindowAnimations(R.style.DiyDialog);
  }
}
