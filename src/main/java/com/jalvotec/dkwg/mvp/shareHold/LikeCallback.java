/*
 * Handles the reply to a like request on one discussion post. On both outcomes it first closes the
 * loading dialog. On success it records the post id, parsed from content, as praised in the local
 * store and tells the view to show the like at that list position. On failure it shows the error.
 */
package com.jalvotec.dkwg.mvp.shareHold;

import com.jalvotec.pay.helper.StockDiscussHelper;
import com.jalvotec.dkwg.util.LoadingDialog;

class LikeCallback implements StockDiscussHelper.DiscussCallback {
    final ShareHoldPresenter presenter;
    final LoadingDialog dialog;
    final String content;
    final int position;

    LikeCallback(ShareHoldPresenter presenter, LoadingDialog dialog, String content, int position) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.content = content;
        this.position = position;
    }

    @Override
    public void success(String result, Object data) {
        this.dialog.dismiss();
        this.presenter.likeApi.setPraised(Integer.parseInt(this.content));
        ShareHoldPresenter owner = this.presenter;
        owner.view.showLikes(this.position, 1, this.content, result);
    }

    @Override
    public void fail(String errorMsg) {
        this.dialog.dismiss();
        this.presenter.view.showLikesError(errorMsg);
    }
}
