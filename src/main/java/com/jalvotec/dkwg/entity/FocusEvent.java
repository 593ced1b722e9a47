/*
 * Carries a focus flag; the constructor sets attention_state and toFocus to the same value and
 * leaves attention_id null.
 */
package com.jalvotec.dkwg.entity;

public class FocusEvent {

    public String attention_id;
    public boolean attention_state;

    public boolean toFocus = false;



    public FocusEvent(boolean toFocus) {
        this.attention_state = toFocus;
        this.toFocus = toFocus;
    }

}
