/*
 * One comment on a forecast with public fields; replies nest in lastComments, which starts as an
 * empty list so it is never null unless overwritten.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

public class PredictComment {
    public int agreeNum;
    public String content;
    public String createTime;
    public String discussNum;
    public int forecastType;
    public String forecastid;
    public int iBest;
    public String id;
    public List<PredictComment> lastComments = new ArrayList<>();
    public String userIco;
    public String userName;
    public String userid;
    public int vipStatus;

}
