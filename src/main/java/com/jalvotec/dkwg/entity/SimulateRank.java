/*
 * One ranking entry: user identity, VIP status, rate and a clickable flag.
 */
package com.jalvotec.dkwg.entity;

public class SimulateRank {
    public String userid;
    public String user_name;
    public String user_ico;
    public int vipStatus;
    public float rate;
    public boolean clickable;
}
