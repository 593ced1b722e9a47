/*
 * Runtime field annotation holding one int value, with constants for none, one and two.
 */
package com.jalvotec.dkwg.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@interface RequestHeader {
  int value();

  public static final int VALUE_ONE = 0x1;
  public static final int VALUE_TWO = 0x2;
  public static final int VALUE_NONE = 0x0;
}
