/*
 * Opens BigcastDetailsActivity for one ViewsRec row, passing the row's userId as "id" and its
 * userName as "name". The NoteFragment is held only to supply the context and to start the
 * activity.
 */
package com.jalvotec.dkwg.fragment.home;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.entity.ViewsRec;

class BigcastClickListener implements View.OnClickListener {

    final NoteFragment fragment;
    final ViewsRec item;

    BigcastClickListener(NoteFragment fragment, ViewsRec item){
        this.fragment = fragment;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(),
                BigcastDetailsActivity.class);
        intent.putExtra("id", item.userId);
        intent.putExtra("name", item.userName);
        fragment.startActivity(intent);
    }
}
