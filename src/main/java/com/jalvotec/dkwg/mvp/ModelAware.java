/*
 * Contract for objects that take a view bounded by BaseModel.
 */
package com.jalvotec.dkwg.mvp;

public abstract interface ModelAware<T extends BaseModel> {
    void attachView(T view);
}
