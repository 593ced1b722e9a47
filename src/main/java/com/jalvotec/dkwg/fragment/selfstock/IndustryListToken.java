/*
 * Named Gson TypeToken subclass whose getType() yields List<TradeUpDown>, used to deserialize the
 * industry array.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.google.gson.reflect.TypeToken;
import com.jalvotec.dkwg.entity.TradeUpDown;

import java.util.List;

class IndustryListToken extends TypeToken<List<TradeUpDown>> {

    final IndexBottomCallback owner;

    IndustryListToken(IndexBottomCallback owner) {
        super();
        this.owner = owner;
    }
}
