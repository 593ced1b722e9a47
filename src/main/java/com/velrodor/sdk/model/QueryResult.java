/*
 * Holds the outcome of a quote query: a code where zero means success, a message, a list of names
 * and a list of Share items built from QuoteRecords. Both lists stay null until a setter receives
 * a non-empty array, and a null or empty array leaves the previous list in place.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol3.QuoteRecord;

import java.util.ArrayList;
import java.util.List;

public class QueryResult {
    
    private int code;
    
    private List<String> names;
    private List<Share> items;
    private String message;
    
    public QueryResult() {
        code = 0;
        
        names = null;
        items = null;
        message = "";
    }

    public boolean isSuccess() {
        return code == 0;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public List<String> getNames() {
        return names;
    }
    
    public void setNames(String[] names) {
        if (names != null && names.length > 0) {
            this.names = new ArrayList<String>(names.length);
            for (int i = 0; i < names.length; ++i) {
                this.names.add(names[i]);
            }
        }
    }
    
    public List<Share> getItems() {
        return items;
    }
    
    /**
     * Each record becomes one Share in array order, so three records give a three-element list.
     */
    public void setItems(QuoteRecord[] items) {
        if (items != null && items.length > 0) {
            this.items = new ArrayList<Share>(items.length);
            for (int i = 0; i < items.length; ++i) {
                Share share = new Share(items[i]);
                this.items.add(share);
            }
        }
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }

}
