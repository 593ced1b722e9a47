/*
 * A local cache row for an expert, mapped to a database by ORMLite through its field annotations.
 * localId is generated on insert. Camel-case and snake-case copies of name, icon, title and
 * profile are stored as separate columns.
 */
package com.jalvotec.dkwg.entity;

import com.j256.ormlite.field.DatabaseField;

public class Bigcast {
	@DatabaseField(generatedId = true)
	public long localId;
	@DatabaseField
	public String userid;
	@DatabaseField
	public String userName;
	@DatabaseField
	public String userIco;
	@DatabaseField
	public String userProfiles;
	@DatabaseField
	public String userTitle;
	@DatabaseField
	public boolean notice = false;
	@DatabaseField
	public String is_vip;
	@DatabaseField
	public String user_detail_action;
	@DatabaseField
	public int askPrice;
	@DatabaseField
	public String user_name;
	@DatabaseField
	public String user_ico;
	@DatabaseField
	public String user_title;
	@DatabaseField
	public String user_profiles;
	@DatabaseField
	public String cert_code;
	@DatabaseField
	public String user_noticer_num;
	@DatabaseField
	public String user_notice_action;
	@DatabaseField
	public String user_notice_num;
	@DatabaseField
	public String user_noticer_nums;// 关注数
	@DatabaseField
	public String answer_price = "0";
	@DatabaseField
	public String good_at;// 擅长
	@DatabaseField
	public String user_question_action;// 提问
	@DatabaseField
	public String my_noticed;// 1 关注 0 未关注

	/**
	 * Two instances are equal when their userid strings match or both are null. localId and every
	 * other field are ignored, so a cached row and a freshly built one can compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (o instanceof Bigcast) {
			Bigcast tmp = (Bigcast) o;

			return userid == null ? tmp.userid == null : userid.equals(tmp.userid);
		}

		return false;
	}

}
