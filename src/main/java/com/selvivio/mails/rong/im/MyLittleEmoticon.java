/*
 * Supplies a custom emoticon tab for the RongCloud chat extension panel. The tab icon is a fixed
 * drawable. The page is a seven-column grid of image resources read at runtime from the array
 * resource custom_emoji_res. Each of the three view callbacks stores the Context it receives in a
 * field before using it. Tapping a grid cell passes that cell's resource id to
 * StickerSendMessageTask.sendLittleEmojiMessage, so sending is driven by the adapter listener set
 * in initView, not by onTableSelected.
 */
package com.selvivio.mails.rong.im;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.R;
import com.selvivio.mails.rong.im.plugin.StickerSendMessageTask;
import com.selvivio.mails.rong.ui.CustomEmojiAdapter;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地资源小表情配置
 */

public class MyLittleEmoticon implements IEmoticonTab {
    /**
     * Overwritten by obtainTabDrawable, obtainTabPager and initView, so it holds whichever Context
     * was passed most recently.
     */
    Context context;
    TextView tv_no_sticker;
    CustomEmojiAdapter adapter;

    @Override
    public Drawable obtainTabDrawable(Context context) {
        this.context = context;
        return context.getResources().getDrawable(R.drawable.like_emoji);
    }

    @Override
    public View obtainTabPager(Context context, ViewGroup pager) {
        this.context = context;
        return initView(context);
    }

    @Override
    public void onTableSelected(int pos) {

    }

    @Override
    public LiveData<String> getEditInfo() {
        return null;
    }

    /**
     * Returns null until initView has run, and afterwards the adapter built by the latest initView
     * call.
     */
    public CustomEmojiAdapter getAdapter() {
        return adapter;
    }


    public View initView(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_emoji, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        tv_no_sticker = view.findViewById(R.id.tv_no_sticker);
        tv_no_sticker.setVisibility(View.GONE);
        // Seven columns per row: for example, ten emoticons fill one full row and three cells of a
        // second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // Gets one drawable resource id per entry of the custom_emoji_res array, in array order.
        // The array is looked up by name at runtime; if no such array exists, getIdentifier
        // returns 0 and obtainTypedArray throws Resources.NotFoundException.
        List<Integer> list = new ArrayList<>();

        //获得array.xml中设置的静态小表情资源
        TypedArray typedArray = context.getResources().obtainTypedArray(context.getResources().getIdentifier("custom_emoji_res", "array", context.getPackageName()));

        // The pre-increment runs i from 0 to length-1, so a three-entry array yields 0, 1 and 2.
        // getResourceId gives -1 for an entry that is not a resource reference.
        for (int i = -1; ++i < typedArray.length(); ){
            list.add(typedArray.getResourceId(i, -1));
        }


        adapter = new CustomEmojiAdapter(R.layout.item_view_emoji, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnLocalEmoticonListener(new CustomEmojiAdapter.OnLocalEmoticonListener() {

            @Override
            public void onSendSticker(Integer sticker, int position) {
                // Uses the initView parameter context captured by the listener, not the field, so
                // each grid sends with the Context it was built with.
                StickerSendMessageTask.sendLittleEmojiMessage(context, sticker);
            }

        });

        return view;
    }
}
