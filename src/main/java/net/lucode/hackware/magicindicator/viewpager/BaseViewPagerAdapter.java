/*
 * Feeds a ViewPager from a list of entries, with page i showing entry i's fragment and title. A
 * null list is treated as empty and gives zero pages.
 */
package net.lucode.hackware.magicindicator.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private List<ViewPagerFragmentInfo> mDatas;

    public BaseViewPagerAdapter(FragmentManager fm, List<ViewPagerFragmentInfo> infos) {
        super(fm);
        mDatas = infos;
    }

    @Override
    public Fragment getItem(int i) {
        // An index at or past the list size returns null instead of throwing.
        if (mDatas != null && mDatas.size() > i) {
            return mDatas.get(i).fragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        if (mDatas != null && mDatas.size() > i) {
            return mDatas.get(i).title;
        }
        return "";
    }

    /**
     * 根据英文名获取位置
     */
    public int getPositionByCate(String cate) {
        if (mDatas != null && !mDatas.isEmpty()) {
            for (int i = 0; i < getCount(); i++) {
                // Case is ignored and entries without an English name are skipped, and the first
                // match wins. With eName "news" at index 2, "NEWS" returns 2, and no match gives
                // -1.
                if (mDatas.get(i).eName != null && mDatas.get(i).eName.equalsIgnoreCase(cate)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
