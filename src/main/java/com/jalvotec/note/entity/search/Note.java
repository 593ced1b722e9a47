/*
 * Carries no data or behaviour; it declares only a public no-argument constructor.
 */
package com.jalvotec.note.entity.search;

public class Note {
    public Note() {

    }
}
