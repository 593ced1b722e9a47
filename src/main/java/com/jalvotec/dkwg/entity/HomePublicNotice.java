/*
 * Holds one notice's type, title and action strings.
 */
package com.jalvotec.dkwg.entity;

public class HomePublicNotice {
    public String type;
    public String title;
    public String action;
}
