/*
 * Opens ShowGalleryActivity when a PPT page is tapped, using the adapter's context and passing the
 * tapped position plus the adapter's mBannersBean under the "URL" key.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.view.View;

class PptGalleryClickListener implements View.OnClickListener {
    final CourseDetailsActivity.PPTAdapter adapter;
    final int position;

    PptGalleryClickListener(CourseDetailsActivity.PPTAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.mContext, ShowGalleryActivity.class);
        intent.putExtra("position", this.position);
        intent.putExtra("URL", this.adapter.mBannersBean);
        this.adapter.mContext.startActivity(intent);
    }
}
