/*
 * Lists the mutual-follow contacts in an index-sticky list, first from the cached copy read
 * through NetCore.notNetwork and then from the network. initData calls getCache, whose callback
 * chains into getFollowsEach on both success and failure. The cached rows therefore appear first
 * and are then replaced by the server list. Both paths fill the shared contactPersonBeans list and
 * call setRecyclerViewData, which builds a fresh adapter with a footer over that list each time.
 * Tapping the recent-contacts row opens RecentContactsActivity, and tapping a contact opens that
 * user's profile.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.ContactPersonBean;
import com.selvivio.mails.ui.adapter.ContactPersonAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.indexlist.IndexStickyView;
import com.selvivio.mails.utils.indexlist.adapter.IndexHeaderFooterAdapter;
import com.selvivio.mails.utils.indexlist.entity.BaseEntity;
import com.selvivio.mails.utils.indexlist.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ContactPersonActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener{

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rl_lately_contacts)
    RelativeLayout rl_lately_contacts;
    @BindView(R.id.recycler_view)
    IndexStickyView recycler_view;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    /**
     * Reassigned on every setRecyclerViewData call, so it refers to the adapter last set on
     * recycler_view.
     */
    private ContactPersonAdapter contactPersonAdapter;

    /**
     * Shared by both loaders: getCache appends to it, getFollowsEach clears and refills it, and
     * each adapter built by setRecyclerViewData reads from it.
     */
    private List<ContactPersonBean> contactPersonBeans = new ArrayList<>();

    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity,ContactPersonActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_contacts;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("互关");
        rl_lately_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentContactsActivity.Launch(ContactPersonActivity.this);
            }
        });

        // Turns off pull-to-refresh and load-more and keeps only the elastic over-scroll, so
        // dragging just bounces the list and starts no load.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnablePureScrollMode(true);
        refresh_layout.setEnableOverScrollBounce(true);
        refresh_layout.setEnableOverScrollDrag(true);
    }

    @Override
    protected void initData() {
        getCache();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    private void getFollowsEach() {
        // Paired with hideLoading on both the success and failure paths, so the indicator closes
        // whether or not the server accepts the request.
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get("User/eachfollow_new", baseRequest, new CallBack<ContactPersonBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ContactPersonBean> response) {
                if (response.isSuccess()) {
                    // Clears the list that getCache may have filled, so the server result replaces
                    // the cached one rather than adding to it; a failure keeps the cached rows.
                    contactPersonBeans.clear();
                    // An empty result rebuilds the adapter from the cleared list, so no cached rows
                    // stay, and shows the empty layout.
                    if (response.getData().isEmpty()) {
                        // Order matters here: setRecyclerViewData hides no_detail_layout, so the
                        // empty layout must be shown after it, not before.
                        setRecyclerViewData();
                        no_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        contactPersonBeans.addAll(response.getData());
                        no_detail_layout.setVisibility(View.GONE);
                        setRecyclerViewData();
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
        }, ContactPersonBean.class,true);
    }

    /**
     * Reads the same endpoint through NetCore.notNetwork, then starts the live request from both
     * onSuccess and onFailure.
     */
    public void getCache() {
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().notNetwork("User/eachfollow_new", baseRequest, new CallBack<ContactPersonBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ContactPersonBean> response) {
                if (response.isSuccess()) {
                    // An empty cached list only shows the empty layout; no adapter is set here, so
                    // the list stays unbuilt until getFollowsEach answers.
                    if (response.getData().isEmpty()) {
                        no_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        contactPersonBeans.addAll(response.getData());
                        no_detail_layout.setVisibility(View.GONE);
                        setRecyclerViewData();
                    }
                }
                // Runs even when the cached response is not a success, so a bad or absent cache
                // does not block the network load.
                getFollowsEach();
            }

            @Override
            public void onFailure(String msg) {
                getFollowsEach();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, ContactPersonBean.class,true);
    }

    private void setRecyclerViewData() {
        // Each call wraps the current contactPersonBeans in a new adapter and footer, so the list
        // shown matches the list as it stands at the time of the call.
        contactPersonAdapter = new ContactPersonAdapter(this, contactPersonBeans,false);
        //添加索引FooterAdapter
        IndexHeaderFooterAdapter adapter = new IndexHeaderFooterAdapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(ContactPersonActivity.this).inflate(R.layout.view_follow_footer, parent, false);
                return new FooterViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseEntity entity) {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.no_fans_txt.setText("互关可以试探添加成为好友");
            }

        };
        // The footer row shows the fixed hint text set in onBindViewHolder below the contacts.
        contactPersonAdapter.addIndexFooterAdapter(adapter);
        // Hides the empty layout on every rebuild; a caller that wants it visible must set it
        // afterwards.
        no_detail_layout.setVisibility(View.GONE);

        contactPersonAdapter.setOnItemClickListener(new OnItemClickListener<ContactPersonBean>() {
            @Override
            public void onItemClick(View v, int adapterPosition, ContactPersonBean entity) {

                // Opens the profile once for each entry in contactPersonBeans whose uid equals the
                // tapped entity's uid; a tapped contact not in the list opens nothing.
                for (ContactPersonBean contactPersonBean : contactPersonBeans) {
                    if (entity.getUid().equals(contactPersonBean.getUid())) {
                        OtherPersonalActivity.Launch(ContactPersonActivity.this,entity.getUid());
                    }
                }
            }
        });

        recycler_view.setAdapter(contactPersonAdapter);
    }

    /**
     * Holds the hint TextView from view_follow_footer for the footer adapter's bind step.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView no_fans_txt;

        public FooterViewHolder(View itemView) {
            super(itemView);
            no_fans_txt = itemView.findViewById(R.id.no_fans_txt);
        }
    }
}
