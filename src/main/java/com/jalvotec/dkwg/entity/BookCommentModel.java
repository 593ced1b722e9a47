package com.jalvotec.dkwg.entity;

import java.util.List;

/**
 * 书评实体
 */
public class BookCommentModel {
	/**书评id*/
	public String id;
	/**书籍id*/
	public String bookid;
	/**0-普通用户 5--vip*/
	public int vipStatus;

	/**
	 * Each entry in lastComments uses this same type, so the comments can nest.
	 */
	public String userIco;
	public String userName;
	/**标题*/
	public String content;
	/**发表时间*/
	public String createTime;
	/**回复人数*/
	public String discussNum;
	/**点赞的数量*/
	public String agreeNum;
	/**是否点赞0-没有点赞1-点赞*/
	public String iBest;

	/**部分用户评论*/
	public List<BookCommentModel> lastComments;
}
