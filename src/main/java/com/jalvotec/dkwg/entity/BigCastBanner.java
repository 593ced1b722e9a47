/*
 * A plain banner record: title, link target, picture address and ordering fields, all public, with
 * no logic.
 */
package com.jalvotec.dkwg.entity;

// 大咖banner实体
public class BigCastBanner {
	public String theme_title;// 标题
	public String theme_url;// 跳转地址
	public String theme_pic_url;// 图片地址
	public int id;
	public String position_id;
	public String position_profile;
	public int order_type;//排序，请忽略顺序进行排序

}
