/*
 * One notice entry: the title to show and an action string tied to it.
 */
package com.jalvotec.dkwg.entity;

public class PublicNoticeModel {

    public String action;
    public String title;
}
