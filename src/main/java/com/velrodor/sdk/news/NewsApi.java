package com.velrodor.sdk.news;

import android.content.Context;

import com.velrodor.sdk.model.SeriesData;
import com.velrodor.sdk.model.Share;
import com.velrodor.sdk.model.NewsItem;
import com.velrodor.sdk.news.callback.NewsDetailCallback;
import com.velrodor.sdk.news.callback.NewsIdListCallback;
import com.velrodor.sdk.news.callback.NewsListCallback;
import com.velrodor.sdk.news2.NewsRequestManager;

import java.util.List;

/**
 * 接口类，用于获取资讯信息
 */
public class NewsApi {

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsList(Context context, String id, int region, String code, final NewsListCallback cb) {
        // Each wrapper forwards its arguments unchanged to the shared request manager, and the
        // result arrives through the given callback.
        NewsRequestManager.getInstance(context).requestNewsDetail(id, region, code, cb);
    }

    /**
     * 获取资讯ID列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsIds(Context context, String id, int region, String code, int maxId, int amount, SeriesData sort, String market, final NewsIdListCallback cb) {
        // Arguments are passed through in the same order, so their meaning depends on the
        // manager's matching parameter list.
        NewsRequestManager.getInstance(context).requestNewsSearch(id, region, code, maxId, amount, sort, market, cb);
    }

    /**
     * 获取资讯ID列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getFilteredNewsIds(Context context, String code, int stock, int page, String offset, int type, int lastId, List<Share> codes, final NewsIdListCallback cb) {
        // The codes list and lastId are passed straight through with no checks here, so empty or
        // null values reach the manager as they are.
        NewsRequestManager.getInstance(context).requestNewsPage(code, stock, page, offset, type, lastId, codes, cb);
    }

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsListByIds(Context context, String code, int stock, String[] codes, String market, final NewsListCallback cb) {
        // The codes array goes on unchanged, and its length or null handling is left to the
        // manager.
        NewsRequestManager.getInstance(context).requestNewsByIds(code, stock, codes, market, cb);
    }

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsListByKeyword(Context context, String code, int stock, String type, int count, int page, String stocks, final NewsListCallback cb) {
        // The method name does not match the forwarded request, so go by the call made here.
        NewsRequestManager.getInstance(context).requestNewsTagList(code, stock, type, count, page, stocks, cb);
    }

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsListPage(Context context, String codes, int stock, String index, final NewsListCallback cb) {
        // Pass-through only, with no caching or validation on this path.
        NewsRequestManager.getInstance(context).requestNewsCategory(codes, stock, index, cb);
    }

    /**
     * 获取资讯列表
     *
     * @param context  上下文
     * @param category 配置
     * @param cb       回调
     */
    public static void getNewsByChannel(Context context, NewsConfig category, final NewsListCallback cb) {
        // The whole configuration object is handed over, so any changes the caller makes later may
        // still be seen by the manager.
        NewsRequestManager.getInstance(context).requestNewsConfig(category, cb);
    }

    /**
     * 更新资讯阅读状态
     *
     * @param context 上下文
     */
    public static void postNewsRead(Context context, String offset, int type, String code, boolean read, NewsItem stock) {
        // This call takes no callback, so the caller gets no completion or failure signal.
        NewsRequestManager.getInstance(context).requestNewsFocus(offset, type, code, read, stock);
    }

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsHome(Context context, final NewsListCallback cb) {
        // Takes no parameters apart from the callback, so every call asks for the same request.
        NewsRequestManager.getInstance(context).requestNewsFlash(cb);
    }

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsByCategory(Context context, int type, int count, boolean create, String[] news, String index, final NewsListCallback cb) {
        // The news array and the create flag are forwarded unchanged to the recommend request.
        NewsRequestManager.getInstance(context).requestNewsRecommend(type, count, create, news, index, cb);
    }

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsByType(Context context, int type, final NewsListCallback cb) {
        // Only the integer type is sent, and the notify request decides what it means.
        NewsRequestManager.getInstance(context).requestNewsNotify(type, cb);
    }

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsByFilters(Context context, String code, int stock, String market, SeriesData[] sort, final NewsListCallback cb) {
        // The sort array is passed through as given.
        NewsRequestManager.getInstance(context).requestNewsBatch(code, stock, market, sort, cb);
    }

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsBySymbol(Context context, String code, final NewsListCallback cb) {
        // Only the code reaches the source request, and no other filter is applied.
        NewsRequestManager.getInstance(context).requestNewsSource(code, cb);
    }

    /**
     * 获取资讯详情
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsDetail(Context context, String code, String stock, int type, int offset, final NewsDetailCallback cb) {
        // The detail result is delivered through NewsDetailCallback, not through the list
        // callback.
        NewsRequestManager.getInstance(context).requestStockNews(code, stock, type, offset, cb);
    }

    /**
     * 获取资讯详情
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsDetailByIds(Context context, String code, int stock, int type, String[] stocks, final NewsDetailCallback cb) {
        // The stocks array is forwarded unchanged to the detail list request.
        NewsRequestManager.getInstance(context).requestStockNewsList(code, stock, type, stocks, cb);
    }

    /**
     * 获取资讯列表
     *
     * @param context 上下文
     * @param cb      回调
     */
    public static void getNewsPage(Context context, String code, int stock, int filename, final NewsListCallback cb) {
        // The filename integer is passed as the request's count argument.
        NewsRequestManager.getInstance(context).requestNewsCount(code, stock, filename, cb);
    }

    /**
     * @param context 上下文
     */
    public static void reportNews(Context context, String code, int stock, String type) {
        // This call is fire-and-forget and takes no callback.
        NewsRequestManager.getInstance(context).requestSearchStock(code, stock, type);
    }

}
