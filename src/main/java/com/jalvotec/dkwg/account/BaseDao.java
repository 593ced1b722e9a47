package com.jalvotec.dkwg.account;

/*
 * DAO基类
 */

public abstract class BaseDao implements DatabaseMarker {
}
