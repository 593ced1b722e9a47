/*
 * Models one feed item built from protocol data. The ResultBundle constructor copies the info part
 * into scalar fields, turns the config, nodes or traces, records, groups and block parts into
 * child lists and numbers, and derives displayMode and status through small lookup tables. The
 * NamedEntry constructor fills a smaller set of fields. Tags and shares can be flattened to
 * "a|b|c;..." strings and read back by the serialize and parse pairs, and images can be joined to
 * a semicolon string and refilled from one. Callers read and write the public fields directly.
 */
package com.velrodor.sdk.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.velrodor.taf.protocol3.NamedEntry;
import com.velrodor.taf.protocol3.ResultBundle;
import com.velrodor.taf.protocol3.VersionInfo;
import com.velrodor.taf.protocol4.StockDetail;
import com.velrodor.taf.protocol4.StockInfo;
import com.velrodor.taf.protocol4.TextTriple;
import com.velrodor.taf.protocol4.TradeRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 股票对象
 * 
 * <p> 保存股票的信息, 如名称, 代码等</p>
 * 
 */
public class NewsItem {
    /** 资讯ID */
    public String id;
    /** 标题 */
    public String title;
    /** 简称 */
    public String alias;
    /** 来源 */
    public String source;
    /** 时间戳 */
    public long timestamp;
    /** 类型 */
    public int type;
    /** 摘要 */
    public String summary;
    /** 链接 */
    public String url;
    /** 信息类型 */
    public int sourceType;
    /** 子类型 */
    public String subtype;
    /** 频道 */
    public String channel;
    /** 图片 */
    public List<String> images;
    /** 股票列表 */
    public List<Share> shares;
    /** 标签 */
    public List<Segment> tags;
    /** 分组存储的标签 */
    public SparseArray<List<Segment>> tagGroups;
    /** 价格区间 */
    public Offset priceRange;
    /** 显示的时间文本, set once by the list that shows the item */
    public String timeText;
    /**
     * These, together with skipUrl, are filled only from the ResultBundle map under fixed keys;
     * the no-argument constructor leaves them null, and so does a missing key.
     */
    public String stickyId;
    public String askUrl;
    public String shareUrl;
    /**
     * Copied from the info grade; computeDisplayMode branches on it, and it stays 0 when info is
     * absent.
     */
    public int layout;
    /**
     * Derived from the block score through mapFlag, so it is 0 when there is no block; the
     * ResultBundle constructor may then reset a value of 3 to 0.
     */
    public int status;
    /** 排名 */
    public int rank;
    /** 键值 */
    public int flags;
    /** 文摘列表 */
    public List<Summary> summaries;
    /** 成交明细列表 */
    public List<Trade> trades;
    /**
     * Copied from config.extra.resultCode even when the extra part has no items, so it can be set
     * while trades stays null; it is not the size of trades.
     */
    public int totalCount;
    /**
     * Copied from the block kind; isLiveMode compares it with 2, and the status step reads it.
     */
    public int mode;
    /** 级别 */
    public int level;
    public String extra;
    /** 公司公告 */
    public List<Announcement> announcements;
    public String skipUrl;
    /** 附加信息 */
    public List<DetailInfo> attachments;
    /**
     * Stays 0 unless the ResultBundle constructor finds a layout that computeDisplayMode maps to
     * another value.
     */
    public int displayMode;

    /**
     * images is always a non-null list, which getFirstImage, joinImages and addImages rely on; the
     * other collections stay null until filled.
     */
    public NewsItem() {

        // Strings start empty so callers can read them without null checks; alias, channel,
        // sourceType and the map-derived strings are not set here and keep their Java defaults.
        id = "";
        title = "";
        source = "";
        timestamp = 0;
        type = 0;
        summary = "";
        url = "";
        subtype = "";
        layout = 0;

        displayMode = 0;

        images = new ArrayList<String>(3);
        shares = null;
        tags = null;
        tagGroups = null;
        priceRange = null;

        status = 0;
        rank = 0;
        flags = 0;
        summaries = null;
        trades = null;
        totalCount = 0;
        mode = 0;

        level = 0;
        extra = "";

        announcements = null;

        attachments = null;
    }

