/*
 * Empty marker interface with a type parameter no member uses.
 */
package com.jalvotec.dkwg.mvp;

public abstract interface BaseModel<T> {
}
