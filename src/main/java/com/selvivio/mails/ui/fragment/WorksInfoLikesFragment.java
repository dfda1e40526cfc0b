/*
 * Lists the users who liked a WorksInfo, or shows a no-data layout when there are none. lazyLoad
 * does nothing; the data arrives only through setData, which touches bound views and so must be
 * called after binding.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.model.entity.WorksInfo;
import com.selvivio.mails.ui.adapter.WorksInfoLikeUserAdapter;

public class WorksInfoLikesFragment extends BaseFragmentLazyLoad {
    @BindView(R.id.rlv_works_info_likes)
    RecyclerView rlv_works_info_likes;
    WorksInfo worksInfo;
    WorksInfoLikeUserAdapter worksInfoLikeUserAdapter;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;


    /**
     * Each call replaces worksInfo and builds a new adapter and layout manager instead of updating
     * the old ones.
     */
    public void setData(WorksInfo worksInfo){
        this.worksInfo = worksInfo;
        initRecyclerView();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fmt_works_info_likes;
    }

    private void initRecyclerView(){
        // Both a null worksInfo and an empty like list show the empty state. getLike_user_list()
        // must not return null here, because size() is called on it directly.
        if(worksInfo != null && worksInfo.getLike_user_list().size() > 0){
            no_detail_layout.setVisibility(View.GONE);
            rlv_works_info_likes.setVisibility(View.VISIBLE);
            worksInfoLikeUserAdapter = new WorksInfoLikeUserAdapter(R.layout.item_works_info_like_user,worksInfo.getLike_user_list());
            rlv_works_info_likes.setLayoutManager(new LinearLayoutManager(getContext()));
            rlv_works_info_likes.setAdapter(worksInfoLikeUserAdapter);
        }else{
            no_detail_layout.setVisibility(View.VISIBLE);
            rlv_works_info_likes.setVisibility(View.GONE);
        }

    }
}
