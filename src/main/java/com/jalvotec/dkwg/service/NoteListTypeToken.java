/*
 * Gives Gson the full generic type ArrayList<BigCastNoteItem> through its superclass, so getType
 * can be used to parse the note list.
 */
package com.jalvotec.dkwg.service;

import com.google.gson.reflect.TypeToken;
import com.jalvotec.dkwg.entity.BigCastNoteItem;

import java.util.ArrayList;

class NoteListTypeToken extends TypeToken<ArrayList<BigCastNoteItem>> {
	final FloatWindowService service;

	NoteListTypeToken(FloatWindowService service) {
		this.service = service;
	}
}
