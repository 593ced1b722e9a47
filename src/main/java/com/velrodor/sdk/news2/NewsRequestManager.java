/*
 * Turns news calls into protocol request structs, sends each one asynchronously and converts the
 * decoded reply into app-side result objects. Each public method builds its struct with the shared
 * helpers header, query, nonNull and the to-converters. It then passes the struct to send with a
 * reply object. ListReply, IdsReply and DetailReply subclasses fill a Dataset, QueryResult or
 * Response from the answer and post the user callback through ThreadUtils.post. IgnoreReply drops
 * the answer. A single instance, created lazily by getInstance, holds the context and four service
 * clients that every request shares.
 */
package com.velrodor.sdk.news2;

import android.content.Context;

import com.velrodor.base.thread.ThreadUtils;
import com.velrodor.sdk.model.Article;
import com.velrodor.sdk.model.Attachment;
import com.velrodor.sdk.model.BriefInfo;
import com.velrodor.sdk.model.Dataset;
import com.velrodor.sdk.model.NameValue;
import com.velrodor.sdk.model.Notice;
import com.velrodor.sdk.model.Plate;
import com.velrodor.sdk.model.QueryResult;
import com.velrodor.sdk.model.Response;
import com.velrodor.sdk.model.SeriesData;
import com.velrodor.sdk.model.Share;
import com.velrodor.sdk.model.NewsItem;
import com.velrodor.sdk.model.StockProfile;
import com.velrodor.sdk.news.NewsConfig;
import com.velrodor.sdk.news.cache.NewsDatabase;
import com.velrodor.sdk.news.callback.NewsDetailCallback;
import com.velrodor.sdk.news.callback.NewsIdListCallback;
import com.velrodor.sdk.news.callback.NewsListCallback;
import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.client.ResponseCallback;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol3.AttributeRecord;
import com.velrodor.taf.protocol3.BinaryMessage;
import com.velrodor.taf.protocol3.CompositeReply;
import com.velrodor.taf.protocol3.ConfigRequest;
import com.velrodor.taf.protocol3.DataPacket;
import com.velrodor.taf.protocol3.IdRequest;
import com.velrodor.taf.protocol3.ItemList2;
import com.velrodor.taf.protocol3.KeyValuePair;
import com.velrodor.taf.protocol3.KeyedIntArray;
import com.velrodor.taf.protocol3.KeyedValue;
import com.velrodor.taf.protocol3.NewsApi;
import com.velrodor.taf.protocol3.NewsBatchRequest;
import com.velrodor.taf.protocol3.NewsKeyInfo;
import com.velrodor.taf.protocol3.NewsTargetInfo;
import com.velrodor.taf.protocol3.NotifyManager;
import com.velrodor.taf.protocol3.QueryRequest;
import com.velrodor.taf.protocol3.QuoteBundle;
import com.velrodor.taf.protocol3.QuoteRecord;
import com.velrodor.taf.protocol3.SessionRecord;
import com.velrodor.taf.protocol3.SnapshotReply;
import com.velrodor.taf.protocol3.StockInfo;
import com.velrodor.taf.protocol3.TokenRequest;
import com.velrodor.taf.protocol4.ContentInfo;
import com.velrodor.taf.protocol4.FeedApi;
import com.velrodor.taf.protocol4.FeedResponse;
import com.velrodor.taf.protocol4.FocusApi;
import com.velrodor.taf.protocol4.FocusRequest;
import com.velrodor.taf.protocol4.ItemInfo;
import com.velrodor.taf.protocol4.RangeQuery;
import com.velrodor.taf.protocol4.ResultGroup;
import com.velrodor.taf.protocol4.TagInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯请求管理类
 *
 * <p> 把资讯接口的参数组装为请求结构, 通过 TAF 网络异步发送, 结果转换为资讯数据对象后在主线程回调</p>
 */
public class NewsRequestManager {
    /**
     * Set by the first getInstance call. Later calls return this instance and ignore the context
     * they pass.
     */
    private static NewsRequestManager sInstance;

