/*
 * Carries one image as a public URL string and a creation time held as a long.
 */
package com.jalvotec.dkwg.entity;

public class NoteImage {
    public long createTime;
    public String imgUrl;
}
