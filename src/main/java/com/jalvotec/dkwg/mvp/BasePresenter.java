/*
 * Presenter contract: attachView binds a view of type T, and start begins the presenter's work.
 */
package com.jalvotec.dkwg.mvp;

public interface BasePresenter<T> {

    void start();

    void attachView(T view);
}
