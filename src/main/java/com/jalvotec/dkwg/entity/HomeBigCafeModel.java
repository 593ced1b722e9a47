/*
 * Holds one home-screen item: action, text, image and tag strings, plus two boolean flags,
 * isEnable and isShow, that default to false.
 */
package com.jalvotec.dkwg.entity;

public class HomeBigCafeModel {

      public String action;
      public String createTime;
      public String descript;
      public String id;
      public String imgUrl;
      public boolean isEnable;
      public String productId;
      public String readTags;
      public boolean isShow;
      public String sourceType;

      public String tags;
      public String title;
      public String updateTime;

}
