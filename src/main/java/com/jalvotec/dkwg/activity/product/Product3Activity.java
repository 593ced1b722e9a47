package com.jalvotec.dkwg.activity.product;

/**
 * History of the stocks of the MAIN_LAYOUT product ("查看更多" on the product list); the same
 * screen as Product2Activity, fed from /api/product/mainLayoutHistory.do.
 */
public class Product3Activity extends Product2Activity {

    /**
     * Only the endpoint changes; everything else on this screen comes from Product2Activity, which
     * requests the path returned here.
     */
    @Override
    String getRequestPath() {
        return "/api/product/mainLayoutHistory.do";
    }
}
