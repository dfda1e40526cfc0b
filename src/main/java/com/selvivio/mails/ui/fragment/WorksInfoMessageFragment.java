/*
 * Shows a single message, passed through AppUtils.decode before display. lazyLoad does nothing,
 * and setData needs tv_works_info_message to be bound first.
 */
package com.selvivio.mails.ui.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.utils.AppUtils;

public class WorksInfoMessageFragment extends BaseFragmentLazyLoad {
    @BindView(R.id.tv_works_info_message)
    TextView tv_works_info_message;

    public void setData(String message){
        tv_works_info_message.setText(AppUtils.decode(message));
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fmt_works_info_message;
    }
}
