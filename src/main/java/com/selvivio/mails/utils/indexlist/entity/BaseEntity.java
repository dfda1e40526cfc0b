package com.selvivio.mails.utils.indexlist.entity;

/**
 * A row of a letter-indexed list ({@link com.selvivio.mails.utils.indexlist.IndexStickyView}).
 */
public interface BaseEntity {

    /**
     * The text the row is indexed and sorted by, usually the shown name (it may still be
     * \\u-encoded server text; the list decodes it). Its first pinyin letter picks the section,
     * anything that is not A-Z goes to "#".
     */
    String getIndexField();
}
