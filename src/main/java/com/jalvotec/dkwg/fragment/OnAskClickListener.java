/*
 * Opens the question-asking screen when the empty view's ask button is tapped, starting it from
 * the fragment passed in.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.QuestionAckActivity;

class OnAskClickListener implements View.OnClickListener{

	final QuestionContentFragment fragment;
	OnAskClickListener(QuestionContentFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent newActIntent = new Intent(fragment.getActivity(), QuestionAckActivity.class);
		fragment.startActivity(newActIntent);
	}
}
