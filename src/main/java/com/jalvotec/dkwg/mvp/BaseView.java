/*
 * View contract through which a presenter hands itself to its view.
 */
package com.jalvotec.dkwg.mvp;

public abstract interface BaseView<T> extends BaseModel {
     void setPresenter(T presenter);
}
