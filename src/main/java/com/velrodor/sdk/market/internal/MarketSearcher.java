/*
 * Looks up securities in the local code cache, either by exact code or by a free-text key. A
 * search normalizes the key, builds a SQL condition and ranking order as strings, and takes at
 * most 50 rows from MarketCodeCache. It then drops rows whose market and code repeat a category-0
 * row, and works out where the key matched in each remaining row's code, name or pinyin. Rows with
 * no match, or whose match cannot be mapped back to the raw text, are left out.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.text.TextUtils;

import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.internal.convert.DataConverter;
import com.velrodor.sdk.market.internal.convert.StringHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 本地证券代码检索
 */
public final class MarketSearcher {

    /**
     * 根据市场代码和证券代码获取行情信息
     *
     * @param context    Context
     * @param marketCode 市场代码
     * @param code       证券代码
     * @return 行情信息
     */
    public static UPMarketData getMarketDataByCode(Context context, int marketCode, String code) {
        // An empty or null code returns null without touching the cache, and a query with no rows
        // also gives null.
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        List<com.velrodor.sdk.market.internal.model.CodeEntity> entityList = com.velrodor.sdk.market.internal.cache.MarketCodeCache.getInstance(context).queryByCode(marketCode, code);
        return !entityList.isEmpty() ? DataConverter.toMarketData(entityList.get(0)) : null;
    }

    /**
     * 搜索服务
     *
     * @param context      Context
     * @param key          关键字
     * @param onlyMainCode 是否只按代码搜索
     * @param extraWhere   WHERE SQL语句，可空
     * @return 行情数据
     */
    public static List<UPMarketData> searchMarketData(Context context, String key, boolean onlyMainCode, String extraWhere) {
        // A key that normalizes to empty returns null.
        String normalizedKey = StringHelper.normalize(key);
        if (TextUtils.isEmpty(normalizedKey)) {
            return null;
        }

        // 转义单引号后再拼接SQL
        final String sqlKey = normalizedKey.replace("'", "''");
        final String baseCondition = buildSearchCondition(normalizedKey, onlyMainCode);
        // extraWhere is wrapped in parentheses so that its own ORs cannot bind to the search
        // condition, giving for example (a) AND (b OR c).
        final String condition = !TextUtils.isEmpty(extraWhere) ? "(" + extraWhere + ") AND (" + baseCondition + ")" : baseCondition;
        // Ranks an exact simple_pinyin match 3, a name prefix 2, a code prefix 1 and everything
        // else 0, then orders by weight.
        final String order = "(CASE WHEN simple_pinyin = '" + sqlKey + "' THEN 3 WHEN normalized_name LIKE '" + sqlKey + "%' THEN 2 WHEN normalized_code LIKE '" + sqlKey + "%' THEN 1 ELSE 0 END) DESC,weight DESC";
        List<com.velrodor.sdk.market.internal.model.CodeEntity> dbEntities = com.velrodor.sdk.market.internal.cache.MarketCodeCache.getInstance(context).queryCodeEntities(condition, null, order, 50);
        if (dbEntities != null && !dbEntities.isEmpty()) {
            List<com.velrodor.sdk.market.internal.model.CodeEntity> distinctCodeEntities = removeDuplicates(dbEntities);
            return buildSearchResults(distinctCodeEntities, normalizedKey);
        }
        return null;
    }

    /**
     * Picks columns by the kind of key: only code when onlyMainCode is set, code or name when
     * StringHelper.isDigits holds, only name when StringHelper.containsChinese holds, and
     * otherwise code, name and both pinyin columns, each matched as a substring.
     */
    private static String buildSearchCondition(String key, boolean onlyMainCode) {
        String sqlKey = key.replace("'", "''");
        if (onlyMainCode) {
            return "normalized_code LIKE '%" + sqlKey + "%'";
        } else if (StringHelper.isDigits(key)) {
            return "normalized_code LIKE '%" + sqlKey + "%' OR normalized_name LIKE '%" + sqlKey + "%'";
        } else if (StringHelper.containsChinese(key)) {
            return "normalized_name LIKE '%" + sqlKey + "%'";
        } else {
            return "normalized_code LIKE '%" + sqlKey + "%' OR normalized_name LIKE '%" + sqlKey + "%' OR simple_pinyin LIKE '%" + sqlKey + "%' OR normalized_pinyin LIKE '%" + sqlKey + "%'";
        }
    }

    /**
     * Works in two passes: it first collects the market and code of every category-0 row, then
     * keeps all category-0 rows plus other rows whose pair is not in that set. Query order is
     * preserved.
     */
    private static List<com.velrodor.sdk.market.internal.model.CodeEntity> removeDuplicates(List<com.velrodor.sdk.market.internal.model.CodeEntity> entities) {
        HashSet<Object> mainCodeSet = new HashSet<Object>();
        for (com.velrodor.sdk.market.internal.model.CodeEntity item : entities) {
            if (item.category == 0) {
                mainCodeSet.add(CodeKey.of(item.market, item.code));
            }
        }
        List<com.velrodor.sdk.market.internal.model.CodeEntity> distinct = new ArrayList<com.velrodor.sdk.market.internal.model.CodeEntity>();
        for (com.velrodor.sdk.market.internal.model.CodeEntity item : entities) {
            if (item.category == 0) {
                distinct.add(item);
            } else if (!mainCodeSet.contains(CodeKey.of(item.market, item.code))) {
                distinct.add(item);
            }
        }
        return distinct;
    }

