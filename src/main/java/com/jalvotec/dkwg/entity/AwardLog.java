package com.jalvotec.dkwg.entity;

/**
 * 获取打赏记录
 */
public class AwardLog {
	// 打赏id
	public String id;
	// 用户id
	public String userid;
	// 用户头像
	public String userIco;
	// 用户昵称
	public String userName;
	// 打赏的钱
	public String coinNum;
}
