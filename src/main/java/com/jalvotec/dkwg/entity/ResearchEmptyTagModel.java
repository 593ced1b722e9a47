/*
 * Simple pair of a key string and a value string.
 */
package com.jalvotec.dkwg.entity;

public class ResearchEmptyTagModel {

    public String key;
    public String value;
}