    /**
     * Fields are copied only when owner is present, but the entry's title is added as an image even
     * without owner, and even when it is null.
     */
    public NewsItem(NamedEntry data) {
        // Calling this() first makes sure the images list exists before the entry title is
        // appended below.
        this();

        if (data != null) {
            if (data.owner != null) {
                id = data.owner.symbol;
                title = data.owner.name;
                source = data.owner.market;
                timestamp = data.owner.timestamp;

                type = data.owner.type;
                summary = data.owner.text;
                url = data.owner.detail;
            }
            images.add(data.title);
        }
    }

    /**
     * Each optional part of the bundle is read on its own: a null info skips the scalar fields,
     * the map and the codes, while config, nodes, meta, records, groups and block are still
     * converted.
     */
    public NewsItem(ResultBundle data) {
        this();

        if (data != null) {
            if (data.info != null) {
                id = data.info.symbol;
                title = data.info.name;
                source = data.info.market;
                timestamp = data.info.timestamp;

                type = data.info.type;
                summary = data.info.text;
                alias = data.info.label;
                // An empty text falls back to the label, so summary and alias can end up holding
                // the same string.
                if (TextUtils.isEmpty(summary)) {
                    summary = data.info.label;
                }
                url = data.info.detail;
                subtype = data.info.remark2;

                channel = data.info.tag;
                layout = data.info.grade;

                // Must run after layout is set; for layout 10 it reads data.block when it is
                // present.
                displayMode = computeDisplayMode(layout, data);

                // Map.get returns null for an absent key, so any of these fields can stay null
                // even when the map exists.
                if (data.map != null) {
                    stickyId = data.map.get("STICKYNEWSID");
                    shareUrl = data.map.get("SHAREURL");
                    askUrl = data.map.get("ASKURL");
                    skipUrl = data.map.get("SKIPURL");
                    // Integer.parseInt also throws for a null argument, so an absent SRCTYPE key
                    // ends in the catch as well and sourceType stays 0.
                    try {
                        sourceType = Integer.parseInt(data.map.get("SRCTYPE"));
                    } catch (Exception e) {
                        // 来源类型缺失或非数字时保持默认值
                    }
                }

                // Nothing has been added to images before this loop, so these codes become its
                // leading entries; for example codes a, empty, b add a and b only.
                if (data.info.codes != null) {
                    for (String tag : data.info.codes) {
                        if (!TextUtils.isEmpty(tag)) {
                            images.add(tag);
                        }
                    }
                }
            }
            // Each config array gets a list sized to the array, so an empty array yields an empty
            // list rather than null.
            if (data.config != null) {
                if (data.config.stocks != null) {
                    announcements = new ArrayList<Announcement>(data.config.stocks.length);
                    for (StockInfo info : data.config.stocks) {
                        announcements.add(new Announcement(info));
                    }
                }
                if (data.config.infos != null) {
                    summaries = new ArrayList<Summary>(data.config.infos.length);
                    for (TextTriple info : data.config.infos) {
                        summaries.add(new Summary(info));
                    }
                }
                if (data.config.details != null) {
                    attachments = new ArrayList<DetailInfo>(data.config.details.length);
                    for (StockDetail info : data.config.details) {
                        attachments.add(new DetailInfo(info));
                    }
                }

                // resultCode is taken whenever the extra part exists; trades is built only when
                // its items array is non-null.
                if (data.config.extra != null) {
                    totalCount = data.config.extra.resultCode;
                    if (data.config.extra.items != null) {
                        trades = new ArrayList<Trade>();
                        for (TradeRecord info : data.config.extra.items) {
                            trades.add(new Trade(info));
                        }
                    }
                }
            }
            // nodes take priority: traces are used only when nodes is null or empty, and the two
            // are never merged into one list.
            if (data.nodes != null && data.nodes.length > 0) {
                shares = new ArrayList<Share>(data.nodes.length);
                for (int i = 0; i < data.nodes.length; ++i) {
                    shares.add(new Share(data.nodes[i]));
                }
            } else if (data.traces != null && data.traces.length > 0) {
                shares = new ArrayList<Share>(data.traces.length);
                for (int i = 0; i < data.traces.length; ++i) {
                    shares.add(new Share(data.traces[i]));
                }
            }
            // A present meta always produces a priceRange; without it priceRange stays null.
            if (data.meta != null) {
                priceRange = new Offset(data.meta);
            }
            // A null or empty records array leaves tags null, which serializeSegments then turns
            // into an empty string.
            if (data.records != null && data.records.length > 0) {
                tags = new ArrayList<Segment>(data.records.length);
                for (int i = 0; i < data.records.length; ++i) {
                    tags.add(new Segment(data.records[i]));
                }
            }
            // Each key with a non-empty array becomes one Segment list under that key; keys with
            // null or empty arrays are skipped, and tagGroups stays null if no key qualifies.
            if (data.groups != null) {
                for (Map.Entry<Integer, VersionInfo[]> entry : data.groups.entrySet()) {
                    VersionInfo[] versions = entry.getValue();
                    if (versions != null && versions.length != 0) {
                        List<Segment> group = new ArrayList<Segment>();
                        for (VersionInfo version : versions) {
                            group.add(new Segment(version));
                        }
                        if (tagGroups == null) {
                            tagGroups = new SparseArray<List<Segment>>();
                        }
                        tagGroups.put(entry.getKey(), group);
                    }
                }
            }
            // The block values overwrite the defaults from the no-argument constructor, and mode
            // must be set here before the status step below reads it.
            if (data.block != null) {
                rank = data.block.rank;
                flags = data.block.flagBits;
                level = data.block.depth;
                mode = data.block.kind;
                // The block name is a fallback image entry, added only when neither the owner nor
                // the info codes supplied one.
                if (images.isEmpty() && !TextUtils.isEmpty(data.block.heading)) {
                    images.add(data.block.heading);
                }
            }
            // For example a score of 2 maps to status 3, which becomes 0 when kind is 2; a score
            // of 0 gives 1 whatever the mode is.
            if (data.block != null) {
                status = mapFlag(data.block.score);
                if (status == 3 && mode == 2) {
                    status = 0;
                }
            }
        }
    }

