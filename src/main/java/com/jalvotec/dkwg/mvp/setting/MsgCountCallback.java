/*
 * Shows or hides a red dot on the settings screen's message-centre row, based on the unread counts
 * a request returns. It finds the row by tag through the presenter's view, adds up the unread
 * counts across the returned list and sets a right-hand compound drawable on the row's title text.
 */
package com.jalvotec.dkwg.mvp.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.NewMsgInfo;
import com.jalvotec.dkwg.http.RequestCallback;
import com.app.view.CustomLineLayout;

import java.util.List;

class MsgCountCallback extends RequestCallback<NewMsgInfo> {
    final SettingPresenter presenter;

    MsgCountCallback(SettingPresenter presenter, Class<NewMsgInfo> cls) {
        super(cls);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<NewMsgInfo> list) {
        super.onSuccess();
        View item = presenter.view.findItemByTag("my_information_center");
        // Nothing changes when the row is missing or is not a CustomLineLayout, because the title
        // view is read through that type.
        if (item != null && (item instanceof CustomLineLayout)) {
            TextView titleView = ((CustomLineLayout) item).getTitleView();
            int totalUnRead = 0;
            for (NewMsgInfo newMsgInfo : list) {
                totalUnRead += newMsgInfo.getNotReadNum();
            }

            // Example: counts 0, 2 and 1 sum to 3, which shows the dot, while an empty list sums
            // to 0 and clears it. setBounds is needed because setCompoundDrawables draws with the
            // bounds the drawable already has.
            if (totalUnRead > 0) {
                Drawable drawable = presenter.context.getResources().getDrawable(R.drawable.circle_red);
                drawable.setBounds(0, 0, 30, 30);
                titleView.setCompoundDrawables(null, null, drawable, null);
            } else {
                titleView.setCompoundDrawables(null, null, null, null);
            }
        }

    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }
}
