/*
 * Renders each selected-label row in one of three modes chosen from its label status: a finished
 * label with its name, an input field while editing, or an add prompt. User actions go to an
 * optional OnLabelSelectClickListener with the row's layout position. Changing the list and the
 * status is left to the listener's owner.
 */
package com.selvivio.mails.ui.adapter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LabelSelectedBean;

import java.util.List;

/**
 * 选中的标签列表
 */
public class LabelSelectedAdapter extends BaseQuickAdapter<LabelSelectedBean, BaseViewHolder> {


    public LabelSelectedAdapter(int layoutResId, List<LabelSelectedBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelSelectedBean item) {


        LinearLayout llLabel = helper.getView(R.id.ll_label_selected);
        TextView tvAddLabel = helper.getView(R.id.tv_label_custom);
        EditText etLabelAdd = helper.getView(R.id.et_label_add);

        // Each branch sets all three views, so a recycled row shows exactly one of them.
        if (item.getLabelStatus() == LabelSelectedBean.LabelStatus.Complete) {
            llLabel.setVisibility(View.VISIBLE);
            tvAddLabel.setVisibility(View.GONE);
            etLabelAdd.setVisibility(View.GONE);
            helper.setText(R.id.tv_label_name, item.getLabelName());
        } else if ((item.getLabelStatus() == LabelSelectedBean.LabelStatus.Editing)) {
            llLabel.setVisibility(View.GONE);
            tvAddLabel.setVisibility(View.GONE);
            etLabelAdd.setVisibility(View.VISIBLE);
            etLabelAdd.setFocusable(true);
            etLabelAdd.setFocusableInTouchMode(true);
            // Focus is requested on each bind while editing, so the field takes input as soon as
            // the row appears.
            etLabelAdd.requestFocus();
        } else {
            // Any status other than Complete or Editing lands here and shows the add prompt.
            llLabel.setVisibility(View.GONE);
            tvAddLabel.setVisibility(View.VISIBLE);
            etLabelAdd.setVisibility(View.GONE);
        }


        ImageView ivDelete = helper.getView(R.id.iv_label_delete);
        // Listeners are re-attached on every bind so they capture this holder; with no listener
        // set, each tap does nothing.
        ivDelete.setOnClickListener((view) -> {
            if (onLabelSelectClickListener != null) {
                onLabelSelectClickListener.delete(helper.getLayoutPosition());
            }
        });

        tvAddLabel.setOnClickListener((view) -> {
            if (onLabelSelectClickListener != null) {
                onLabelSelectClickListener.toAdd(helper.getLayoutPosition(), etLabelAdd);
            }
        });

        etLabelAdd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done and unspecified actions submit the trimmed text and are consumed by
                // returning true; any other action returns false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (onLabelSelectClickListener != null) {
                        onLabelSelectClickListener.complete(etLabelAdd.getText().toString().trim(), helper.getLayoutPosition());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    OnLabelSelectClickListener onLabelSelectClickListener;

    public void setOnLabelSelectClickListener(OnLabelSelectClickListener listener) {
        this.onLabelSelectClickListener = listener;
    }

    /**
     * Callbacks receive the layout position at tap time; complete may get an empty string when the
     * field holds only whitespace.
     */
    public interface OnLabelSelectClickListener {

        void delete(int position);

        void toAdd(int position, View view);

        void complete(String labelName, int position);
    }
}
