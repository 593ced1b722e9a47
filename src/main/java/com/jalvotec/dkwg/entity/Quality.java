/*
 * Qualification record with names, business, certificate code, company, and effective and expiry
 * timestamps.
 */
package com.jalvotec.dkwg.entity;

/**
 * 资质详情
 */
public class Quality {

    public String dkName;
    public String business;
    public long effectiveDate;
    public String certCode;
    public long expiryDate;
    public String company;
}
