/*
 * Event carrying a single edit-mode flag, fixed by its constructor.
 */
package com.jalvotec.dkwg.entity.stock;

public class EditEvent {

    public boolean isEdit;

    public EditEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
