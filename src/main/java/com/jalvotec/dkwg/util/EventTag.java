/*
 * Marks methods with a name, key and level that stay readable through reflection at run time; any
 * value left unset takes the default shown.
 */
package com.jalvotec.dkwg.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 事件注解类
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)

public @interface EventTag {
    String name() default "default_value";
    String key() default "default_id";
    int level() default 1;
}
