/*
 * Click listener that opens the page bigname for a course's userid: each click builds
 * bigname?id=<userid> and hands it to the router with the clicked view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.entity.search.Course;

class CourseAuthorClick implements View.OnClickListener {

    final Course course;
    final FeedAdapter2 owner;

    CourseAuthorClick(FeedAdapter2 feedAdapter2, Course course) {
        this.owner=feedAdapter2;
        this.course=course;
    }

    @Override
    public void onClick(View v) {
        // The userid is read at click time, not when the listener is built.
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?id="+course.userid));

    }
}