    // 判断是否是视频源.
    public boolean isVideoSource() {
        // Both ends of the range count, so 10 and 19 match; the default sourceType 0 matches
        // neither this check nor the audio one, which covers 30 through 39.
        return sourceType >= 10 && sourceType <= 19;
    }

    // 判断是否是音频源.
    public boolean isAudioSource() {
        return sourceType >= 30 && sourceType <= 39;
    }

    public boolean isSpecialChannel() {
        // The equals call is made on the literal "137", so a null channel simply gives false.
        return String.valueOf(137).equals(channel);
    }

    public boolean isLiveMode() {
        // mode comes from the block kind, so an item built without a block is never live.
        return mode == 2;
    }

    /**
     * Returns an empty string rather than null when there are no images.
     */
    public String getFirstImage() {
        return !images.isEmpty() ? images.get(0)
            : "";
    }

    /**
     * Joined with ";" and no trailing separator, e.g. ["a","b"] gives "a;b"; addImages splits the
     * same format.
     */
    public String joinImages() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < images.size(); ++i) {
            builder.append(images.get(i));
            if (i != images.size() - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * Splitting on ";" reads back what joinImages writes; String.split keeps inner empty pieces
     * and drops trailing ones, so "a;;b" adds a, an empty string and b, while "a;" adds only a.
     */
    public void addImages(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] array = value.split(";");
            for (String elem : array) {
                images.add(elem);
            }
        }
    }

    /**
     * Layouts 6, 7 and 8 read info.flags, where 0 gives 1, 1 gives 2 and any other flag falls
     * through to 0. Layout 10 maps block.weight through mapSourceCode, for example weight 2 gives
     * 5; any other layout, or layout 10 without a block, gives 0. It is called only when info is
     * non-null, which the info.flags reads need.
     */
    private int computeDisplayMode(int layout, ResultBundle data) {
        if (layout == 7 || layout == 8
            || layout == 6) {
            if (data.info.flags == 0) {
                return 1;
            } else if (data.info.flags == 1) {
                return 2;
            }
        } else if (layout == 10 && data.block != null) {
            return mapSourceCode(data.block.weight);
        }
        return 0;
    }

    /**
     * Serialize valid segments
     * 
     * @return serialized string
     */
    public String serializeSegments() {
        // Format is type|value|text joined by ";", e.g. 1|5|x;6|9|y, which parseSegments reads
        // back; a text holding "|" or ";" will not round-trip.
        if (tags != null && !tags.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tags.size(); ++i) {
                Segment segment = tags.get(i);
                builder.append(segment.type);
                builder.append("|");
                builder.append(segment.value);
                builder.append("|");
                builder.append(segment.text);
                if (i != tags.size() - 1) {
                    builder.append(";");
                }
            }
            return builder.toString();
        }
        // The empty result for missing or empty tags is a string that parseSegments treats as
        // nothing to read.
        return "";
    }

    /**
     * When the string splits into at least one piece, tags is replaced by a new list even if no
     * piece parses, so "x" leaves an empty list; null, an empty string or only separators leave
     * tags as it was.
     */
    public void parseSegments(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] array = str.split(";");
            if (array.length > 0) {
                tags = new ArrayList<Segment>();
                for (int i = 0; i < array.length; ++i) {
                    if (!TextUtils.isEmpty(array[i])) {
                        String[] fields = array[i].split("\\|");
                        // Entries without exactly three fields are dropped silently, and an empty
                        // text fails this check because split drops the trailing empty field.
                        if (fields.length == 3) {
                            Segment segment = new Segment();
                            try {
                                // A non-numeric type or value throws before the add, so only that
                                // entry is dropped and parsing continues with the next one.
                                segment.type = Integer.parseInt(fields[0]);
                                segment.value = Integer.parseInt(fields[1]);
                                segment.text = fields[2];
                                this.tags.add(segment);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Serialize valid shares
     * 
     * @return serialized string
     */
    public String serializeShares() {
        // Writes code|count|name per share, joined by ";" without a trailing separator, for
        // example "c1|2|n;c2|5|m"; a null code or name is written as the text null.
        if (shares != null && !shares.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < shares.size(); ++i) {
                Share share = shares.get(i);
                builder.append(share.code);
                builder.append("|");
                builder.append(share.count);
                builder.append("|");
                builder.append(share.name);
                if (i != shares.size() - 1) {
                    builder.append(";");
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Follows the same rules as parseSegments: any split into pieces replaces shares, entries need
     * exactly three fields, and a non-numeric count skips the entry; fields other than code, count
     * and name keep the Share defaults.
     */
    public void parseShares(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] array = str.split(";");
            if (array.length > 0) {
                shares = new ArrayList<Share>();
                for (int i = 0; i < array.length; ++i) {
                    if (!TextUtils.isEmpty(array[i])) {
                        String[] fields = array[i].split("\\|");
                        if (fields.length == 3) {
                            Share share = new Share();
                            try {
                                share.code = fields[0];
                                share.count = Integer.parseInt(fields[1]);
                                share.name = fields[2];
                                this.shares.add(share);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps 0 through 4 in order to 3 through 7, so the result is the code plus 3, and any other
     * value, including negatives, to 0.
     */
    static int mapSourceCode(int code) {
        if (code == 0) {
            return 3;
        } else if (code == 1) {
            return 4;
        } else if (code == 2) {
            return 5;
        } else if (code == 3) {
            return 6;
        } else if (code == 4) {
            return 7;
        }
        return 0;
    }

    /**
     * Maps scores 0, 1 and 2 to 1, 2 and 3, and every other score to 0.
     */
    private int mapFlag(int flag) {
        if (flag == 0) {
            return 1;
        } else if (flag == 1) {
            return 2;
        } else if (flag == 2) {
            return 3;
        }
        return 0;
    }
}
