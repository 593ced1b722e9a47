/*
 * Holds a list of BannerAdsModel ads and a list of topic entries, each entry carrying counts, an
 * update time, a cover, a summary, a title and a label text in public fields.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

/**
 * 原创投资研究 专题
 */

public class HotResearchTopicModel {
    public List<BannerAdsModel> ads;


    public List<HotResearchTopicListModel> list;

    /**
     * An inner class, not a static nested one, so each instance holds a reference to an enclosing
     * HotResearchTopicModel, and outside code must create it through an outer instance.
     */
    public class HotResearchTopicListModel{

        /**
         * readNum : 152
         * updateTime : 1636440330000
         * coverImage : 不断夯实大金融行业投研基础，保持行业α收益。沿着核心线索重仓已落地的金融科技主线&新增长极关注投行&重
         * reportNum : 18
         * id : 3
         * summary : 行业比较和思考
         * title : 行业比较和思考
         */

        public int readNum;
        public long updateTime;
        public String coverImage;
        public int reportNum;
        public int id;
        public String summary;
        public String title;
        public String markText; // 标签文字
    }
}
