/*
 * Loads the liked stickers into likeStickerList, which the adapter shows directly, and reloads it
 * on pull-to-refresh and after the pager reports a change. On first load getLikeEmoji chains two
 * rounds: the cached read runs first, and its callback, on success or failure, starts the network
 * request. A successful response replaces the list entirely, and an empty or missing list swaps
 * the grid for the empty text. Errors are shown only for the network round, so a missing cache
 * stays silent.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.helper.Utils;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.model.entity.StickerInfo;
import com.selvivio.mails.model.entity.StickerInfoAll;
import com.selvivio.mails.ui.adapter.GridImageAdapter;
import com.selvivio.mails.ui.adapter.LikeEmojiAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers the user has liked ("User/myEmotion") in a three-column grid: cached list first,
 * then the network list. A tap opens the sticker pager, which can change the like state.
 */
public class LikeEmojiActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener, GridImageAdapter.OnPickerListener {

    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private LikeEmojiAdapter likeEmojiAdapter;
    private final List<StickerInfo> likeStickerList = new ArrayList<>();
    /**
     * Counts passed in by the caller. It may be null, in which case the header shows 0, and it is
     * handed on unchanged to the ranking screen.
     */
    private LikeListCount likeListCount;

    public static void Launch(Activity activity, LikeListCount likeListCount) {
        Intent intent = new Intent(activity, LikeEmojiActivity.class);
        intent.putExtra("likeListCount", likeListCount);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_like_emoji;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("喜欢的表情");
        likeListCount = (LikeListCount) getIntent().getSerializableExtra("likeListCount");
        // Falls back to "0" when the extra is missing or its emoji count is empty.
        String num = "0";
        if (likeListCount != null && !TextUtils.isEmpty(likeListCount.getEmo_num())) {
            num = likeListCount.getEmo_num();
        }
        headerView.setRightTxt(num);
        headerView.setRightVisible(View.GONE);

        likeEmojiAdapter = new LikeEmojiAdapter(this, R.layout.item_like_emoji, likeStickerList);
        // Three vertical columns; the spacing decoration below is given the same span count of 3
        // and a 15 dp gap converted to pixels.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        recycler_view.addItemDecoration(new DYGridSpacingItemDecoration(3, Utils.dp2px(this, 15), false, likeEmojiAdapter));
        recycler_view.setAdapter(likeEmojiAdapter);
        likeEmojiAdapter.setOnPickerListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh skips the cache and goes straight to the network.
                getLikeEmoji(false);
            }
        });
        // The whole list comes in one response.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        getLikeEmoji(true);
    }

    /**
     * With fromCache set, the stored response is shown first and the network request always
     * follows.
     */
    private void getLikeEmoji(final boolean fromCache) {
        BaseRequest request = new BaseRequest();
        CallBack<StickerInfoAll> callBack = new CallBack<StickerInfoAll>() {
            @Override
            public void onSuccess(BaseResponse<StickerInfoAll> response) {
                if (response.isSuccess()) {
                    StickerInfoAll all = response.getSimpleData();
                    List<StickerInfo> rows = all == null ? null : all.getRows();
                    // Cleared in every successful case, so a response with no rows empties the
                    // grid as well as showing the empty text.
                    likeStickerList.clear();
                    if (rows == null || rows.isEmpty()) {
                        tv_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        likeStickerList.addAll(rows);
                    }
                    likeEmojiAdapter.notifyDataSetChanged();
                } else if (!fromCache) {
                    ToastUtils.show(response.getMsg());
                }
                // finishRefresh is called on both paths so a pull-to-refresh spinner always stops,
                // even on the cached round where no pull started.
                refreshLayout.finishRefresh(true);
                if (fromCache) {
                    // Only the cached round chains; the network round passes false, so the first
                    // load makes at most two requests.
                    getLikeEmoji(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(true);
                // A failed cache read still moves on to the network, so the first load never stops
                // at the cache.
                if (fromCache) {
                    getLikeEmoji(false);
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart() {
            }
        };
        if (fromCache) {
            // The cached round uses notNetwork and the network round uses get, with the same path,
            // request and callback.
            NetCore.getInstance().notNetwork("User/myEmotion", request, callBack, StickerInfoAll.class, true);
        } else {
            NetCore.getInstance().get("User/myEmotion", request, callBack, StickerInfoAll.class, true);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        RankingActivity.Launch(this, 2, likeListCount);
    }

    /**
     * Opens the pager at the tapped sticker, with the on-screen bounds of every cell for the zoom
     * animation.
     */
    @Override
    public void onPicker(int position, List<ImgOptionEntity> imgOptions) {
        List<ImgOptionEntity> bounds = new ArrayList<>();
        // One bounds entry per image view the adapter holds, in the adapter's order, so the pager
        // can start its zoom from the tapped cell.
        for (int i = 0; i < likeEmojiAdapter.getImageViews().size(); i++) {
            bounds.add(JMatrixUtil.getDrawableBoundsInView(likeEmojiAdapter.getImageViews().get(i)));
        }
        // The position is passed as a string, so the fourth cell becomes "3", together with the
        // full list of liked stickers.
        RankEmojiPagerActivity.LaunchForResult(this, position + "", likeStickerList, bounds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager answers RESULT_OK when the like state changed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getLikeEmoji(false);
        }
    }
}
