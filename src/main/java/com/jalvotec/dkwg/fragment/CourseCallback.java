/*
 * Applies a course-list response to VipNoteZoneFragment. It ends the loading state, fills the
 * fragment's shared items list, redraws it with showCourses and sets the load-more footer from the
 * batch size. A failure rolls pageNo back and reports the message.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.List;

/**
 * 课程列表响应回调
 */
class CourseCallback extends RequestCallback<Course> {

    final VipNoteZoneFragment fragment;

    CourseCallback(VipNoteZoneFragment fragment, Class typeClass) {
        super(typeClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Course> option) {
        super.onSuccess(option);
        // Read before finishLoading clears it; true means this response answers refresh().
        boolean refreshed = this.fragment.loading;
        this.fragment.finishLoading();

        if (this.fragment.items.size() == 0 && this.fragment.pageNo == 1 && this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
        }

        // Page 1 and a refresh (which reloads every page seen) replace the list; other pages append.
        if (refreshed || this.fragment.pageNo == 1) {
            this.fragment.items.clear();
        }

        this.fragment.items.addAll(option);

        this.fragment.showCourses();
        this.fragment.updateLoadMoreState(option.size());
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);

        // Undo loadmore's increment so the next attempt asks for the same page, never below 1;
        // e.g. a failed page 3 leaves pageNo at 2.
        this.fragment.pageNo -= 1;
        this.fragment.pageNo = this.fragment.pageNo <= 1 ? 1 : this.fragment.pageNo;

        this.fragment.finishLoading();
        if (this.fragment.items.size() == 0 && this.fragment.pageNo == 1 && this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.show(message);
        }
        fragment.refreshList.onLoadMoreFailed();
        ToastUtil.showShortToast(this.fragment.getContext(), message);
    }
}
