/*
 * Reacts to keyboard show and hide events from KeyboardHeightObserver by switching the chat list's
 * transcript mode, so the newest message stays in view while typing.
 */
package com.jalvotec.dkwg.fragment;

import android.widget.ListView;

import com.jalvotec.dkwg.util.KeyboardHeightObserver;

class KeyboardStateListener implements KeyboardHeightObserver.KeyboardListener {
    final PrivateLetterFragment fragment;

    KeyboardStateListener(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    // 键盘显示了。
    @Override
    public void onKeyboardShown(int height) {
        // Selecting the position equal to the message count targets the end of the list.
        fragment.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        fragment.listView.setSelection(fragment.messages.size());
    }

    @Override
    public void onKeyboardHidden(int height) {
        // Back to NORMAL so later list changes while the keyboard is down do not pull the list to
        // the bottom.
        fragment.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }
}
