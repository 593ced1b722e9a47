/*
 * Carries the personal details of a registration form together with the option lists the form
 * picks from. Education and job each pair a code field with a description field and a list of
 * UserMessageRegisterModel value/desc options.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;

public class UserMessageRegistrationModel {
    public String name;//	姓名
    /**
     * Stored as a long, like expirationTime; toString still wraps both in quotes.
     */
    public long birthday;//	出生日 长整型
    public String identityCard;//	身份证号
    public long expirationTime;//	身份证到期时间
    public String workUnit;//	工作单位
    public String educationBackground;//	学历
    public String educationBackgroundDesc;//	学历描述
    public String mobile;//	手机号
    public String address;//	详细地址
    public String postcode;//	邮编
    public String realBeneficiary;//	最终受益人
    public String realOperator;//	实际控制人
    public String job;//	职业
    public String jobDesc;//	职业描述
    public String creditRecord;//不良信用记录

    public ArrayList<UserMessageRegisterModel> educationList;
    public ArrayList<UserMessageRegisterModel> jobList;

    /**
     * Prints each field by name. The two option lists print through ArrayList.toString, which
     * calls UserMessageRegisterModel.toString on every element. creditRecord does not appear in
     * the output.
     */
    @Override
    public String toString() {
        return "UserMessageRegistrationModel{" +
                "name='" + name + '\'' +
                ", birthday='" + birthday + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", expirationTime='" + expirationTime + '\'' +
                ", workUnit='" + workUnit + '\'' +
                ", educationBackground='" + educationBackground + '\'' +
                ", educationBackgroundDesc='" + educationBackgroundDesc + '\'' +
                ", mobile='" + mobile + '\'' +
                ", address='" + address + '\'' +
                ", postcode='" + postcode + '\'' +
                ", realBeneficiary='" + realBeneficiary + '\'' +
                ", realOperator='" + realOperator + '\'' +
                ", job='" + job + '\'' +
                ", jobDesc='" + jobDesc + '\'' +
                ", educationList=" + educationList +
                ", jobList=" + jobList +
                '}';
    }
}
