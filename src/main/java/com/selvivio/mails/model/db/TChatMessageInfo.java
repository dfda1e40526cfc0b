/*
 * Maps ORMLite table TChatMessageInfo; declares no columns of its own.
 */
package com.selvivio.mails.model.db;

import com.j256.ormlite.table.DatabaseTable;
import com.selvivio.mails.base.BaseEntity;

@DatabaseTable(tableName = "TChatMessageInfo")
public class TChatMessageInfo extends BaseEntity {
}
