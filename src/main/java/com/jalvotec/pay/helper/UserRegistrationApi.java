/*
 * Sends the user registration form and reads it back. saveUserRegistration flattens the model into
 * string parameters: each null text field is sent as an empty string, and mobile is left out
 * entirely when it is null. queryUserRegistration sends no parameters and leaves parsing the reply
 * to the caller's callback.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.entity.UserMessageRegistrationModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class UserRegistrationApi {

    /**
     * 用户信息登记 保存
     */
    public static void saveUserRegistration(Context context,UserMessageRegistrationModel userMessageRegistrationModel,RequestCallback requestCallback) {
        // This is a plain HashMap, so the parameter order is not kept, unlike the LinkedHashMap
        // builders in UserHelper.
        Map<String,String> params = new HashMap();
        // A null name becomes "", so the request still carries name with an empty value.
        params.put("name", userMessageRegistrationModel.name!=null?userMessageRegistrationModel.name:"");
        // The birthday is given to formatMillis with the "yyyy-MM-dd" format; its result is sent as
        // is.
        params.put("birthday",
                DateUtils.formatMillis(userMessageRegistrationModel.birthday, "yyyy-MM-dd"));
        params.put("identityCard", userMessageRegistrationModel.identityCard!=null?userMessageRegistrationModel.identityCard:"");
        // expirationTime is turned into text by joining it with an empty string, rather than by
        // the null check used for the text fields.
        params.put("expirationTime", userMessageRegistrationModel.expirationTime + "");
        params.put("workUnit",  userMessageRegistrationModel.workUnit!=null?userMessageRegistrationModel.workUnit:"");
        params.put("educationBackgroundDesc", userMessageRegistrationModel.educationBackgroundDesc!=null?userMessageRegistrationModel.educationBackgroundDesc:"");
        // Unlike every other key, a null mobile drops the key instead of sending an empty value;
        // for example, a model with no mobile sends no mobile parameter at all.
        if(userMessageRegistrationModel.mobile!=null){
            params.put("mobile", userMessageRegistrationModel.mobile);
        }
        params.put("address",  userMessageRegistrationModel.address!=null?userMessageRegistrationModel.address:"");
        params.put("postcode",  userMessageRegistrationModel.postcode!=null?userMessageRegistrationModel.postcode:"");
        params.put("realBeneficiary",  userMessageRegistrationModel.realBeneficiary!=null?userMessageRegistrationModel.realBeneficiary:"");
        params.put("realOperator",  userMessageRegistrationModel.realOperator!=null?userMessageRegistrationModel.realOperator:"");
        params.put("jobDesc",  userMessageRegistrationModel.jobDesc!=null?userMessageRegistrationModel.jobDesc:"");
        params.put("creditRecord",  userMessageRegistrationModel.creditRecord!=null?userMessageRegistrationModel.creditRecord:"");

        RequestProvider.getInstance().put(context,
                params,
                "/api/user/saveUserRegistration.do",
                requestCallback);
    }

    /**
     * 查询用户信息登记
     */
    public static void queryUserRegistration(Context context,final RequestCallback<UserMessageRegistrationModel> requestCallback){
        RequestProvider.getInstance().put(context,
                null,
                "/api/user/queryByUserid.do",
                requestCallback);
    }
}
