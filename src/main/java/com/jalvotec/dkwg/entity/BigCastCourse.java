/*
 * Holds one note entry on an expert's home page: the note itself (title, summary, image, video
 * link, price and type), its author (id, name, icon, profile, title and specialty), and counters
 * such as readers, followers and satisfied votes. Every field is private and has a plain getter
 * and setter pair with no other logic. Values therefore pass through unchanged, and no setter
 * checks ranges or codes. Int fields default to 0, float fields to 0.0 and String fields to null
 * until a setter fills them.
 */
package com.jalvotec.dkwg.entity;

// 大咖主页
public class BigCastCourse {
	private String note_video;// 视频笔记地址
	private String note_img;// 笔记图片
	private String note_summry;// 笔记摘要
	private String note_title;
	private String note_author_name;
	private int noticer_nums;// 300, // 关注数
	private int reader_nums;// 5200, // 阅读数
	private int noteid;// 1, // 笔记id
	/**
	 * note_type is a raw int, and nothing here limits it to the listed codes, so readers of it
	 * must cope with any other value.
	 */
	private int note_type;// 1, // 笔记类型（1：文字笔记，2：视频笔记）
	private String author_ico;// author_ico
	private int note_authorid;// 2, // 创建人的用户id
	private String author_profiles;// "这个家伙很懒，什么也没留下",
									// author_profiles
	private float note_price;// 笔记价格
	private int user_type; // 是否大咖 1:非大咖，2，大咖
	/**
	 * video_state is stored as given and the review codes beside it are not enforced. Because the
	 * default is 0, an unset object reads as the first listed code.
	 */
	private int video_state; // 0:审核不通过,1：不需要审核,2:待审核,3:审核通过
	/**
	 * note_time is a long with no unit fixed by this class, and it is returned exactly as set.
	 */
	private long note_time;
	/**
	 * order_type and index_order are separate stored sort keys, and this class never reads or
	 * compares either of them itself.
	 */
	private int order_type; // 排序字段，需要请忽略
	private int index_order;// 排序字段（不对用户展示）
	/**
	 * is_enable and user_type are plain ints too, and their listed codes are not checked on set.
	 */
	private int is_enable;// 0：下架，1：上架
	private int satisfied_nums;// 满意数
    /**
     * income_totle is a float, so decimal amounts are kept as their nearest binary value.
     */
    private float income_totle;// totle收益
    private String author_good;// 此人擅长
    private String user_title;// CEO,

    
    
	public String getAuthor_good() {
		return author_good;
	}

	public void setAuthor_good(String author_good) {
		this.author_good = author_good;
	}

	public String getUser_title() {
		return user_title;
	}

	public void setUser_title(String user_title) {
		this.user_title = user_title;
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

	public String getNote_video() {
		return note_video;
	}

	public void setNote_video(String note_video) {
		this.note_video = note_video;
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

	public String getNote_img() {
		return note_img;
	}

	public void setNote_img(String note_img) {
		this.note_img = note_img;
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
}
