/*
 * Mixed recommendation feed entries parsed from a JSON array. toObjectList does the work: for each
 * element it reads the integer type, builds a Recommend typed for that content (1 Bigcast, 2
 * ReContentChildInfo, 3 Course, 4 Question, 5 HomeRetailCampsModel, 6 HomeForecast) and fills
 * contents through Gson. Each other to...List method calls toObjectList on the same string and
 * keeps one type only, so a type number and its contents class must stay paired for their casts to
 * hold.
 */
package com.jalvotec.dkwg.entity;

import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.util.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @param <T> Bigcast ReContentChildInfo Course Question HomeRetailCampsModel HomeForecast
 */
public class Recommend<T> implements Serializable {

    /**
     * Selects the class of contents; toObjectList sets it to a value from 1 to 6, together with
     * the matching contents.
     */
    public int type;
    public String image;    // 广告图片url
    public String recommended_msg;
    public String sign;
    /**
     * Serialising a Recommend succeeds only when the object held in contents is itself
     * Serializable.
     */
    public T contents;

    /**
     * 将json字符串解析成Recommend<T>对象
     *
     * @param jsonString String
     * @return List<Recommend>
     */
    public static List<Recommend> toObjectList(String jsonString) throws Exception {
        List<Recommend> bcList = new ArrayList<>();
        // A malformed array throws here, outside the per-element try, so the whole call fails
        // rather than returning a partial list.
        JSONArray jsonArray = new JSONArray(jsonString);
        for (int i = 0; i < jsonArray.length(); i++) {
            // Failures inside one element are caught below and only that element is skipped, so
            // one bad entry does not drop its neighbours.
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getInt throws when type is missing or not numeric, which skips the element, and
                // a type outside 1 to 6 matches no branch and is dropped. Example: [{type:1,
                // recommended_msg:"m", sign:"s", contents:{}}, {type:9}, {type:2, sign:"x"}]
                // yields one entry, because the second has an unknown type and the third has no
                // contents.
                if (jsonObject.getInt("type") == 1) {
                    if (jsonObject.has("contents")) {
                        Recommend<Bigcast> bcInfo = new Recommend<>();
                        bcInfo.type = 1;
                        // recommended_msg and sign are required in every branch: getString throws
                        // when either one is absent, and the element is skipped.
                        bcInfo.recommended_msg = jsonObject.getString("recommended_msg");
                        bcInfo.sign = jsonObject.getString("sign");
                        // contents is read as a string and parsed by Gson into the class for this
                        // type; a Gson failure also skips the element.
                        Bigcast bc = GsonUtil.getGson().fromJson(jsonObject.getString("contents"), Bigcast.class);
                        bcInfo.contents = bc;
                        bcList.add(bcInfo);
                    }
                } else if (jsonObject.getInt("type") == 2) {
                    if (jsonObject.has("contents")) {
                        Recommend<ReContentChildInfo> bcInfo = new Recommend<>();
                        bcInfo.type = 2;
                        bcInfo.recommended_msg = jsonObject.getString("recommended_msg");
                        bcInfo.sign = jsonObject.getString("sign");
                        bcInfo.contents = GsonUtil.getGson().fromJson(jsonObject.getString(
                                "contents"), ReContentChildInfo.class);
                        bcList.add(bcInfo);
                    }
                } else if (jsonObject.getInt("type") == 3) {
                    if (jsonObject.has("contents")) {
                        Recommend<Course> bcInfo = new Recommend<>();
                        bcInfo.type = 3;
                        bcInfo.recommended_msg = jsonObject.getString("recommended_msg");
                        bcInfo.sign = jsonObject.getString("sign");
                        bcInfo.contents = GsonUtil.getGson().fromJson(jsonObject.getString(
                                "contents"), Course.class);
                        bcList.add(bcInfo);
                    }
                } else if (jsonObject.getInt("type") == 4) {
                    if (jsonObject.has("contents")) {
                        Recommend<Question> bcInfo = new Recommend<>();
                        bcInfo.type = 4;
                        bcInfo.recommended_msg = jsonObject.getString("recommended_msg");
                        bcInfo.sign = jsonObject.getString("sign");
                        bcInfo.contents = GsonUtil.getGson().fromJson(jsonObject.getString(
                                "contents"), Question.class);
                        bcList.add(bcInfo);
                    }
                } else if (jsonObject.getInt("type") == 5) {
                    if (jsonObject.has("contents")) {
                        Recommend<HomeRetailCampsModel> bcInfo = new Recommend<>();
                        bcInfo.type = 5;
                        // image is optional and is only read for types 5 and 6; optString gives an
                        // empty string when it is absent.
                        bcInfo.image = jsonObject.optString("image");
                        bcInfo.recommended_msg = jsonObject.getString("recommended_msg");
                        bcInfo.sign = jsonObject.getString("sign");
                        bcInfo.contents = GsonUtil.getGson().fromJson(jsonObject.getString(
                                "contents"), HomeRetailCampsModel.class);
                        bcList.add(bcInfo);
                    }
                } else if (jsonObject.getInt("type") == 6) {
                    if (jsonObject.has("contents")) {
                        Recommend<HomeForecast> bcInfo = new Recommend<>();
                        bcInfo.type = 6;
                        bcInfo.image = jsonObject.optString("image");
                        bcInfo.recommended_msg = jsonObject.getString("recommended_msg");
                        bcInfo.sign = jsonObject.getString("sign");
                        bcInfo.contents = GsonUtil.getGson().fromJson(jsonObject.getString(
                                "contents"), HomeForecast.class);
                        bcList.add(bcInfo);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }
        // Entries keep the order of the input array, and the list is empty when nothing matched.
        return bcList;
    }

    /**
     * 将json字符串解析成Recommend<Bigcast>对象
     * type 为1
     *
     * @param jsonString String
     * @return List<Recommend < Bigcast>>
     */
    public static List<Recommend<Bigcast>> toBigcastList(String jsonString) throws Exception {
        // Reparses the whole string on each call, so pulling several types from one payload parses
        // it once per type. The raw-to-generic cast holds because toObjectList always builds type
        // 1 entries with Bigcast contents.
        List<Recommend> listObject = toObjectList(jsonString);
        List<Recommend<Bigcast>> bcList = new ArrayList<>();
        for (Recommend object : listObject) {
            if (object.type == 1) {
                bcList.add((Recommend<Bigcast>) object);
            }
        }
        return bcList;
    }

    /**
     * 研习社课程列表
     *
     * @param jsonString
     * @return
     * @throws Exception
     */
    public static List<Recommend<Course>> toCourseList(String jsonString) throws Exception {
        // Same filter as toBigcastList, keeping type 3 entries, whose contents are Course.
        List<Recommend> listObject = toObjectList(jsonString);
        List<Recommend<Course>> bcList = new ArrayList<>();
        for (Recommend object : listObject) {
            if (object.type == 3) {
                bcList.add((Recommend<Course>) object);
            }
        }
        return bcList;
    }

    /**
     * 研习社提问列表
     *
     * @param jsonString
     * @return
     * @throws Exception
     */
    public static List<Recommend<Question>> toQuestionList(String jsonString) throws Exception {
        // Keeps type 4 entries, built with Question contents.
        List<Recommend> listObject = toObjectList(jsonString);
        List<Recommend<Question>> bcList = new ArrayList<>();
        for (Recommend object : listObject) {
            if (object.type == 4) {
                bcList.add((Recommend<Question>) object);
            }
        }
        return bcList;
    }

    /**
     * 研习社陪练列表
     *
     * @param jsonString
     * @return
     * @throws Exception
     */
    public static List<Recommend<HomeRetailCampsModel>> toRetailCampsList(String jsonString) throws
            Exception {
        // Keeps type 5 entries, which also carry image.
        List<Recommend> listObject = toObjectList(jsonString);
        List<Recommend<HomeRetailCampsModel>> bcList = new ArrayList<>();
        for (Recommend object : listObject) {
            if (object.type == 5) {
                bcList.add((Recommend<HomeRetailCampsModel>) object);
            }
        }
        return bcList;
    }

    /**
     * 滚动预测 type 为6
     *
     * @param jsonString String
     * @return List<Recommend < HomeForecast>>
     */
    public static List<Recommend<HomeForecast>> toHomeForecastList(String jsonString) throws Exception {
        // Keeps type 6 entries, which carry HomeForecast contents and an image.
        List<Recommend> listObject = toObjectList(jsonString);
        List<Recommend<HomeForecast>> bcList = new ArrayList<>();
        for (Recommend object : listObject) {
            if (object.type == 6) {
                bcList.add((Recommend<HomeForecast>) object);
            }
        }
        return bcList;
    }

    /**
     * Keeps type 2 entries with ReContentChildInfo contents; like the other filters, it returns an
     * empty list when no entry matches.
     */
    public static List<Recommend<ReContentChildInfo>> toReContentChildInfoList(String jsonString) throws
            Exception {
        List<Recommend> listObject = toObjectList(jsonString);
        List<Recommend<ReContentChildInfo>> bcList = new ArrayList<>();
        for (Recommend object : listObject) {
            if (object.type == 2) {
                bcList.add((Recommend<ReContentChildInfo>) object);
            }
        }
        return bcList;
    }

}
