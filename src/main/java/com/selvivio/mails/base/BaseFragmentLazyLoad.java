/*
 * Defers a fragment's data loading until its view exists and the fragment is visible, and caches
 * the inflated view so that repeated view creation reuses it. Either setUserVisibleHint or
 * onCreateView starts the first lazyLoad, whichever sees both conditions hold. The isloaded flag
 * keeps that to once per view lifetime. Later visibility changes, resume and pause call hooks that
 * subclasses may override. onDestroyView resets all flags, so the next view loads afresh. Loading
 * indicators are passed on to the host activity.
 */
package com.selvivio.mails.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragmentLazyLoad extends Fragment {

    protected boolean isPrepared = false;//判断界面数据等初始化完成了
    protected boolean isloaded = false;//判断进去后是否已经加载过界面了
    /**
     * Holds the inflated and bound view, returned by onCreateView until onDestroyView clears it.
     */
    protected View savedView;
    /**
     * Holds the latest visibility hint, so onCreateView can load at once when the hint arrived
     * before the view.
     */
    private boolean isVisible = false;

    /**
     * The first visible hint with a ready view calls lazyLoad; later visible hints call
     * lazyLoadInTabchangedReload, and both then call lazyLoadInEverytimeVisible. An invisible hint
     * after loading calls both stop hooks, and before the view is prepared the hint is only
     * recorded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (isVisibleToUser && isPrepared) {
            if (!isloaded) {
                lazyLoad();
                isloaded = true;
            } else {
                lazyLoadInTabchangedReload();
            }
            lazyLoadInEverytimeVisible();
        } else {
            if (isloaded) {
                stopLoadInTabchanged();
                stopLoadInEverytimeInvisible();
            }
        }
    }

    /**
     * fragment创建的时候
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //这里为什么做判空，因为不加判空,每次tab切换的时候，会重新走到oncreat里面，重新绑定，界面销毁之前生成的数据，会消失。
        if (null != savedView) {
            return savedView;
        }

        // The view is not attached to the container here, because the fragment framework attaches
        // the returned view.
        View view = inflater.inflate(setLayout(), container, false);
        ButterKnife.bind(this, view);
        isPrepared = true;
        savedView = view;
        // The visibility hint came before the view, so loading starts here, and onResume later
        // calls the every-time hook.
        if (isVisible) {
            lazyLoad();
            isloaded = true;
        }
        return savedView;
    }

    protected abstract void lazyLoad();

    protected void stopLoadInTabchanged() {

    }

    //tab切回来时是否重新加载一次数据，默认不用重新加载数据
    protected void lazyLoadInTabchangedReload() {

    }

    protected void lazyLoadInEverytimeVisible() {
        //每次显示时加载数据，默认不用每次显示时自动加载
    }

    protected void stopLoadInEverytimeInvisible() {
        //不显示的时候，需要关闭的操作在这个方法实现
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first resume after onCreateView, so the every-time hook fires once
        // the view is shown.
        if (isVisible && isPrepared) {
            lazyLoadInEverytimeVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible && isloaded) {
            stopLoadInEverytimeInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache and load flags makes the next view creation inflate, bind and load again.
        savedView = null;
        isPrepared = false;
        isloaded = false;
        // The visibility is read back from the framework, so a fragment that is still visible
        // loads as soon as its new view is created.
        isVisible = getUserVisibleHint();
    }

    /**
     * Subclasses return the layout resource id that onCreateView inflates.
     */
    protected abstract int setLayout();

    public void showLoading() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showLoading(String message) {
        // Loading calls are ignored when the host activity is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public void hideLoadingAlways() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingAlways();
        }
    }

}
