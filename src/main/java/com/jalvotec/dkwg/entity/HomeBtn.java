/*
 * Holds home buttons and serialises them to JSON text in toString.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeBtn {

    public static class Btn {
        public String action;
        public String icon;
    }

    public List<Btn> buttons = new ArrayList<>();



    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        // Any exception is swallowed, so the method still returns the object built so far, for
        // example {} if the failure comes before the array is added.
        try {
            JSONArray array = new JSONArray();
            for (Btn btn : buttons) {
                // Inside the loop, buttons names the per-button JSONObject and hides the list
                // field of the same name.
                JSONObject buttons = new JSONObject();
                buttons.put("action", btn.action);
                buttons.put("icon",btn.icon);
                array.put(buttons);
            }
            object.put("buttons", array);
        } catch (Exception ex) {

        }
        return object.toString();
    }


}
