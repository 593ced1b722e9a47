/*
 * Holds the full record of one note as a viewer reads it: paid and free content, summary, title,
 * author profile and specialty, price, counters, state flags and two income totals. It shares most
 * field names with the home-page note entry. It adds note_content, free_note_content, pay_guide,
 * vip, delete_flag and income_totle_coin, and it has no image or video link. Each of its
 * twenty-seven private fields has a plain getter and setter pair, and nothing converts, checks or
 * derives values.
 */
package com.jalvotec.dkwg.entity;

// 笔记文字
public class BigCastNoteItem {
	private String note_summry;// 标题
	/**
	 * note_content and free_note_content are independent strings. Nothing here chooses between
	 * them or derives one from the other, so code that shows a note must pick which one to use.
	 */
	private String note_content;// 摘要
	private String author_profiles;// 作者简介

	private String note_title;
	private String note_author_name;
	private int noticer_nums;// 300, // 关注数
	private int reader_nums;// 5200, // 阅读数
	private int noteid;// 1, // 笔记id
	private int note_type;// 1, // 笔记类型（1：文字笔记，2：视频笔记）
	private String author_ico;// author_ico
	private int note_authorid;// 2, // 创建人的用户id
	/**
	 * note_time is a long returned as set, and this class fixes no time unit.
	 */
	private long note_time;
	/**
	 * note_price is a float that defaults to 0.0, and the class does not tie it to any free or
	 * paid state.
	 */
	private float note_price;// 笔记价格
	private int user_type; // 是否大咖 1:非大咖，2，大咖
	/**
	 * video_state, is_enable and user_type accept any int. An unset object reads 0, which under
	 * the listed codes means not approved and off the shelf; for user_type, 0 matches neither
	 * listed code.
	 */
	private int video_state; // 0:审核不通过,1：不需要审核,2:待审核,3:审核通过
	private int order_type; // 排序字段，需要请忽略
	private int index_order;// 排序字段（不对用户展示）
	private int is_enable;// 0：下架，1：上架
	private int satisfied_nums;// 满意数
	/**
	 * income_totle and income_totle_coin share the same comment but are separate floats. Setting
	 * one never updates the other, and no rate links them.
	 */
	private float income_totle;// 收益
	private float income_totle_coin;// 收益
	private String author_good;// 此人擅长
	/**
	 * vip and delete_flag have no code list here; they default to 0 and are stored exactly as set.
	 */
	private int vip;
	private int delete_flag;
	private String user_title;
	/**
	 * pay_guide is plain text stored as set, and no logic here decides when it is shown.
	 */
	private String pay_guide;
	private String free_note_content;
	
	
	
	
	public String getFree_note_content() {
		return free_note_content;
	}

	public void setFree_note_content(String free_note_content) {
		this.free_note_content = free_note_content;
	}

	public String getPay_guide() {
		return pay_guide;
	}

	public void setPay_guide(String pay_guide) {
		this.pay_guide = pay_guide;
	}

	public String getUser_title() {
		return user_title;
	}

	public void setUser_title(String user_title) {
		this.user_title = user_title;
	}

	public int getDelete_flag() {
		return delete_flag;
	}

	public void setDelete_flag(int delete_flag) {
		this.delete_flag = delete_flag;
	}

	public String getNote_content() {
		return note_content;
	}

	public void setNote_content(String note_content) {
		this.note_content = note_content;
	}

	public int getNote_type() {
		return note_type;
	}

	public void setNote_type(int note_type) {
		this.note_type = note_type;
	}

	public float getIncome_totle() {
		return income_totle;
	}

	public void setIncome_totle(float income_totle) {
		this.income_totle = income_totle;
	}

	public String getNote_title() {
		return note_title;
	}

	public void setNote_title(String note_title) {
		this.note_title = note_title;
	}

	public int getSatisfied_nums() {
		return satisfied_nums;
	}

	public void setSatisfied_nums(int satisfied_nums) {
		this.satisfied_nums = satisfied_nums;
	}

	public int getIs_enable() {
		return is_enable;
	}

	public void setIs_enable(int is_enable) {
		this.is_enable = is_enable;
	}

	public int getIndex_order() {
		return index_order;
	}

	public void setIndex_order(int index_order) {
		this.index_order = index_order;
	}

	public float getNote_price() {
		return note_price;
	}

	public void setNote_price(float note_price) {
		this.note_price = note_price;
	}

	public int getReader_nums() {
		return reader_nums;
	}

	public void setReader_nums(int reader_nums) {
		this.reader_nums = reader_nums;
	}

	public String getAuthor_ico() {
		return author_ico;
	}

	public void setAuthor_ico(String author_ico) {
		this.author_ico = author_ico;
	}

	public int getNoteid() {
		return noteid;
	}

	public void setNoteid(int noteid) {
		this.noteid = noteid;
	}

	public int getNoticer_nums() {
		return noticer_nums;
	}

	public void setNoticer_nums(int noticer_nums) {
		this.noticer_nums = noticer_nums;
	}

	public int getNote_authorid() {
		return note_authorid;
	}

	public void setNote_authorid(int note_authorid) {
		this.note_authorid = note_authorid;
	}

	public String getAuthor_profiles() {
		return author_profiles;
	}

	public void setAuthor_profiles(String author_profiles) {
		this.author_profiles = author_profiles;
	}

	public String getNote_summry() {
		return note_summry;
	}

	public void setNote_summry(String note_summry) {
		this.note_summry = note_summry;
	}

	public int getUser_type() {
		return user_type;
	}

	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

	public int getVideo_state() {
		return video_state;
	}

	public void setVideo_state(int video_state) {
		this.video_state = video_state;
	}

	public long getNote_time() {
		return note_time;
	}

	public void setNote_time(long note_time) {
		this.note_time = note_time;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public String getNote_author_name() {
		return note_author_name;
	}

	public void setNote_author_name(String note_author_name) {
		this.note_author_name = note_author_name;
	}

	public String getAuthor_good() {
		return author_good;
	}

	public void setAuthor_good(String author_good) {
		this.author_good = author_good;
	}

	public float getIncome_totle_coin() {
		return income_totle_coin;
	}

	public void setIncome_totle_coin(float income_totle_coin) {
		this.income_totle_coin = income_totle_coin;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}
}
