/*
 * Shows a bottom-sheet dialog that lists the users who liked an item, with an optional header for
 * the item's author. The dialog must be built with an Activity context and a non-null list. When
 * the dialog is created, onCreate inflates the layout, initView fills the header and list, and
 * setWindowLocation sizes and places the window. The list rows come from LikeUserDialogAdapter,
 * and tapping a row opens that user's profile screen.
 */
package com.selvivio.mails.ui.widget.LikeUserBottomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LikeUserBean;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class LikeUserBottomDialog extends Dialog {
    private Context context;
    private List<LikeUserBean> likeUserList;
    private TextView tvTitle;
    private ImageView ivCancel;
    private LikeUserDialogAdapter likeUserDialogAdapter;
    private RecyclerView recyclerView;

    private RoundImageView iv_author_avatar;
    private TextView tv_author_name;
    private TextView tv_works_pic_content;
    private RelativeLayout rlAuthor;

    private String authorName;
    private String authorAvatar;
    private String contentStr;

    public LikeUserBottomDialog(Context context, List<LikeUserBean> likeUserList) {
        super(context);
        this.context = context;
        this.likeUserList = likeUserList;
    }

    /**
     * Supplying authorName turns on the author header; the two-argument constructor leaves it
     * null, so the header stays hidden.
     */
    public LikeUserBottomDialog(Context context, List<LikeUserBean> likeUserList, String authorName, String authorAvatar, String contentStr) {
        super(context);
        this.context = context;
        this.likeUserList = likeUserList;
        this.authorName = authorName;
        this.authorAvatar = authorAvatar;
        this.contentStr = contentStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_like_user_bottom, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(view, layoutParams);
        setContentView(view);
        initView(view);
        // Window attributes are applied after the content view is set, so the sizing and
        // background here override the dialog's defaults.
        setWindowLocation();
    }

    private void setWindowLocation() {
        Window window = this.getWindow();
        //清除由自己的布局自定义的默认效果
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A multiplier of 1 makes the dialog as wide as the display, for example 1080 px on a 1080
        // px wide screen.
        lp.width = (int) (1 * window.getWindowManager().getDefaultDisplay().getWidth()); //宽度占屏幕的占比
        // The height is half the screen, for example 1170 px on a 2340 px tall screen.
        lp.height = DeviceUtils.getScreenHeight(context) / 2; //高度占屏幕的比例是一半
        lp.gravity = Gravity.BOTTOM; // 弹框的位置在底部
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(R.drawable.bg_like_user_dialog);

        window.setWindowAnimations(R.style.BottomDialog);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_like_user_title);
        ivCancel = view.findViewById(R.id.iv_dialog_cancel);
        rlAuthor = view.findViewById(R.id.rl_author);
        iv_author_avatar = view.findViewById(R.id.iv_author_avatar);
        tv_author_name = view.findViewById(R.id.tv_author_name);
        tv_works_pic_content = view.findViewById(R.id.tv_works_pic_content);
        // The header appears only when authorName is non-empty. Inside it, the avatar and the
        // content text are each checked on their own. The content view uses GONE so that an empty
        // text takes no space.
        if (!TextUtils.isEmpty(authorName)) {
            rlAuthor.setVisibility(View.VISIBLE);
            // The name goes through AppUtils.decode, while contentStr is shown exactly as passed
            // in.
            tv_author_name.setText(AppUtils.decode(authorName));
            if (!TextUtils.isEmpty(authorAvatar)) {
                GlideUtils.loadRoundImg(context, authorAvatar, iv_author_avatar);
            }
            if (!TextUtils.isEmpty(contentStr)) {
                tv_works_pic_content.setVisibility(View.VISIBLE);
                tv_works_pic_content.setText(contentStr);
            } else {
                tv_works_pic_content.setVisibility(View.GONE);
            }
        } else {
            rlAuthor.setVisibility(View.GONE);
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        likeUserDialogAdapter = new LikeUserDialogAdapter(R.layout.adapter_dialog_like_user, likeUserList);
        recyclerView.setAdapter(likeUserDialogAdapter);

        // The title counts the entries in the list, for example 3 entries gives "共3人喜欢". A null
        // list would throw here.
        tvTitle.setText("共" + likeUserList.size() + "人喜欢");
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        likeUserDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes likeUserList, the same list handed to the adapter,
                // so each row maps to its entry's id. The cast to Activity throws if the dialog
                // was built with any other kind of Context.
                OtherPersonalActivity.Launch((Activity) context, likeUserList.get(position).id);
            }
        });
    }

}
