/*
 * Like NoteImage, but with createTime kept as a String rather than a long.
 */
package com.jalvotec.dkwg.entity;

public class NoteListImage {
    public String createTime;
    public String imgUrl;
}
