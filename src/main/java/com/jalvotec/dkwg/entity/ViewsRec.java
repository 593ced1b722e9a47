/*
 * Public userId, userName and userIco fields, with no logic.
 */
package com.jalvotec.dkwg.entity;

public class ViewsRec {

    public String userIco;
    public String userId;
    public String userName;
}
