/*
 * Holds one entry of the expert ranking. It has four heat counters (question, read, listener and
 * answer), the viewer's follow flag, and identity fields such as user id, name, icon, openid and
 * QR address. It also carries display data such as title, profile, large image and answer price.
 * All eighteen fields are private and reached only through plain getter and setter pairs, with no
 * checks or derived values.
 */
package com.jalvotec.dkwg.entity;

/**
 * 大咖榜实体类
 */
public class BigCastName {
	private int question_power;// 提问热度
	private int read_power;// 学习热度
	private int listener_power;// 收听热度
	private int answer_power;// 解答热度
	/**
	 * user_flag defaults to 0, so an entry whose flag was never set reads as not followed under
	 * the listed codes.
	 */
	private int user_flag; // 当前用户是否关注 1：关注 0：未关注
	private String user_name;// 用户昵称
	private String user_ico;// 用户头像
	private String unid;// 二维码地址
	/**
	 * create_time is kept as text, unlike the numeric fields, and is never parsed here.
	 */
	private String create_time;
	private String openid;
	/**
	 * index_order and order_type are both stored ordering values, and the class itself never sorts
	 * by either.
	 */
	private int index_order;
	private int userid;// 用户id
	/**
	 * user_type accepts any int; only the two codes in its comment are described.
	 */
	private int user_type; // 是否大咖 1:非大咖，2，大咖
	/**
	 * answer_price is a float that defaults to 0.0, and the setter stores any value as given,
	 * including negatives.
	 */
	private float answer_price;// 大咖问答价格
	private String user_title;// 头衔
	private String user_profiles;// 用户简介
	private int order_type;
	private String big_image;
	
	
	
	

	public String getBig_image() {
		return big_image;
	}

	public void setBig_image(String big_image) {
		this.big_image = big_image;
	}

	public String getUnid() {
		return unid;
	}

	public void setUnid(String unid) {
		this.unid = unid;
	}

	public String getUser_ico() {
		return user_ico;
	}

	public void setUser_ico(String user_ico) {
		this.user_ico = user_ico;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public int getIndex_order() {
		return index_order;
	}

	public void setIndex_order(int index_order) {
		this.index_order = index_order;
	}

	public int getListener_power() {
		return listener_power;
	}

	public void setListener_power(int listener_power) {
		this.listener_power = listener_power;
	}

	public int getRead_power() {
		return read_power;
	}

	public void setRead_power(int read_power) {
		this.read_power = read_power;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getQuestion_power() {
		return question_power;
	}

	public void setQuestion_power(int question_power) {
		this.question_power = question_power;
	}

	public int getUser_type() {
		return user_type;
	}

	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

	public float getAnswer_price() {
		return answer_price;
	}

	public void setAnswer_price(float answer_price) {
		this.answer_price = answer_price;
	}

	public int getUser_flag() {
		return user_flag;
	}

	public void setUser_flag(int user_flag) {
		this.user_flag = user_flag;
	}

	public String getUser_title() {
		return user_title;
	}

	public void setUser_title(String user_title) {
		this.user_title = user_title;
	}

	public String getUser_profiles() {
		return user_profiles;
	}

	public void setUser_profiles(String user_profiles) {
		this.user_profiles = user_profiles;
	}

	public int getAnswer_power() {
		return answer_power;
	}

	public void setAnswer_power(int answer_power) {
		this.answer_power = answer_power;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}
	
	
}
