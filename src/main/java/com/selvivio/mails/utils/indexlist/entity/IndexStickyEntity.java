package com.selvivio.mails.utils.indexlist.entity;

/**
 * One row of the indexed list: a section title, a content row wrapping the caller's item, or a
 * header/footer row. Only content rows have original data.
 */
public class IndexStickyEntity<T> {

    /**
     * Row kinds only; getItemViewType maps them to RecyclerView view types.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_INDEX = 2;
    public static final int TYPE_CONTENT = 3;
    public static final int TYPE_FOOTER = 4;

    private int itemType;
    /** Section letter, "A".."Z" or "#"; null for header and footer rows. */
    private String indexValue;
    /** Full pinyin of the index field, used for sorting inside a section. */
    private String pinyin;
    /**
     * Null for title, header and footer rows.
     */
    private T originalData;
    /** For header and footer rows: which header/footer adapter draws it. */
    private int extraIndex;

    /**
     * Pinyin and extraIndex are set afterwards. Pinyin is set only on content rows, which are the
     * only rows sorted.
     */
    public IndexStickyEntity(int itemType, String indexValue, T originalData) {
        this.itemType = itemType;
        this.indexValue = indexValue;
        this.originalData = originalData;
    }

    public int getItemType() {
        return itemType;
    }

    public String getIndexValue() {
        return indexValue;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public T getOriginalData() {
        return originalData;
    }

    public void setOriginalData(T originalData) {
        this.originalData = originalData;
    }

    public int getExtraIndex() {
        return extraIndex;
    }

    public void setExtraIndex(int extraIndex) {
        this.extraIndex = extraIndex;
    }
}
