/*
 * Turns a course search result object into the flat row list SearchResultFragment.courses, built
 * from a series-course section and a regular-course section. Each section adds a subtitle row when
 * it has items, at most three items, and a "more" row when its array holds over three. Rows are
 * appended to the existing list, except on page 1 where the list is cleared first, and showCourses
 * is called once at the end. A null keyword stops parsing before anything changes.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchCourseListCallback extends RequestCallback {
    final SearchResultFragment parent;

    SearchCourseListCallback(SearchResultFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object obj) {
        parseResult((JSONObject) obj);
    }

    @SuppressWarnings("all")
    public void parseResult(JSONObject obj){
        if (parent.keyword == null) {
            return;
        }
        if (parent.pageNo == 1) {
            parent.courses.clear();
        }
        // optJSONArray gives null when the key is missing or not an array. The length call below
        // then throws, the catch logs it, and the series section is left out.
        JSONArray series_course = obj.optJSONArray("series_course");
        try {
            List<CourseSeries> courseSeries = new ArrayList<>();
            // Math.min caps the section at three items. Example: five series give a subtitle,
            // three items and a MoreItem.
            for (int i=0; i<Math.min(series_course.length(), 3); i++){
                // optJSONObject gives null for a non-object element, which throws on the next
                // line. Items are collected in a local list and added only after the loop, so one
                // bad element drops the whole section.
                JSONObject jobj = series_course.optJSONObject(i);
                CourseSeries item = new CourseSeries();
                item.title = jobj.optString("title");
                item.authorName = jobj.optString("author_name");
                item.profile = jobj.optString("profile");
                item.keywords = jobj.optString("sign");
                item.lesson = jobj.optInt("lesson");
                item.authorIco = jobj.optString("author_ico");
                item.coverImage = jobj.optString("cover_image");
                item.playNum= jobj.optInt("play_num");
                item.title = jobj.optString("title");
                item.type = jobj.optInt("type");
                item.authorId = jobj.optString("author_id");
                item.coverImage = jobj.optString("cover_image");
                item.id = jobj.optString("series_id");
                item.action = jobj.optString("action");
                courseSeries.add(item);
            }

            if (courseSeries.size() > 0)
                parent.courses.add(new SearchResultFragment.CourseResultAdapter.SubtitleItem("系列课程"));
            parent.courses.addAll(courseSeries);
            // This MoreItem keeps the keyword with false and 1; the regular-course MoreItem below
            // uses true and 0.
            if (series_course.length() > 3)
                parent.courses.add(new SearchResultFragment.CourseResultAdapter.MoreItem("查看更多系列课程", false, parent.keyword, 1));


        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // The regular section has its own try, so a failure in the series section does not stop
        // it.
        try {
            JSONArray jcourses = obj.optJSONArray("course");
            List<Course> courses = new ArrayList<>();
            for (int i=0; i<Math.min(jcourses.length(), 3); i++){
                JSONObject jobj = jcourses.optJSONObject(i);
                Course item = new Course();
                item.title = jobj.optString("note_title");
                item.video_img = jobj.optString("note_image");
                item.user_ico = jobj.optString("note_author_ico");
                item.user_name = jobj.optString("note_author_name");
                item.summry= jobj.optString("note_summry");
                item.create_time = jobj.optLong("note_time");
                item.readnum = jobj.optInt("reader_num");
                item.satifynum = jobj.optInt("satisfied_num");
                item.userid = jobj.optString("note_author_id");
                item.contentid = jobj.optString("id");
                courses.add(item);
            }
            // The divider goes between the sections only when both are present. A missing
            // series_course array counts as an empty series section.
            if (courses.size() > 0 && series_course != null && series_course.length() > 0)
                parent.courses.add(new SearchResultFragment.CourseResultAdapter.DividerItem());
            if (courses.size() > 0)
                parent.courses.add(new SearchResultFragment.CourseResultAdapter.SubtitleItem("优质课程"));
            parent.courses.addAll(courses);
            // Example: two courses after three series give a divider, a subtitle and two items,
            // with no MoreItem.
            if (jcourses.length() > 3)
                parent.courses.add(new SearchResultFragment.CourseResultAdapter.MoreItem("查看更多优质课程", true, parent.keyword, 0));
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }


        // Runs even when both sections failed; on page 1 the list was cleared, so it can then be
        // empty.
        parent.showCourses();

    }
}
