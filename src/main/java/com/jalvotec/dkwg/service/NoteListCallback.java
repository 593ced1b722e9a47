/*
 * Handles the note list response: on success it copies the items into the service and refreshes
 * the dialog if one is open.
 */
package com.jalvotec.dkwg.service;

import com.jalvotec.dkwg.entity.BigCastNoteItem;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class NoteListCallback extends RequestCallback<BigCastNoteItem> {
	final FloatWindowService service;

	NoteListCallback(FloatWindowService service, Class class1) {
		super(class1);
		this.service = service;
	}

	@Override
	public void onSuccess(List<BigCastNoteItem> listdata) {
		super.onSuccess(listdata);
		// An empty response keeps the previous items instead of clearing the list.
		if (listdata.size() > 0) {
			// 更新数据
			service.noteItems.clear();
			service.noteItems.addAll(listdata);
			service.updateNoteDialog();
		}
	}

	@Override
	public void onFailure(int status, int code, String message, String data) {
		super.onFailure(status, code, message, data);
	}
}
