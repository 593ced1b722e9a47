/*
 * Response payload for the recommendation list: a heading and its recommended accounts.
 */
package com.jalvotec.note.activity.recommendbigcast;

import java.util.List;

public class RecommendBigCastDataModel {

    public String title;
    public List<RecommendBigCastModel> bigCasts;
}
