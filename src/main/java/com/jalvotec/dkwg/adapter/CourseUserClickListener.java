/*
 * Click handler that opens a course author's page: it builds an in-app link from "bigname?id=" and
 * the course's userid, then opens it through RouterFacade with the adapter's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class CourseUserClickListener implements View.OnClickListener {
    final CourseListAdapter adapter;
    final Course course;

    CourseUserClickListener(CourseListAdapter adapter, Course course) {
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        RouterFacade.getInstance().openUri(adapter.mContext, UriUtils.buildDkwgLink("bigname?id=" + course.userid));
    }
}
