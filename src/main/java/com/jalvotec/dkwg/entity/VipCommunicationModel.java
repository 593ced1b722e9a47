/*
 * Plain public fields for one communication entry, with no logic.
 */
package com.jalvotec.dkwg.entity;

public class VipCommunicationModel {

    public String action;
    public String status;
    public int biganme_id;
    public String bigname_ico;
    public String bigname_name;
    public String title;
    public String type;
    public int online;
}
