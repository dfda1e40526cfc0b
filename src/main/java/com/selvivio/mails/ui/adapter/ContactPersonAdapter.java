/*
 * Feeds an index-sticky contact list: section headers show an index name, and content rows show a
 * contact's avatar and display name. In search mode the name is rendered as HTML, with each
 * case-insensitive match of search_text wrapped in a colour tag by ignoreCaseReplace. setContacts
 * swaps the data and the mode together, and setSearch_text is expected to be called before rows
 * rebind in search mode.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.ContactPersonBean;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.indexlist.adapter.IndexStickyViewAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactPersonAdapter extends IndexStickyViewAdapter<ContactPersonBean> {

    private Context mContext;
    private boolean isSearch;

    public ContactPersonAdapter(Context context, List<ContactPersonBean> mDatas,boolean isSearch) {
        super(mDatas);
        this.mContext=context;
        this.isSearch = isSearch;
    }

    /**
     * The mode flag is updated even when mDatas is null. In that case the existing rows are kept,
     * and only their next bind uses the new mode.
     */
    public void setContacts(List<ContactPersonBean> mDatas,boolean isSearch){
        this.isSearch = isSearch;
        if(mDatas!=null){
            reset(mDatas);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
        return new IndexViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pinned_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coutacts_child, parent, false));
    }

    @Override
    public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int indexPosition, String indexName) {
        LogUtils.ase("indexName:::"+indexName);
        ((IndexViewHolder) holder).mTextView.setText(indexName);

    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int indexPosition, ContactPersonBean contactPersonBean) {
        // The display name prefers name and falls back to nickname; if both are empty, the initial
        // decoded value of name is kept.
        String name = AppUtils.decode(contactPersonBean.getName());
        if(!TextUtils.isEmpty(contactPersonBean.getName())){
            name = AppUtils.decode(contactPersonBean.getName());
        }else if(!TextUtils.isEmpty(contactPersonBean.getNickname())){
            name = AppUtils.decode(contactPersonBean.getNickname());
        }
        LogUtils.ase("name:::"+name);
        // Search mode passes search_text to Pattern.quote, which throws on null, so search_text
        // must be set before binding in this mode.
        if (isSearch){
            String value = ignoreCaseReplace(name,search_text);
            ((ContentViewHolder) holder).mName.setText(Html.fromHtml(value));
        }else {
            ((ContentViewHolder) holder).mName.setText(name);
        }
        GlideUtils.loadRoundImg(mContext,contactPersonBean.getAvatar(),((ContentViewHolder) holder).iv_friend_head_img);
    }

    private String search_text;

    public String getSearch_text() {
        return search_text;
    }

    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }

    /**
     * Finds the name and avatar views once per inflated row and holds them for every later bind.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        RoundImageView iv_friend_head_img;
        public ContentViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_friend_name);
            iv_friend_head_img =  itemView.findViewById(R.id.iv_friend_head_img);
        }
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.city_tip);
        }
    }

    /**
     * 用高亮颜色标出文本中与关键字匹配的部分（忽略大小写）
     */
    public static String ignoreCaseReplace(String str,String keyword) {
        // Quoting makes any regex characters in the keyword literal. quoteReplacement keeps any $
        // or \ in the matched text from being read as group references.
        Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher m=p.matcher(str);
        StringBuffer sb=new StringBuffer();
        // Each match keeps its original case; e.g. str "Anna" with keyword "an" gives "<font
        // color='#627DF5'>An</font>na", since the remaining "na" does not match.
        while(m.find()){
            m.appendReplacement(sb,Matcher.quoteReplacement("<font color='#627DF5'>"+m.group()+"</font>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
