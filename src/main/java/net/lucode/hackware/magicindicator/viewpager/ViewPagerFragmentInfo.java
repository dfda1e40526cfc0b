/*
 * Holds one pager page: its tab title, an optional English name used for lookup by name, and its
 * fragment.
 */
package net.lucode.hackware.magicindicator.viewpager;

import androidx.fragment.app.Fragment;

public class ViewPagerFragmentInfo {

    public String title;

    public String eName;

    public Fragment fragment;

    public ViewPagerFragmentInfo(String title, String eName, Fragment fragment) {
        this.title = title;
        this.eName = eName;
        this.fragment = fragment;
    }

    /**
     * Leaves eName null, so lookup by name never matches this entry.
     */
    public ViewPagerFragmentInfo(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
