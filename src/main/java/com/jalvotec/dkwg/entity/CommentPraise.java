/*
 * An ORMLite row in table commentPraise recording whether a comment id was praised; localId is
 * generated on insert.
 */
package com.jalvotec.dkwg.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 直播间我发表的留言是否点赞的实体类
 */
@DatabaseTable(tableName = "commentPraise")
public class CommentPraise {
	@DatabaseField(generatedId = true)
	public long localId;

	@DatabaseField
	public boolean hasPraise = false;

	@DatabaseField
	public int id;
}
