/*
 * Shows the user's collected notes by placing one NoteListPageFragment into the container of the
 * note_collection layout, and sets the common title bar text.
 */
package com.jalvotec.note.activity.note;

import android.os.Bundle;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.fragment.NoteListPageFragment;

public class MyNoteCollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_collection);
        // The fragment is added only on a first creation, because after recreation the fragment
        // manager restores the existing fragment and replacing again would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, NoteListPageFragment.newInstance(7, 0, 2)).commit();
        }
        setAppCommonTitle("我的收藏");
    }
}
