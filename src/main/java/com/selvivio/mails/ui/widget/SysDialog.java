/*
 * Shows a centered confirmation dialog with a title, an optional message and up to two text
 * buttons, all built from strings handed to the constructor. onCreateView inflates the layout and
 * fills it, hiding any part whose string is empty, and onActivityCreated then sizes the window.
 * Button taps are passed, together with the underlying Dialog, to the listener, which decides
 * whether to dismiss.
 */
package com.selvivio.mails.ui.widget;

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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selvivio.mails.R;

/**
 * 系统默认的提示dialog
 *
 */
@Deprecated
public class SysDialog extends DialogFragment {
	/**
	 * UI
	 */
	private TextView tvDialogTitle, tvDialogMsg, tvLeftButton, tvRightButton;
	/**
	 * VALUE
	 */
	private String mTitleStr, mMsgStr, mLeftStr, mRightStr;
	/**
	 * POJO
	 */
	private DialogClickListener mDialogClickListener;

	private Context context;

	public SysDialog(Context context, String mTitle, String mMsg, String mLeft, String mRight, DialogClickListener mDialogClickListener) {
		this.context = context;
		this.mTitleStr = mTitle;
		this.mMsgStr = mMsg;
		this.mLeftStr = mLeft;
		this.mRightStr = mRight;
		this.mDialogClickListener = mDialogClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot set to false, because the fragment machinery attaches the
		// returned view itself.
		View layoutView = inflater.inflate(R.layout.dialog_system, container, false);
		initView(layoutView);
		return layoutView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, once getDialog() has a window that can be resized.
		setWindowLocation();
	}

	private void initView(View v) {
		tvDialogTitle = (TextView) v.findViewById(R.id.tv_dialog_title);
		tvDialogMsg = (TextView) v.findViewById(R.id.tv_result_msg);

		tvLeftButton = (TextView) v.findViewById(R.id.tv_dialog_left_button);
		tvLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialogClickListener != null) {
					// getDialog() is handed over so the caller can dismiss it; nothing here closes
					// the dialog on its own.
					mDialogClickListener.onLeftClickListener(getDialog());
				}
			}
		});

		tvRightButton = (TextView) v.findViewById(R.id.tv_dialog_right_button);
		tvRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialogClickListener != null) {
					mDialogClickListener.onRightClickListener(getDialog());
				}
			}
		});

		initData();
	}

	private void initData() {
		// A null or empty title falls back to the reminder_tips_title string resource, so the
		// title row is always filled.
		if (!TextUtils.isEmpty(mTitleStr)) {
			tvDialogTitle.setText(mTitleStr);
		} else {
			tvDialogTitle.setText(context.getResources().getString(R.string.reminder_tips_title));
		}

		if (!TextUtils.isEmpty(mMsgStr)) {
			tvDialogMsg.setVisibility(View.VISIBLE);
			tvDialogMsg.setText(mMsgStr);
		} else {
			tvDialogMsg.setVisibility(View.GONE);
		}

		// A button with an empty label is hidden, which gives a one-button dialog when only one
		// label is set.
		if (!TextUtils.isEmpty(mLeftStr)) {
			tvLeftButton.setVisibility(View.VISIBLE);
			tvLeftButton.setText(mLeftStr);
		} else {
			tvLeftButton.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mRightStr)) {
			tvRightButton.setVisibility(View.VISIBLE);
			tvRightButton.setText(mRightStr);
		} else {
			tvRightButton.setVisibility(View.GONE);
		}
	}

	private void setWindowLocation() {
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int width = window.getWindowManager().getDefaultDisplay().getWidth();
		// The width is 83% of the display width, truncated to an int: a display 1080 pixels wide
		// gives 896 pixels.
		params.width = (int) (width * 0.83);
		params.gravity = Gravity.CENTER;
		// The background drawable is set on the window, which replaces the default dialog frame.
		window.setBackgroundDrawableResource(R.drawable.bg_c_ffffff_12);
		window.setAttributes(params);
	}

	/*============================================ 内部类 ============================================*/
	public interface DialogClickListener {
		/**
		 * 左边按钮的点击事件
		 */
		void onLeftClickListener(DialogInterface dialog);

		/**
		 * 右边按钮的点击事件
		 */
		void onRightClickListener(DialogInterface dialog);
	}

}