    /**
     * Kept for identity lookups in header and for the local read-state database in
     * requestNewsFocus.
     */
    private final Context context;
    /**
     * Each client is built once, under its own name string, and reused for every request of its
     * group. newsApi serves content, lists and columns. feedApi serves editor, recommendation and
     * dynamic data. focusApi serves follow lists. notifyManager serves read and operation reports.
     */
    private final NewsApi newsApi;
    private final FeedApi feedApi;
    private final FocusApi focusApi;
    private final NotifyManager notifyManager;

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static NewsRequestManager getInstance(Context context) {
        // Double-checked creation. The null test inside the lock stops two threads that both
        // passed the outer test from building two instances.
        if (sInstance == null) {
            synchronized (NewsRequestManager.class) {
                if (sInstance == null) {
                    sInstance = new NewsRequestManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Package-private, so code in this package can build instances apart from the singleton.
     */
    NewsRequestManager(Context context) {
        // Prefers the application context, so the long-lived clients do not hold an activity. It
        // falls back to the given context when getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        newsApi = new NewsApi(this.context, "news_info");
        feedApi = new FeedApi(this.context, "news_feed");
        focusApi = new FocusApi(this.context, "news_focus");
        notifyManager = new NotifyManager(this.context, "news_notify");
    }

    /**
     * 资讯正文: getNewsContent
     */
    public void requestNewsDetail(String userId, int type, String newsId, NewsListCallback cb) {
        // Returns a one-element article list. The head comes from reply.info, and toArticle still
        // returns an empty Article if info is null. The paragraphs come from reply.nodes and are
        // null when nodes is null. The code is only the packet resultCode; the inner code used by
        // other replies is not consulted.
        send(newsApi.newNewsContentRequest(new SessionRecord(header(userId), type, nonNull(newsId))), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                NewsApi.NewsContentResponse rsp = (NewsApi.NewsContentResponse) data;
                SnapshotReply reply = rsp.data;
                dataset.setCode(rsp.resultCode);
                Article article = toArticle(reply.info);
                article.paragraphs = toShares(reply.nodes);
                List<Article> articles = new ArrayList<Article>(1);
                articles.add(article);
                dataset.setArticles(articles);
                dataset.setStocks(reply.levels);
                dataset.setPairs(toPairs(reply.entries));
                dataset.setTitle(nonNull(reply.title));
            }
        });
    }

    /**
     * 资讯ID列表: getIdList
     */
    public void requestNewsSearch(String userId, int type, String code, int start, int limit, SeriesData column, String market, NewsIdListCallback cb) {
        // The query sends type as code and code as message. A non-null column becomes the only
        // segment. market travels in the cookie field. start and limit overwrite the query
        // defaults.
        QueryRequest req = query(userId, type, code);
        req.start = start;
        req.limit = limit;
        if (column != null) {
            req.segments = new KeyedIntArray[]{toSegment(column)};
        }
        req.cookie = nonNull(market);
        send(newsApi.newIdListRequest(req), new IdsReply(cb) {
            @Override
            ItemList2 reply(Object data) {
                NewsApi.IdListResponse rsp = (NewsApi.IdListResponse) data;
                resultCode = rsp.resultCode;
                return rsp.data;
            }
        });
    }

    /**
     * 按股票过滤的资讯ID列表: getStocksNews
     */
    public void requestNewsPage(String userId, int type, int limit, String cookie, int start, int flags, List<Share> shares, NewsIdListCallback cb) {
        // The key is sent empty. The shares are converted in order, one quote per entry, and a
        // null list sends a null quote array. flags is passed through unchanged.
        QueryRequest req = query(userId, type, "");
        req.start = start;
        req.limit = limit;
        req.cookie = nonNull(cookie);
        req.flags = flags;
        QuoteRecord[] quotes = null;
        if (shares != null) {
            quotes = new QuoteRecord[shares.size()];
            for (int i = 0; i < quotes.length; ++i) {
                quotes[i] = toQuote(shares.get(i));
            }
        }
        send(newsApi.newStocksNewsRequest(new QuoteBundle(req, quotes)), new IdsReply(cb) {
            @Override
            ItemList2 reply(Object data) {
                NewsApi.StocksNewsResponse rsp = (NewsApi.StocksNewsResponse) data;
                resultCode = rsp.resultCode;
                return rsp.data;
            }
        });
    }

    /**
     * 按ID获取资讯列表: getNewsList
     */
    public void requestNewsByIds(String userId, int type, String[] ids, String name, NewsListCallback cb) {
        // ids is passed as given, even when null. The fourth argument of KeyedValue is left null.
        KeyedValue req = new KeyedValue(new TokenRequest(header(userId), ids), type, nonNull(name), null);
        send(newsApi.newNewsListRequest(req), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                NewsApi.NewsListResponse rsp = (NewsApi.NewsListResponse) data;
                fillComposite(dataset, rsp.resultCode, rsp.data);
            }
        });
    }

