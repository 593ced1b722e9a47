/*
 * Turns each page of search results into list items for CourseMoreActivity. On success it ends the
 * refresh state, clears mData when the page is the first, parses the array according to the
 * activity's type, appends the items, then updates the load-more footer and the adapter. On
 * failure it shows the message and, for pages after the first, steps the page number back.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CourseMorePageCallback extends RequestCallback<JSONArray> {
    final CourseMoreActivity activity;

    CourseMorePageCallback(CourseMoreActivity activity, Class type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONArray data) {
        super.onSuccess(data);
        this.activity.refreshComplete();
        // Page 1 replaces earlier data, while later pages append, because loadmore raised mPager
        // before sending the request.
        if (this.activity.mPager == 1) {
            this.activity.mData.clear();
        }

        int i;
        JSONObject item;
        int mType;
        // Type 0 maps the note_* fields into Course by hand; a missing key gives optString's empty
        // string or the zero from optInt and optLong.
        if (this.activity.mType == 0) {
            ArrayList list = new ArrayList();

            for (i = 0; i < data.length(); ++i) {
                item = data.optJSONObject(i);
                Course course = new Course();
                course.title = item.optString("note_title");
                course.video_img = item.optString("note_image");
                course.user_ico = item.optString("note_author_ico");
                course.user_name = item.optString("note_author_name");
                course.summry = item.optString("note_summry");
                course.create_time = item.optLong("note_time");
                course.readnum = item.optInt("reader_num");
                course.satifynum = item.optInt("satisfied_num");
                course.userid = item.optString("note_author_id");
                // contentid is filled from "id" and is what onItemClick passes to
                // CourseDetailsActivity.
                course.contentid = item.optString("id");
                list.add(course);
            }

            this.activity.mData.addAll(list);
        } else if (this.activity.mType == 2) {
            try {
                // Types 2 and 3 parse the whole array through JsonListParser; if that throws,
                // nothing from this page is added, but the footer and adapter are still updated
                // below.
                ArrayList e = JsonListParser.parseJsonList(data.toString(), Course.class);
                this.activity.mData.addAll(e);
            } catch (Exception exception) {
                ;
            }
        } else {
            CourseSeries cs;
            if (this.activity.mType == 1) {
                // Type 1 builds one CourseSeries per entry: action is what onItemClick resolves
                // through RouterFacade, and keywords is filled from the "sign" field.
                ArrayList que = new ArrayList();

                for (mType = 0; mType < data.length(); ++mType) {
                    JSONObject object = data.optJSONObject(mType);
                    cs = new CourseSeries();
                    cs.title = object.optString("title");
                    cs.authorName = object.optString("author_name");
                    cs.profile = object.optString("profile");
                    cs.keywords = object.optString("sign");
                    cs.lesson = object.optInt("lesson");
                    cs.authorIco = object.optString("author_ico");
                    cs.coverImage = object.optString("cover_image");
                    cs.playNum = object.optInt("play_num");
                    cs.title = object.optString("title");
                    cs.type = object.optInt("type");
                    cs.authorId = object.optString("author_id");
                    cs.coverImage = object.optString("cover_image");
                    cs.id = object.optString("series_id");
                    cs.action = object.optString("action");
                    que.add(cs);
                }

                this.activity.mData.addAll(que);
            } else if (this.activity.mType == 3) {
                try {
                    ArrayList deque = JsonListParser.parseJsonList(data.toString(), CourseSeries.class);
                    this.activity.mData.addAll(deque);
                } catch (Exception exception1) {
                    ;
                }
            }
        }

        // The footer decision uses the raw array length, not the number of items added, so a page
        // of 10 entries keeps load-more on.
        this.activity.checkLoadmore(data.length());
        this.activity.showViews();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // The server message is shown for every failed page; a failed first page leaves mPager at
        // 1, since there is no earlier page to step back to.
        this.activity.showCusToast(message);
        // A failed later page steps mPager back and ends the footer's loading, so the next
        // load-more asks for the same page again.
        if (this.activity.mPager > 1) {
            --this.activity.mPager;
            this.activity.mRefreshView.onLoadMoreFailed();
        }
    }
}
