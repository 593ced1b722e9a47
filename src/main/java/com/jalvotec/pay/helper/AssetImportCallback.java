/*
 * Callback that imports the bundled stock JSON from assets only when no non-empty .st shard files
 * exist locally.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

final class AssetImportCallback implements StockDb.Callback {
    final Context context;

    AssetImportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void perform() {
		if (StockDb.hasLocalData(context)) {
			return;
		}
		StockDb.loadFromAssets(context);
    }
}
