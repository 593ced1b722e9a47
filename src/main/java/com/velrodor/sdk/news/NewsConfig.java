package com.velrodor.sdk.news;

/**
 * 资讯频道配置
 *
 * <p> 按频道获取资讯列表时的请求参数</p>
 *
 * @see NewsApi#getNewsByChannel
 */
public class NewsConfig {
    /** 用户编号 */
    public String userId = "";
    /** 频道标签 */
    public String[] tags;
    /** 频道类型 */
    public int type;
    /** 频道名称 */
    public String name = "";
    /** 个数 */
    public int limit = 20;
    /** 偏移 */
    public int offset;
}
