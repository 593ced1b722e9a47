package com.jalvotec.dkwg.activity.product;

import android.os.Bundle;

/**
 * "My contracts" of the user centre: every service contract of the user with its sign state, the
 * list of ProductContractActivity without a product.
 */
public class ProductContractReadyActivity extends ProductContractActivity {

    /**
     * Only the title differs. It is set after super.onCreate so that it replaces the parent's
     * title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppCommonTitle("我的签约");
    }
}
