/*
 * Named Gson TypeToken subclass whose getType() yields List<TradeUpDown>, used to deserialize the
 * concept array.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.google.gson.reflect.TypeToken;
import com.jalvotec.dkwg.entity.TradeUpDown;

import java.util.List;

class ConceptListToken extends TypeToken<List<TradeUpDown>> {
    final IndexBottomCallback owner;

    ConceptListToken(IndexBottomCallback owner) {
        super();
        this.owner = owner;
    }
}
