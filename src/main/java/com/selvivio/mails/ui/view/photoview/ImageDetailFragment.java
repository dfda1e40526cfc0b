/*
 * Shows one image whose URL comes from the fragment's arguments. newInstance stores the URL under
 * "url", initView reads it back, and initData hands it to GlideUtils to load into the bound zoom
 * view, so initData depends on initView having run first.
 */
package com.selvivio.mails.ui.view.photoview;

import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.ui.view.ZoomImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ImageDetailFragment extends BaseFragment {

    private String mImageUrl;
    @BindView(R.id.image)
    ZoomImageView mImageView;

    @BindView(R.id.loading)
    ProgressBar progressBar;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }


    @Override
    protected void initView() {
        // A fragment built without newInstance has no arguments, so the URL stays null.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    protected void initData() {
        // With no URL, nothing is loaded and the view stays empty.
        if (mImageUrl == null){
            return;
        }
        GlideUtils.load(getActivity(), mImageUrl, mImageView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_detail_fragment;
    }


}
