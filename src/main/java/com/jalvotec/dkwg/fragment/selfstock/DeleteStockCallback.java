/*
 * Receives the result of the server delete started by DeleteConfirmListener. Both outcomes leave
 * the local data and the screen as they are, because those were already updated when the request
 * was sent.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.pay.helper.SelfStockHelper;

class DeleteStockCallback implements SelfStockHelper.ActionCallback {

    final DeleteConfirmListener parent;

    DeleteStockCallback(DeleteConfirmListener deleteConfirmListener) {
        parent = deleteConfirmListener;
    }

    @Override
    public void success(String str) {
    }

    @Override
    public void fail(String str) {
    }
}
