/*
 * A fixed table that maps detail types 0 to 18 to the score key convertAlerts reads for continuous
 * signals.
 */
package com.velrodor.sdk.market.internal.convert;

import android.util.SparseArray;

final class SignalNameMap extends SparseArray<String> {

    /**
     * Keys are appended out of order; SparseArray.append then falls back to a sorted insert, so
     * lookups still work.
     */
    SignalNameMap() {
        append(1, "CXZJ");
        append(2, "DXZJ");
        append(3, "YDSM");
        append(4, "RDJJ");
        append(0, "DXYJ");
        append(6, "ZLZD");
        append(7, "DBJJ");
        append(8, "ZJZX");
        append(9, "JCDL");
        append(5, "ZLCJ");
        append(11, "SZLD");
        append(12, "FJLD");
        append(13, "DDLD");
        append(14, "ZZLD");
        append(10, "YZGW");
        append(16, "JSCP");
        append(17, "FZJJ");
        append(18, "ZJBD");
        append(15, "CPYJ");
    }
}
