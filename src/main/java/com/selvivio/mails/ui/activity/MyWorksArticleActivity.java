/*
 * Shows the articles of one work, loaded from "User/articleList" by work id, in one of two modes.
 * In edit mode the owner can add articles, or edit and delete them through a bottom dialog. In
 * view mode the header offers a like toggle, a work-info screen and a share dialog. Launch passes
 * the work id, name and two flags as extras; initView reads them before initAdapter builds the
 * adapter over the shared worksArticleDatas list, and initData then loads it. selectIndex, set by
 * onMoreClick, is the row that the dialog's edit and delete actions later act on.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.OpeningWorksInfo;
import com.selvivio.mails.model.entity.ServiceInfo;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.model.entity.WorksArticleListBean;
import com.selvivio.mails.ui.adapter.WorksArticleAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWorksArticleActivity extends BaseActivity implements WorksArticleAdapter.OnMoreClickListener, IBtnLeftTvIBtnHeaderView.HeaderListener {

	@BindView(R.id.rlv_exclusive_services)
	RecyclerView rlv_exclusive_services;
	@BindView(R.id.header_view)
	IBtnLeftTvIBtnHeaderView headerView;
	@BindView(R.id.twinklingRefreshLayout)
	TwinklingRefreshLayout twinklingRefreshLayout;
	@BindView(R.id.no_detail_txt)
	TextView no_detail_txt;
	/**
	 * Built once in initAdapter over worksArticleDatas, so it sees every in-place change to that
	 * list.
	 */
	WorksArticleAdapter worksArticleAdapter;
	/**
	 * The adapter holds this list, so it is cleared and refilled in place rather than reassigned;
	 * replacing it would leave the adapter showing the old rows.
	 */
	private List<WorksArticleData> worksArticleDatas = new ArrayList<>();
	private String workId;
	private String workName;
	/**
	 * Fixed once initView reads it. It picks the header buttons, the empty text, the adapter's
	 * mode and what the right button does.
	 */
	private boolean isEdit;
	/**
	 * Mirrors the server's like state. It starts from the extra, is overwritten by getWorksLike,
	 * and is flipped only after a successful likeWorksArticle call.
	 */
	private boolean isLike;
	/**
	 * Index into worksArticleDatas of the row whose menu was opened. It is stored so the dialog
	 * callbacks, which run later, can read it.
	 */
	private int selectIndex;

	/**
	 * Starts the screen for a result with request code 20001. Both the left button and back set
	 * RESULT_OK, so the caller always gets that result code on exit.
	 */
	public static void Launch(Activity activity, String workId, String workName, boolean isEdit, boolean isLike) {
		Intent intent = new Intent(activity, MyWorksArticleActivity.class);
		intent.putExtra("workId", workId);
		intent.putExtra("workName", workName);
		intent.putExtra("isEdit", isEdit);
		intent.putExtra("isLike", isLike);
		activity.startActivityForResult(intent, 20001);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_my_works_article;
	}

	@Override
	protected void initView() {
		headerView.setHeaderListener(this);
		// A missing boolean extra reads as false, so a bare intent opens view mode with the work
		// shown as not liked.
		workId = getIntent().getStringExtra("workId");
		workName = getIntent().getStringExtra("workName");
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		isLike = getIntent().getBooleanExtra("isLike", false);
		headerView.setRightVisible(View.VISIBLE);
		headerView.setTitle(workName);
		if (!isEdit){
			if (isLike){
				headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
			} else {
				headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
			}
			// The icon is set from the passed flag first, so something shows at once; the server
			// reply may then replace the icon and the title.
			getWorksLike();
			//作品信息
			headerView.setRightTwoVisible(View.VISIBLE);
			headerView.setRightMipmapTwo(getResources().getDrawable(R.drawable.icon_infozuopin));
			headerView.setRightThreeVisible(View.VISIBLE);
			headerView.setRightMipmapThree(getResources().getDrawable(R.drawable.ic_zhuanfa_black));

			no_detail_txt.setText("暂无内容");
		} else {
			no_detail_txt.setText("这里可以编辑、发布你的作品内容");
		}
		// Must run after isEdit is read, because the adapter is constructed with that flag.
		initAdapter();
	}

	private void initAdapter() {
		// Pure scroll mode gives only the overscroll effect. No pull-to-refresh or load-more is
		// wired here; reloads come from code.
		twinklingRefreshLayout.setPureScrollModeOn();
		worksArticleAdapter = new WorksArticleAdapter(R.layout.item_works_article, worksArticleDatas, isEdit);
		rlv_exclusive_services.setLayoutManager(new LinearLayoutManager(this));
		rlv_exclusive_services.setAdapter(worksArticleAdapter);
		worksArticleAdapter.setOnMoreClickListener(this);
	}

	@Override
	protected void initData() {
		getWorksArticleList();
	}

	/**
	 * Reloads the whole list for workId. It is called on start, after a delete, and when a request
	 * with code 10003 returns.
	 */
	private void getWorksArticleList() {
		showLoading();
		BaseRequest request = new BaseRequest();
		request.addData("work_id", workId);
		NetCore.getInstance().get("User/articleList", request, new CallBack<WorksArticleListBean>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(BaseResponse<WorksArticleListBean> response) {
				if (response.isSuccess()) {
					// Cleared before any branch, so a null or empty reply leaves no stale rows. In
					// those cases the list is hidden and the empty text is shown instead.
					worksArticleDatas.clear();
					if (response.getData() == null){
						twinklingRefreshLayout.setVisibility(View.GONE);
						no_detail_txt.setVisibility(View.VISIBLE);
					} else {
						List<WorksArticleData> works = response.getSimpleData().getRows();
						if (works == null || works.isEmpty()) {
							twinklingRefreshLayout.setVisibility(View.GONE);
							no_detail_txt.setVisibility(View.VISIBLE);
						} else {
							twinklingRefreshLayout.setVisibility(View.VISIBLE);
							no_detail_txt.setVisibility(View.GONE);
							worksArticleDatas.addAll(works);
							// Each row is tagged with the current workId after copying, so the
							// items handed on, for example to the edit screen, carry it.
							for (WorksArticleData w : worksArticleDatas
							) {
								w.setWorksId(workId);
							}
							worksArticleAdapter.notifyDataSetChanged();
						}
					}
				} else {
					ToastUtils.show(response.getMsg());
				}
				// Reached on both the success and the error-message branches, so the loading
				// indicator shown at the top is always dismissed.
				hideLoading();
			}

			@Override
			public void onFailure(String msg) {
				ToastUtils.show(msg);
				hideLoading();
			}

			@Override
			public void onProgress(float progress) {

			}
		}, WorksArticleListBean.class);
	}

	@Override
	public void onMoreClick(int selectIndex) {
		// The index is saved in the field before the dialog opens; clickWorksArticle and its
		// button handlers read it from there.
		this.selectIndex = selectIndex;
		clickWorksArticle();
	}

	private void clickWorksArticle() {
		BottomDialog.Builder builder = new BottomDialog.Builder(this);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("编辑", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Edits the row chosen in onMoreClick, passing the item itself and the work id.
				CreateMyWorksArticleActivity.Launch(MyWorksArticleActivity.this, worksArticleDatas.get(selectIndex), workId);
				dialog.dismiss();
			}
		});
		builder.setPositiveButtonTwo("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// On success the list is refetched rather than the row being removed locally, so
				// positions come back fresh from the server.
				deleteWorksArticle();
				dialog.dismiss();
			}
		}, getResources().getColor(R.color.c_ff7708));
		builder.create().show();
	}

	private void changeTopService() {
		showLoading();
		BaseRequest request = new BaseRequest();
		request.addData("id", worksArticleDatas.get(selectIndex).getId());
		request.addData("top_status", "1");
		NetCore.getInstance().post("Service/change_top", request, new CallBack<ServiceInfo>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(BaseResponse<ServiceInfo> response) {
				if (response.isSuccess()) {
					ToastUtils.show("置顶成功");
					getWorksArticleList();
				} else {
					ToastUtils.show(response.getMsg());
				}
				hideLoading();
			}

			@Override
			public void onFailure(String msg) {
				ToastUtils.show(msg);
				hideLoading();
			}

			@Override
			public void onProgress(float progress) {

			}
		}, ServiceInfo.class);
	}

	private void deleteWorksArticle() {
		showLoading();
		BaseRequest request = new BaseRequest();
		request.addData("id", worksArticleDatas.get(selectIndex).getId());
		NetCore.getInstance().post("User/delArticle", request, new CallBack<BaseResult>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(BaseResponse<BaseResult> response) {
				if (response.isSuccess()) {
					ToastUtils.show("删除成功");
					getWorksArticleList();
				} else {
					ToastUtils.show(response.getMsg());
				}
				hideLoading();
			}

			@Override
			public void onFailure(String msg) {
				ToastUtils.show(msg);
				hideLoading();
			}

			@Override
			public void onProgress(float progress) {

			}
		}, BaseResult.class);
	}

	/**
	 * Sends the opposite of the current state. When liked (isLike true) it sends status "0";
	 * otherwise it sends "1". The flag and icon change only on success, so a failed call leaves
	 * both untouched.
	 */
	private void likeWorksArticle() {
		showLoading();
		BaseRequest request = new BaseRequest();
		request.addData("id", workId);
		request.addData("status", isLike ? "0" : "1");
		NetCore.getInstance().post("User/likeWorkStatus", request, new CallBack<BaseResult>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(BaseResponse<BaseResult> response) {
				if (response.isSuccess()) {
					isLike = !isLike;
					if (isLike){
						headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
						// The scale animation plays only when the work becomes liked, not when it
						// is unliked.
						AnimationHelper.likeImageViewScaleAnimation(headerView.getRightView());
						ToastUtils.show("已添加到我的喜欢作品");
					} else {
						headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
						ToastUtils.show("已取消");
					}
				} else {
					ToastUtils.show(response.getMsg());
				}
				hideLoading();
			}

			@Override
			public void onFailure(String msg) {
				ToastUtils.show(msg);
				hideLoading();
			}

			@Override
			public void onProgress(float progress) {

			}
		}, BaseResult.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request that returns with code 10003 triggers a reload, whatever its resultCode.
		if (requestCode == 10003) {
			getWorksArticleList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLeftClick(View view) {
		// Matches onBackPressed, so both ways out return RESULT_OK to the launcher.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onRightClick(View view) {
		// In edit mode the right button opens the create screen with no article, which means a new
		// one. In view mode it toggles the like.
		if (isEdit){
			CreateMyWorksArticleActivity.Launch(this, null, workId);
		} else {
			likeWorksArticle();
		}
	}

	@Override
	public void onRightTwoClick(View view) {
		//作品信息
        WorksInfoActivity.Launch(this, workId);
	}

	@Override
	public void onRightThreeClick(View view) {
		getWorksDetail();
	}

	/**
	 * Fetches the work's detail and turns it into a ForwardBean for the share dialog. No loading
	 * indicator is shown. A successful reply with no data opens nothing.
	 */
	private void getWorksDetail() {
		BaseRequest request = new BaseRequest();
		request.addData("id", workId);
		NetCore.getInstance().post("User/workDetail", request, new CallBack<OpeningWorksInfo>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
				if (response.isSuccess()) {
					OpeningWorksInfo work = response.getSimpleData();
					if (work != null){
						ForwardBean bean = new ForwardBean();
						bean.setForwardType("3");
						bean.setFromUserId(work.getUid());
						bean.setPid(workId);
						bean.setImageUrl(work.getMin_cover_pic());
						bean.setFromUserAvatar(work.getAuthor_avatar());
						bean.setFromUserName(work.getAuthor_name());
						// The share timestamp is the current time in milliseconds, sent as a
						// string.
						bean.setCtime(System.currentTimeMillis()+"");
						bean.setWorksType(work.getType());
						bean.setWorksTitle(work.getName());
						bean.setShareId(workId);
						new ShareForwardBottomDialog(MyWorksArticleActivity.this, bean).show();
					}
				} else {
					ToastUtils.show(response.getMsg());
				}
			}

			@Override
			public void onFailure(String msg) {
				ToastUtils.show(msg);
			}

			@Override
			public void onProgress(float progress) {

			}
		}, OpeningWorksInfo.class);
	}
	/**
	 * Calls the same endpoint as getWorksDetail but only refreshes the title and the like icon. A
	 * like_status of exactly "1" counts as liked; any other value, including null, counts as not
	 * liked.
	 */
	private void getWorksLike() {
		BaseRequest request = new BaseRequest();
		request.addData("id", workId);
		NetCore.getInstance().post("User/workDetail", request, new CallBack<OpeningWorksInfo>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
				if (response.isSuccess()) {
					OpeningWorksInfo work = response.getSimpleData();
					if (work != null){
						headerView.setTitle(work.getName());
						isLike = "1".equals(work.getLike_status());
						if (isLike){
							headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
						} else {
							headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
						}
					}
				} else {
					ToastUtils.show(response.getMsg());
				}
			}

			@Override
			public void onFailure(String msg) {
				ToastUtils.show(msg);
			}

			@Override
			public void onProgress(float progress) {

			}
		}, OpeningWorksInfo.class);
	}
}
