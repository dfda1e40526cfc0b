/*
 * Shows one category of selectable labels in a flex-wrapping RecyclerView inside MyLabelActivity.
 * The constructor's position picks which string array is used, and labels already in the passed
 * selection start marked as selected. Tapping an unselected label reports it to the activity and
 * marks it, but only while the activity's canAddLabel flag is true. The activity clears a label
 * again through unSelectLabel.
 */
package com.selvivio.mails.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.model.entity.LabelBean;
import com.selvivio.mails.ui.activity.MyLabelActivity;
import com.selvivio.mails.ui.adapter.LabelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LabelFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    List<LabelBean> labelList = new ArrayList<>();
    /**
     * The constructor replaces this with the caller's list, which getLabelList reads when the view
     * is built.
     */
    List<String> labelSelected = new ArrayList<>();

    LabelAdapter labelAdapter;
    MyLabelActivity activity;
    //  0 :推荐，1：情境，2：喜欢，3：绝活
    int position;

    public LabelFragment(MyLabelActivity activity, int position, List<String> selectList) {
        this.activity = activity;
        this.position = position;
        this.labelSelected = selectList;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        //流式布局
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        recycler_view.setLayoutManager(flexboxLayoutManager);
        labelList.addAll(getLabelList(position, labelSelected));
        labelAdapter = new LabelAdapter(R.layout.item_label, labelList);
        recycler_view.setAdapter(labelAdapter);

        labelAdapter.setOnItemClickListener((adapter, view, position) -> {

            // A tap can only select. Tapping an already selected label does nothing, and
            // deselection happens only through unSelectLabel.
            if (activity.canAddLabel && !labelList.get(position).isSelected()){
                activity.addSelectedList(labelList.get(position).getLabelName());
                labelList.get(position).setSelected(true);
                labelAdapter.notifyItemChanged(position);
            }
        });

    }

    /**
     * Builds one bean per string in the chosen array: array [A, B, C] with selection [B] gives A
     * unselected, B selected and C unselected. Positions 0, 1 and 2 choose their own arrays, and
     * any other value falls back to the speciality array.
     */
    private List<LabelBean> getLabelList(int position, List<String> selectList) {
        List<LabelBean> resList = new ArrayList<>();
        List<String> strList;
        String[] labelArray;

        if (position == 0){
            labelArray = getResources().getStringArray(R.array.label_recommend).clone();
        } else {
            if (position == 1){
                labelArray = getResources().getStringArray(R.array.label_condition).clone();
            } else {
                if (position == 2){
                    labelArray = getResources().getStringArray(R.array.label_like).clone();
                } else {
                    labelArray = getResources().getStringArray(R.array.label_speciality).clone();
                }
            }
        }
        strList = Arrays.asList(labelArray);

        for (String s : strList){
            LabelBean bean = new LabelBean();
            bean.setLabelName(s);
            bean.setSelected(false);
            for (String ss : selectList){
                if (s.equals(ss)){
                  bean.setSelected(true);
                  break;
                }
            }
            resList.add(bean);
        }
        return resList;
    }

    /**
     * Clears the first label whose name matches and refreshes that row. A name that is not in this
     * category leaves everything unchanged.
     */
    public void unSelectLabel(String unSelectLabel) {
        for (LabelBean bean : labelList){
            if (bean.getLabelName().equals(unSelectLabel)) {
                int position = labelList.indexOf(bean);
                labelList.get(position).setSelected(false);
                labelAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_noly_recycler_view;
    }
}
