/*
 * Plain holder for one capital-flow point built from a jjzl record.
 */
package com.velrodor.market.grail;

public class CapitalFlowItem {
    public long timestamp;
    public double amount;
    public String label;
    public double ratio;
}
