/*
 * VIP zone payload: expiry, status, user name and icon, purchasable goods, and two
 * MonthCardRightsModel service lists.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class VipZoneModel {

    public long vip_expire_date;
    public List<Good> goods;
    public List<MonthCardRightsModel>content_service;
    public List<MonthCardRightsModel>func_service;
    public int vip_status;//	身份

    public String user_ico;
    public String user_name;

    public class Good{
        public String link;
        public String image;
        public String name;
        public double price;

        /**
         * Concatenates image, price, name and link with no separators; price prints in double's
         * default form, such as 9.9.
         */
        @Override
        public String toString() {
            return image + price + name + link;
        }
    }

}