    private static List<UPMarketData> buildSearchResults(List<com.velrodor.sdk.market.internal.model.CodeEntity> entities, String key) {
        List<UPMarketData> data = new ArrayList<UPMarketData>();
        for (com.velrodor.sdk.market.internal.model.CodeEntity entity : entities) {
            UPMarketData.TradeInfo tradeInfo = null;
            int index;
            // Code is tried before name and pinyin, so a key found in both code and name counts as
            // a code match.
            if (entity.normalizedCode != null && (index = entity.normalizedCode.indexOf(key)) > -1) {
                tradeInfo = new UPMarketData.TradeInfo();
                // 0: 代码匹配
                tradeInfo.type = 0;
                // Gives the integer percent of the field covered, so key "600" in code "600519"
                // gives 3 * 100 / 6 = 50, with start 0 and an inclusive end of 2.
                tradeInfo.ratio = key.length() * 100 / entity.normalizedCode.length();
                tradeInfo.start = index;
                tradeInfo.end = index + key.length() - 1;
            } else if (entity.normalizedName != null && (index = entity.normalizedName.indexOf(key)) > -1) {
                tradeInfo = new UPMarketData.TradeInfo();
                // 1: 名称匹配
                tradeInfo.type = 1;
                tradeInfo.ratio = key.length() * 100 / entity.normalizedName.length();
                tradeInfo.start = index;
                tradeInfo.end = index + key.length() - 1;
            } else {
                tradeInfo = matchInitials(entity, key);
            }
            // Indexes from the normalized text are mapped back onto the raw code or name, and
            // pinyin matches (type 2) hold word indexes that are mapped against the name; a null
            // range drops the row.
            if (tradeInfo != null) {
                tradeInfo.normalizedCode = entity.normalizedCode;
                tradeInfo.normalizedName = entity.normalizedName;
                // 转换成行情数据的下标
                int[] range = tradeInfo.type == 0
                        ? StringHelper.findCharRange(entity.code, tradeInfo.start, tradeInfo.end)
                        : StringHelper.findCharRange(entity.name, tradeInfo.start, tradeInfo.end);
                if (range != null) {
                    tradeInfo.start = range[0];
                    tradeInfo.end = range[1];
                    UPMarketData marketData = DataConverter.toMarketData(entity);
                    marketData.tradeInfo = tradeInfo;
                    data.add(marketData);
                }
            }
        }
        return data;
    }

    private static UPMarketData.TradeInfo matchInitials(com.velrodor.sdk.market.internal.model.CodeEntity entity, String key) {
        // The pinyin field holds alternatives separated by the ☆ character, each split into words
        // on spaces; they are tried in order and the first match wins.
        String[] names = StringHelper.split(entity.pinyin, "\u2606");
        if (names == null || names.length == 0) {
            return null;
        }
        UPMarketData.TradeInfo tradeInfo;
        tradeInfo = new UPMarketData.TradeInfo();
        // 2: 拼音匹配
        tradeInfo.type = 2;
        for (String name : names) {
            String[] words = StringHelper.split(name, " ");

            // 先按每个拼音取一个字母匹配，失败后再按任意长度前缀匹配
            boolean singleLetter = key.length() <= words.length;
            // With words ["gao","xin","ke","ji"], key "gxkj" matches one letter per word, giving
            // ratio 4 * 100 / 4 = 100, start 0 and end 3; a key longer than the word count skips
            // this one-letter pass.
            while (true) {
                String remainingKey = key;
                int offset = 0;
                for (int endIndex = 0; endIndex < words.length; endIndex++) {
                    // In prefix mode each word takes the longest start of the remaining key that
                    // it begins with, shrinking that start one character at a time.
                    int len = singleLetter ? 1 : remainingKey.length();
                    boolean match = false;
                    while (len > 0) {
                        String leftKey = remainingKey.substring(0, len);
                        if (words[endIndex].startsWith(leftKey)) {
                            remainingKey = remainingKey.substring(len);
                            match = true;
                            break;
                        }
                        len--;
                    }
                    if (!match) {
                        // 从下一个拼音重新开始匹配
                        remainingKey = key;
                        // endIndex becomes the old offset and the loop increment moves it to the
                        // new one, so matching restarts one word later. For example, "xinkeji"
                        // fails on "gao", then "xin", "ke" and "ji" take the key, giving start 1,
                        // end 3 and ratio 3 * 100 / 4 = 75.
                        endIndex = offset++;
                    } else {
                        if (remainingKey.length() == 0) {
                            tradeInfo.ratio = (endIndex + 1 - offset) * 100 / words.length;
                            tradeInfo.start = offset;
                            tradeInfo.end = endIndex;
                            return tradeInfo;
                        }
                        // Key text still left after the last word ends this pass.
                        if (endIndex == words.length - 1) {
                            break;
                        }
                    }
                }

                // A failed one-letter pass gets a second try in prefix mode, but a one-character
                // key does not, because both modes would match it the same way.
                if (singleLetter && key.length() > 1) {
                    singleLetter = false;
                    continue;
                }
                break;
            }
        }
        return null;
    }
}
