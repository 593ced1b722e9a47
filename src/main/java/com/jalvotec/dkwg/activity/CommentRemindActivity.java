/*
 * Lists the names of the people the caller offers and returns the tapped entry as the result. The
 * parcelable list is kept in mData, and onItemClick reads it by the tapped position.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CommentRemind;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the person to mention ("@") in a comment from the list the caller hands under
 * "source_data"; the picked one goes back under "select_data".
 */
public class CommentRemindActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<CommentRemind> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment_remind);
        setAppCommonTitle("选择提醒的人");
    }

    @Override
    public void initViews() {
        ArrayList<CommentRemind> data = getIntent().getParcelableArrayListExtra("source_data");
        // A missing extra gives an empty list, so the screen shows no rows instead of failing on
        // null.
        mData = data == null ? new ArrayList<CommentRemind>() : data;
        // Names are added in the same order as mData, so a row's position indexes mData directly.
        // Filtering or sorting only one of the two lists would return the wrong person.
        List<String> names = new ArrayList<>();
        for (CommentRemind remind : mData) {
            names.add(remind.name);
        }
        ListView listView = findViewById(R.id.remind_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The whole entry goes back, not just the name shown in the row.
        data.putExtra("select_data", mData.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
