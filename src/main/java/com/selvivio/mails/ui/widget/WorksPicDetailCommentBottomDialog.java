/*
 * Shows a bottom sheet for one picture work, with the author's avatar and name, the decoded
 * content text and its comment list, all built from the WorksArticleDetailData passed through
 * newInstance's arguments. onCreate reads the arguments, onCreateView builds the views and creates
 * the adapter before filling in data, and onStart sizes the window to the lower half of the
 * screen. Tapping the comment bar, or an item's comment action, opens CommentArticleActivity for
 * result with code 10001 on the host activity, so the host receives the result. setData later
 * refreshes only the comment list.
 */
package com.selvivio.mails.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.model.entity.WorksArticleCommentBean;
import com.selvivio.mails.model.entity.WorksArticleDetailData;
import com.selvivio.mails.ui.activity.CommentArticleActivity;
import com.selvivio.mails.ui.adapter.CommentPicListAdapter;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品图片详情评论资讯底部Dialog
 *
 */
public class WorksPicDetailCommentBottomDialog extends DialogFragment {

    /**
     * UI
     */
    private Context context;
    private TextView tv_author_name, tv_works_pic_content;
    private RoundImageView iv_author_avatar;
    private RelativeLayout rl_works_pic_detail_comment;
    private RecyclerView rv_pic_detail_comment;

    /**
     * VALUE
     */
    private String worksPicId;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<WorksArticleCommentBean> commentInfos = new ArrayList<>();

    /**
     * POJO
     */
    private WorksArticleDetailData worksPicData;
    private CommentPicListAdapter commentPicListAdapter;


    public static WorksPicDetailCommentBottomDialog newInstance(WorksArticleDetailData worksPicDetailData) {
        WorksPicDetailCommentBottomDialog recordBottomDialog = new WorksPicDetailCommentBottomDialog();
        Bundle args = new Bundle();
        // The data goes into the argument Bundle, so it must be Serializable, and it is restored
        // when the fragment is recreated.
        args.putSerializable("worksPicData", worksPicDetailData);
        recordBottomDialog.setArguments(args);
        return recordBottomDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen, no-title theme; the window is shrunk afterwards in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The context is the hosting activity, which the click handlers later cast to Activity.
        worksPicData = (WorksArticleDetailData) getArguments().getSerializable("worksPicData");
        context = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs each time the fragment starts, after the dialog exists, so the window layout
        // is applied again.
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = getDialog().getWindow();

        // 去掉 padding
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width. The height set next is half the screen height from DeviceUtils (for
        // example, 1920 gives 960), which overrides the WRAP_CONTENT set above.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth() * 1;

        // 高度为屏幕高度的一半
        lp.height = DeviceUtils.getScreenHeight(context) / 2;

        lp.gravity = Gravity.BOTTOM; // 底部出现
        window.getDecorView().setBackgroundResource(R.drawable.bg_works_pic_detail_comment_dialog);
        window.setAttributes(lp);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params from the XML are not applied; the
        // window size comes from onStart.
        View view = inflater.inflate(R.layout.dialog_works_pic_detail_comment_bottom, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        iv_author_avatar = (RoundImageView) view.findViewById(R.id.iv_author_avatar);
        GlideUtils.loadRoundImg(context, worksPicData.getAuthor_avatar(), iv_author_avatar);

        tv_author_name = (TextView) view.findViewById(R.id.tv_author_name);
        tv_author_name.setText(AppUtils.decode(worksPicData.getAuthor_name()));

        tv_works_pic_content = (TextView) view.findViewById(R.id.tv_works_pic_content);

        rl_works_pic_detail_comment = (RelativeLayout) view.findViewById(R.id.rl_works_pic_detail_comment);
        rl_works_pic_detail_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommentArticleActivity.class);
                // Only the work id is sent here, which opens a top-level comment; replies below
                // also pass a parent id and name.
                intent.putExtra("SID", worksPicData.getId());
                ((Activity) context).startActivityForResult(intent, 10001);
                ((Activity) context).overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
            }
        });

        rv_pic_detail_comment = (RecyclerView) view.findViewById(R.id.rv_pic_detail_comment);

        // The adapter must exist before initData, because getCommentList notifies it.
        initAdapter();
        initData();
    }

    private void initData() {
        if (worksPicData != null) {
            tv_works_pic_content.setText(AppUtils.decode(worksPicData.getContent()));
            // getComments() must not be null here; an empty list hides the RecyclerView.
            if (!worksPicData.getComments().isEmpty()) {
                getCommentList(worksPicData.getComments());
                rv_pic_detail_comment.setVisibility(View.VISIBLE);
            } else {
                rv_pic_detail_comment.setVisibility(View.GONE);
            }
        }
    }

    private void initAdapter() {
        commentPicListAdapter = new CommentPicListAdapter(context, R.layout.item_works_pic_comment_detail, commentInfos);
        rv_pic_detail_comment.setFocusable(false);
        rv_pic_detail_comment.setLayoutManager(new LinearLayoutManager(context));
        commentPicListAdapter.setOnPinglunClickListener(new CommentPicListAdapter.OnPinglunClickListener() {
            @Override
            public void onPinglunClick(int position) {
                Intent intent = new Intent(context, CommentArticleActivity.class);
                intent.putExtra("SID", worksPicData.getId());
                // position indexes commentInfos directly, which matches the adapter because both
                // share the same list.
                intent.putExtra("PARENTID", commentInfos.get(position).getId());
                intent.putExtra("COMMENTPARENT", AppUtils.decode(commentInfos.get(position).getU_name()));
                ((Activity) context).startActivityForResult(intent, 10001);
                ((Activity) context).overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
            }
        });
        rv_pic_detail_comment.setAdapter(commentPicListAdapter);
        commentPicListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press only for the current user's own comments,
                // compared against the USER_ID property; other comments return false and are not
                // consumed.
                if (commentInfos.get(position).getUid().equals(MyApplication.getInstance().getProperty("USER_ID"))) {

                    return true;
                } else {

                    return false;
                }
            }
        });
    }

    private void getCommentList(List<WorksArticleCommentBean> comments) {
        if (!comments.isEmpty()) {
            rv_pic_detail_comment.setVisibility(View.VISIBLE);
            // Copies the given comments into the shared list rather than replacing it, then
            // refreshes the adapter.
            commentInfos.clear();
            commentInfos.addAll(comments);
            commentPicListAdapter.notifyDataSetChanged();
        } else {
            rv_pic_detail_comment.setVisibility(View.GONE);
        }
    }

    /**
     * Only the comment list is refreshed, not the author or content. It relies on the views from
     * onCreateView, so it must be called after the dialog's view is created.
     */
    public void setData(WorksArticleDetailData worksPicData) {
        getCommentList(worksPicData.getComments());
    }
}
