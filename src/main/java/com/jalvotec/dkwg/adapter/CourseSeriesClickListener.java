/*
 * Opens BigcastDetailsActivity for the author of a course series, passing authorId as the id extra
 * and authorName as the name extra, started from the context held by the FeedAdapter3 that built
 * this listener.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.entity.CourseSeries;

class CourseSeriesClickListener implements View.OnClickListener {

    final FeedAdapter3 seriesAdapter;
    final CourseSeries series;

    CourseSeriesClickListener(FeedAdapter3 seriesAdapter, CourseSeries series) {
        this.seriesAdapter = seriesAdapter;
        this.series = series;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(seriesAdapter.mContext, BigcastDetailsActivity.class);
        intent.putExtra("id", series.authorId);
        intent.putExtra("name", series.authorName);
        seriesAdapter.mContext.startActivity(intent);
    }
}
