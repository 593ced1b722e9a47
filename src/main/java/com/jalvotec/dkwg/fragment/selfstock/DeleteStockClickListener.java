/*
 * Handles the delete item of a stock's popup menu by opening a confirmation dialog bound to a
 * DeleteConfirmListener, then closing the menu.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.app.view.ConfirmDialog;

//删除自选股
class DeleteStockClickListener implements View.OnClickListener {
    final SelfStockFragment owner;
    /**
     * The "setCode-code" key and the list position are fixed when the menu is built, and the
     * delete uses them later.
     */
    final String key;
    final int position;

    DeleteStockClickListener(SelfStockFragment selfStockFragment, String key, int position) {
        owner = selfStockFragment;
        this.key = key;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog dialog = new ConfirmDialog.ConfirmDialogBuilder(owner.getActivity()).setMessage("确认要删除选中的自选股吗?").setListener(new DeleteConfirmListener(this)).build();
        dialog.show();
        // The popup is dismissed after the dialog is shown, so only the dialog stays on screen.
        owner.popupWindow.dismiss();
    }
}
