/*
 * Holds two lists, hot and myServices, whose items both extend ProductCenterAdapter.ListItem.
 */
package com.jalvotec.dkwg.entity;

import com.jalvotec.dkwg.adapter.ProductCenterAdapter;

import java.util.List;

public class ProductCenter {
    public List<Vending> hot;
    public List<Service> myServices;

    public static class Vending extends ProductCenterAdapter.ListItem{
        public String action;
        public String description;
        public String icon;
        public String name;
        public String priceDescription;

        public Vending(){
            // Sets the inherited listType to 2, while Service sets 1, so an item's class can be
            // told from that field.
            listType = 2;
        }
    }

    public static class Service extends ProductCenterAdapter.ListItem {
        public String action;
        public String icon;
        public String name;

        public Service(){
            listType = 1;
        }
    }
}
