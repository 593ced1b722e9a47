/*
 * Annotation kept at runtime that tags a field with one int key, readable through reflection.
 */
package com.jalvotec.dkwg.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldKey {
    int value();
}
