package com.selvivio.mails.ui.widget.bannerview.holder;

/**
 * Gives the banner a new {@link Holder} for each page it builds.
 */
public interface BannerHolderCreator<VH extends Holder> {

    /**
     * This is called once per page the banner builds; each call gives a new holder.
     */
    VH createHolder();
}
