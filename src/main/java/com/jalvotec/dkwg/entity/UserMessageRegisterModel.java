/*
 * Value and description pair, used as an option in UserMessageRegistrationModel lists; toString
 * quotes both fields.
 */
package com.jalvotec.dkwg.entity;

public class UserMessageRegisterModel {

    public String value;
    public String desc;

    @Override
    public String toString() {
        return "UserMessageRegisterModel{" +
                "value='" + value + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
