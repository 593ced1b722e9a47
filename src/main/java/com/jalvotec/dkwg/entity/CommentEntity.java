/*
 * Pairs a total with a comment list that stays null until set.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

/**
 * 直播间留言实体
 */
public class CommentEntity {
	public int total;
	public List<CourseComment> list;
}