    /**
     * 编辑资讯列表: getTGEditorNews
     */
    public void requestNewsTagList(String userId, int type, String key, int limit, int start, String cookie, NewsListCallback cb) {
        // Goes through feedApi, whose result keeps the composite reply in payload rather than
        // data.
        QueryRequest req = query(userId, type, key);
        req.start = start;
        req.limit = limit;
        req.cookie = nonNull(cookie);
        send(feedApi.newGetTGEditorNewsTask(req), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                FeedApi.GetTGEditorNewsResult rsp = (FeedApi.GetTGEditorNewsResult) data;
                fillComposite(dataset, rsp.resultCode, rsp.payload);
            }
        });
    }

    /**
     * 资讯简要列表: getBriefList
     */
    public void requestNewsCategory(String userId, int type, String code, NewsListCallback cb) {
        // Sends neither start nor limit, so the query defaults apply.
        QueryRequest req = query(userId, type, code);
        send(newsApi.newBriefListRequest(req), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                NewsApi.BriefListResponse rsp = (NewsApi.BriefListResponse) data;
                fillComposite(dataset, rsp.resultCode, rsp.data);
            }
        });
    }

    /**
     * 频道列表: getAllList
     */
    public void requestNewsConfig(NewsConfig config, NewsListCallback cb) {
        // config must not be null, because its fields are read directly. Its limit defaults to 20
        // and its offset to 0 unless the caller changes them.
        ConfigRequest req = new ConfigRequest(new TokenRequest(header(config.userId), config.tags), config.type, nonNull(config.name), config.limit, config.offset);
        send(newsApi.newAllListRequest(req), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                NewsApi.AllListResponse rsp = (NewsApi.AllListResponse) data;
                // A nonzero packet code wins over the inner code. For example, resultCode 0 with
                // data.code 3 gives 3, and resultCode 5 gives 5 whatever data.code holds.
                dataset.setCode(rsp.resultCode != 0 ? rsp.resultCode : rsp.data.code);
                dataset.setMessage(nonNull(rsp.data.message));
                // When items is null, neither stocks nor pairs is set on the dataset.
                if (rsp.data.items != null) {
                    List<NewsItem> stocks = new ArrayList<NewsItem>(rsp.data.items.length);
                    List<NameValue> pairs = new ArrayList<NameValue>(rsp.data.items.length);
                    // Every item adds a pair, but only an item with info adds a NewsItem. When
                    // some info is null, the two lists differ in length and are not index-aligned,
                    // and that item's pair has no value assigned.
                    for (NewsKeyInfo item : rsp.data.items) {
                        NameValue pair = new NameValue();
                        pair.key = item.key;
                        if (item.info != null) {
                            pair.value = item.info.title;
                            stocks.add(new NewsItem(item.info.header));
                        }
                        pairs.add(pair);
                    }
                    dataset.setStocks(stocks);
                    dataset.setPairs(pairs);
                }
            }
        });
    }

    /**
     * 资讯阅读状态: 已读时记入本地, 并以 notifyOp 告知服务端
     */
    public void requestNewsFocus(String userId, int type, String newsId, boolean read, NewsItem stock) {
        // The local read mark is written before the request is sent and does not depend on its
        // outcome. Passing read as false does not clear an earlier mark.
        if (read) {
            NewsDatabase.getInstance(context).markNewsRead(newsId);
        }
        QuoteRecord quote = null;
        // Only the first share of the item is reported. A null item or an empty share list sends
        // no quote.
        if (stock != null && stock.shares != null && !stock.shares.isEmpty()) {
            quote = toQuote(stock.shares.get(0));
        }
        NewsTargetInfo target = new NewsTargetInfo(nonNull(newsId), quote);
        // The operation value is 1 for read and 0 otherwise, and the answer is ignored.
        send(notifyManager.newOperation(new NewsBatchRequest(header(userId), new NewsTargetInfo[]{target}, type, read ? 1 : 0)), new IgnoreReply());
    }

    /**
     * 横幅列表: getBannerList
     */
    public void requestNewsFlash(NewsListCallback cb) {
        // Sent with an empty user id, type 0 and no payload. The banner items go into subStocks,
        // not stocks.
        send(newsApi.newBannerListRequest(new DataPacket(header(""), 0, null, "")), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                NewsApi.BannerListResponse rsp = (NewsApi.BannerListResponse) data;
                dataset.setCode(rsp.resultCode != 0 ? rsp.resultCode : rsp.data.code);
                dataset.setSubStocks(rsp.data.items);
                dataset.setTitle(nonNull(rsp.data.title));
                dataset.setMessage(nonNull(rsp.data.remark));
            }
        });
    }

    /**
     * 推荐资讯: getUserRecom
     */
    public void requestNewsRecommend(int type, int limit, boolean more, String[] newsIds, String cookie, NewsListCallback cb) {
        // Sent without a user id. The given news ids are grouped under the request type as the map
        // key. more maps to flags 1 or 0.
        QueryRequest req = query("", type, "");
        req.limit = limit;
        if (newsIds != null) {
            Map<Integer, String[]> groups = new HashMap<Integer, String[]>();
            groups.put(type, newsIds);
            req.groups = groups;
        }
        req.flags = more ? 1 : 0;
        req.cookie = nonNull(cookie);
        send(feedApi.newGetUserRecomTask(req), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                FeedApi.GetUserRecomResult rsp = (FeedApi.GetUserRecomResult) data;
                fillComposite(dataset, rsp.resultCode, rsp.payload);
            }
        });
    }

    /**
     * 栏目表头: getColumnInfo
     */
    public void requestNewsNotify(int type, NewsListCallback cb) {
        // When records is null, no series is set. Otherwise each record becomes one SeriesData, in
        // order, through toSeries.
        send(newsApi.newColumnInfoRequest(new IdRequest(type)), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                NewsApi.ColumnInfoResponse rsp = (NewsApi.ColumnInfoResponse) data;
                dataset.setCode(rsp.resultCode);
                if (rsp.data.records != null) {
                    List<SeriesData> series = new ArrayList<SeriesData>(rsp.data.records.length);
                    for (KeyedIntArray record : rsp.data.records) {
                        series.add(toSeries(record));
                    }
                    dataset.setSeries(series);
                }
            }
        });
    }

    /**
     * 按栏目过滤的资讯列表: getColumnBriefList
     */
    public void requestNewsBatch(String userId, int type, String code, SeriesData[] columns, NewsListCallback cb) {
        // The columns are converted in order. Each element must be non-null, because toSegment
        // reads its fields. A null array sends no segments.
        QueryRequest req = query(userId, type, code);
        if (columns != null) {
            req.segments = new KeyedIntArray[columns.length];
            for (int i = 0; i < columns.length; ++i) {
                req.segments[i] = toSegment(columns[i]);
            }
        }
        send(newsApi.newColumnBriefListRequest(req), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                NewsApi.ColumnBriefListResponse rsp = (NewsApi.ColumnBriefListResponse) data;
                fillComposite(dataset, rsp.resultCode, rsp.data);
            }
        });
    }

    /**
     * 研报正文: getResearchNewsContent
     */
    public void requestNewsSource(String newsId, NewsListCallback cb) {
        // Sent with an empty user id and type 0. The article head comes from data.device.
        send(newsApi.newResearchNewsContentRequest(new SessionRecord(header(""), 0, nonNull(newsId))), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                NewsApi.ResearchNewsContentResponse rsp = (NewsApi.ResearchNewsContentResponse) data;
                dataset.setCode(rsp.resultCode != 0 ? rsp.resultCode : rsp.data.code);
                dataset.setMessage(nonNull(rsp.data.message));
                Article article = toArticle(rsp.data.device);
                if (rsp.data.items != null) {
                    article.attachments = new ArrayList<Attachment>(rsp.data.items.length);
                    for (BinaryMessage item : rsp.data.items) {
                        Attachment attachment = new Attachment();
                        attachment.path = item.remark;
                        attachment.name = item.name;
                        // The size is the byte length of the attachment payload, or 0 when the
                        // payload is null. The path is taken from the item's remark.
                        attachment.size = item.payload != null ? item.payload.length : 0;
                        article.attachments.add(attachment);
                    }
                }
                List<Article> articles = new ArrayList<Article>(1);
                articles.add(article);
                dataset.setArticles(articles);
            }
        });
    }

    /**
     * 关注列表: getUserFocus
     */
    public void requestStockNews(String userId, String focusUser, int type, int flag, NewsDetailCallback cb) {
        // feed must not be null, because its fields are read directly. valid carries hasMore, and
        // the code follows the same packet-first rule as the other replies.
        send(focusApi.newGetUserFocusTask(new FocusRequest(header(userId), nonNull(focusUser), type, flag)), new DetailReply(cb) {
            @Override
            void fill(Response response, Object data) {
                FocusApi.GetUserFocusResult rsp = (FocusApi.GetUserFocusResult) data;
                FeedResponse feed = rsp.payload;
                response.code = rsp.resultCode != 0 ? rsp.resultCode : feed.resultCode;
                response.total = feed.total;
                response.valid = feed.hasMore;
                if (feed.focusItems != null) {
                    List<NewsItem> stocks = new ArrayList<NewsItem>(feed.focusItems.length);
                    for (int i = 0; i < feed.focusItems.length; ++i) {
                        stocks.add(new NewsItem(feed.focusItems[i]));
                    }
                    response.setStocks(stocks);
                }
                // briefs is always set, possibly empty. It holds the contents first and then
                // moreItems. The other lists are set only when their arrays are non-null.
                List<BriefInfo> briefs = new ArrayList<BriefInfo>();
                if (feed.contents != null) {
                    for (ContentInfo info : feed.contents) {
                        briefs.add(new BriefInfo(info));
                    }
                }
                if (feed.moreItems != null) {
                    for (ItemInfo info : feed.moreItems) {
                        briefs.add(new BriefInfo(info));
                    }
                }
                response.setBriefs(briefs);
                if (feed.itemInfos != null) {
                    List<StockProfile> headers = new ArrayList<StockProfile>(feed.itemInfos.length);
                    for (ItemInfo info : feed.itemInfos) {
                        headers.add(new StockProfile(info));
                    }
                    response.setHeaders(headers);
                }
                if (feed.contentInfos != null) {
                    List<Notice> records = new ArrayList<Notice>(feed.contentInfos.length);
                    for (ContentInfo info : feed.contentInfos) {
                        records.add(new Notice(info));
                    }
                    response.setRecords(records);
                }
                if (feed.tags != null) {
                    List<Plate> details = new ArrayList<Plate>(feed.tags.length);
                    for (TagInfo info : feed.tags) {
                        details.add(new Plate(info));
                    }
                    response.setDetails(details);
                }
            }
        });
    }

    /**
     * 增加关注: addFocusItem
     */
    public void requestStockNewsList(String userId, int flags, int type, String[] items, NewsDetailCallback cb) {
        // A null items array sends an empty map rather than null. Otherwise the items are grouped
        // under type.
        Map<Integer, String[]> groups = new HashMap<Integer, String[]>();
        if (items != null) {
            groups.put(type, items);
        }
        send(focusApi.newAddFocusItemTask(new ResultGroup(header(userId), flags, groups)), new DetailReply(cb) {
            @Override
            void fill(Response response, Object data) {
                FocusApi.AddFocusItemResult rsp = (FocusApi.AddFocusItemResult) data;
                // This reply carries only a code, and no lists are set.
                response.code = rsp.resultCode != 0 ? rsp.resultCode : rsp.payload.code;
            }
        });
    }

    /**
     * 动态数据: pullDynamicData
     */
    public void requestNewsCount(String userId, int index, int size, NewsListCallback cb) {
        // index and size are passed through as the range. At most one NewsItem is returned.
        send(feedApi.newPullDynamicDataTask(new RangeQuery(header(userId), index, size)), new ListReply(cb) {
            @Override
            void fill(Dataset dataset, Object data) {
                FeedApi.PullDynamicDataResult rsp = (FeedApi.PullDynamicDataResult) data;
                dataset.setCode(rsp.resultCode);
                dataset.setTitle(nonNull(rsp.payload.name));
                if (rsp.payload.item != null) {
                    List<NewsItem> stocks = new ArrayList<NewsItem>(1);
                    stocks.add(new NewsItem(rsp.payload.item));
                    dataset.setStocks(stocks);
                }
            }
        });
    }

    /**
     * 上报资讯操作: notifyOp
     */
    public void requestSearchStock(String userId, int type, String newsId) {
        // Reports operation 0 for a single news id, with no quote, and ignores the answer.
        NewsTargetInfo target = new NewsTargetInfo(nonNull(newsId), null);
        send(notifyManager.newOperation(new NewsBatchRequest(header(userId), new NewsTargetInfo[]{target}, type, 0)), new IgnoreReply());
    }

    /**
     * Sends the request on the TAF network threads; the reply converts the answer.
     */
    void send(TafRequest request, ResponseCallback<Object> reply) {
        // No reference to the request is kept. The reply object alone handles the answer, on
        // whatever thread executeAsync uses for its callback.
        request.executeAsync(reply);
    }

    /**
     * 请求头: 用户编号, 以及本机的 GUID, 设备号和渠道
     */
    private AttributeRecord header(String userId) {
        // userId and the GUID are replaced by empty strings when null. The device id and channel
        // are copied as returned.
        AttributeRecord header = new AttributeRecord();
        header.userId = nonNull(userId);
        header.sessionId = nonNull(IdentityManager.getGuid(context));
        header.device = IdentityManager.getDeviceId(context);
        header.channel = IdentityManager.getChannel(context);
        return header;
    }

    /**
     * start and limit keep the struct's defaults (0 and 500) unless the call sets them.
     */
    private QueryRequest query(String userId, int type, String key) {
        // type goes into code and the key into message. start and limit stay at the struct
        // defaults until a caller overwrites them.
        QueryRequest req = new QueryRequest();
        req.header = header(userId);
        req.code = type;
        req.message = nonNull(key);
        return req;
    }

    /**
     * Used on every outgoing string and most incoming ones, so the structs and results hold empty
     * strings instead of null.
     */
    static String nonNull(String value) {
        return value != null ? value : "";
    }

    /**
     * reply must not be null. The packet code wins when it is nonzero; otherwise reply.code is
     * used, so 0 and 7 give 7. items and records are passed on without copying.
     */
    static void fillComposite(Dataset dataset, int resultCode, CompositeReply reply) {
        dataset.setCode(resultCode != 0 ? resultCode : reply.code);
        dataset.setStocks(reply.items);
        dataset.setSubStocks(reply.records);
        dataset.setTitle(nonNull(reply.title));
    }

    /**
     * The article head is read the way NewsItem reads a news item: name is the title, market the
     * source, text the summary and detail the link.
     */
    static Article toArticle(StockInfo info) {
        // A null info returns a default Article, so callers can attach paragraphs or attachments
        // without a null check.
        Article article = new Article();
        if (info != null) {
            article.type = info.type;
            article.timestamp = info.timestamp;
            article.title = info.name;
            article.author = info.label;
            article.source = info.market;
            article.summary = info.text;
            article.link = info.detail;
        }
        return article;
    }

    /**
     * null gives null rather than an empty list, so callers that set paragraphs leave them null in
     * that case.
     */
    static List<Share> toShares(QuoteRecord[] records) {
        if (records == null) {
            return null;
        }
        List<Share> shares = new ArrayList<Share>(records.length);
        for (QuoteRecord record : records) {
            shares.add(new Share(record));
        }
        return shares;
    }

    /**
     * Each entry becomes one pair with the same key and value, in order. A null array gives null.
     */
    static List<NameValue> toPairs(KeyValuePair[] entries) {
        if (entries == null) {
            return null;
        }
        List<NameValue> pairs = new ArrayList<NameValue>(entries.length);
        for (KeyValuePair entry : entries) {
            NameValue pair = new NameValue();
            pair.key = entry.key;
            pair.value = entry.value;
            pairs.add(pair);
        }
        return pairs;
    }

    /**
     * The inverse of Share(QuoteRecord): volume carries the share's count (the set code when the
     * share was built as new Share(code, setCode)).
     */
    static QuoteRecord toQuote(Share share) {
        // share must not be null. Only code and name are passed through nonNull; the numeric
        // fields and halted are copied as they are.
        QuoteRecord quote = new QuoteRecord();
        quote.symbol = nonNull(share.code);
        quote.market = nonNull(share.name);
        quote.price = share.rawRatio;
        quote.change = share.price;
        quote.volume = share.count;
        quote.suspended = share.halted;
        return quote;
    }

    /**
     * The values array is passed by reference. total is sent as the fourth constructor argument.
     */
    static KeyedIntArray toSegment(SeriesData data) {
        return new KeyedIntArray(nonNull(data.text), data.count, data.values, data.total);
    }

    /**
     * total is read back from record.type, and values shares the record's array.
     */
    static SeriesData toSeries(KeyedIntArray record) {
        SeriesData data = new SeriesData();
        data.text = nonNull(record.key);
        data.count = record.count;
        data.values = record.values;
        data.total = record.type;
        return data;
    }

    /**
     * A failed request gives a Dataset with code -1; the callback always runs on the main thread.
     */
    abstract static class ListReply implements ResponseCallback<Object> {
        /**
         * May be null. In that case the reply is still converted, but nothing is posted.
         */
        private final NewsListCallback callback;

        ListReply(NewsListCallback callback) {
            this.callback = callback;
        }

        abstract void fill(Dataset dataset, Object data);

        @Override
        public void onResponse(TafRequest<Object> req, TafResponse<Object> resp) {
            // fill runs on the network callback thread. The finished dataset is then handed to the
            // posted Runnable, which is why it is final.
            final Dataset dataset = new Dataset();
            if (resp.isSuccess()) {
                fill(dataset, resp.data);
            } else {
                // On failure, only the code is set to -1. fill is skipped, so no decoded data is
                // touched.
                dataset.setCode(-1);
            }
            if (callback != null) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetNewsListResponse(dataset);
                    }
                });
            }
        }
    }

    abstract static class IdsReply implements ResponseCallback<Object> {
        private final NewsIdListCallback callback;
        /**
         * Written by reply() before onResponse reads it. This state belongs to the instance, so
         * every request needs its own IdsReply.
         */
        int resultCode;

        IdsReply(NewsIdListCallback callback) {
            this.callback = callback;
        }

        /**
         * Returns the reply struct and sets resultCode from the packet.
         */
        abstract ItemList2 reply(Object data);

        @Override
        public void onResponse(TafRequest<Object> req, TafResponse<Object> resp) {
            final QueryResult result = new QueryResult();
            if (resp.isSuccess()) {
                ItemList2 list = reply(resp.data);
                // Same rule as the other replies: resultCode 0 with list.code 4 gives 4, and a
                // nonzero resultCode wins.
                result.setCode(resultCode != 0 ? resultCode : list.code);
                result.setNames(list.tags);
                result.setItems(list.nodes);
                result.setMessage(nonNull(list.description));
            } else {
                result.setCode(-1);
            }
            if (callback != null) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetNewsIdListResponse(result);
                    }
                });
            }
        }
    }

    abstract static class DetailReply implements ResponseCallback<Object> {
        private final NewsDetailCallback callback;

        DetailReply(NewsDetailCallback callback) {
            this.callback = callback;
        }

        abstract void fill(Response response, Object data);

        @Override
        public void onResponse(TafRequest<Object> req, TafResponse<Object> resp) {
            // Mirrors ListReply with a Response. A failure sets code -1 and leaves everything else
            // as Response starts.
            final Response response = new Response();
            if (resp.isSuccess()) {
                fill(response, resp.data);
            } else {
                response.code = -1;
            }
            if (callback != null) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNewsDetailResponse(response);
                    }
                });
            }
        }
    }

    /**
     * Reports need no answer.
     */
    static final class IgnoreReply implements ResponseCallback<Object> {
        /**
         * Success and failure are both dropped, so a failed report leaves no trace here.
         */
        @Override
        public void onResponse(TafRequest<Object> req, TafResponse<Object> resp) {
        }
    }
}
