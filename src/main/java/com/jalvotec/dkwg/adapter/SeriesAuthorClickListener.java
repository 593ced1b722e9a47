/*
 * Click handler for a series author's avatar: it builds a "bigname?id=" link with the series'
 * authorId and opens it through RouterFacade with the adapter's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class SeriesAuthorClickListener implements View.OnClickListener {
    final CourseListAdapter adapter;
    final CourseSeries series;

    SeriesAuthorClickListener(CourseListAdapter adapter, CourseSeries series) {
        this.adapter = adapter;
        this.series = series;
    }

    @Override
    public void onClick(View v) {
        RouterFacade.getInstance().openUri(adapter.mContext, UriUtils.buildDkwgLink("bigname?id=" + series.authorId));
    }
}
