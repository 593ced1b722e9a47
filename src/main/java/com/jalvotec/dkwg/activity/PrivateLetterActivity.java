package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.PrivateLetterFragment;

/**
 * Private messages with one big name: hosts PrivateLetterFragment for the id under "userId" (or
 * "id" from dkwg://privateMessage), titled with "name".
 */
public class PrivateLetterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment_container);
        String name = getIntent().getStringExtra("name");
        setAppCommonTitle(TextUtils.isEmpty(name) ? "私信" : name);
        String id = getIntent().getStringExtra("userId");
        // "userId" takes precedence; "id" is read only when it is absent, so a screen opened from
        // a link still gets its user.
        if (id == null) {
            id = getIntent().getStringExtra("id");
        }
        // On recreation the fragment manager restores the fragment; adding again would stack a
        // second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, PrivateLetterFragment.newInstance(id)).commit();
        }
    }
}
