package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.PushMessageFragment;

/**
 * Message centre: tabs of PushMessageFragment in the order of dkwg://message's types (push,
 * subscribe, askcode, replycomments): news, subscription, adviser and system messages.
 * "message_index" (int, from push: 0 all messages, 1 subscriptions) or "message_index_text" (from
 * dkwg://message) picks the tab shown first.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TAB_IDS and TYPES are parallel: tab i shows TYPES[i], so both need the same length and
     * order.
     */
    private static final int[] TAB_IDS = {R.id.message_tab_0, R.id.message_tab_1, R.id.message_tab_2, R.id.message_tab_3};
    /** PushMessageFragment types of the tabs: NEWS, SUBSCRIBE, TOU_GU and SYSTEM. */
    private static final int[] TYPES = {0, 2, 4, 1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);
        setAppCommonTitle("消息中心");
        int index = getIntent().getIntExtra("message_index", 0);
        String text = getIntent().getStringExtra("message_index_text");
        // The text form overrides the int form; text that does not parse opens the first tab.
        if (text != null) {
            try {
                index = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        // After recreation the fragment manager restores the shown fragment, so no new one is
        // committed.
        if (savedInstanceState == null) {
            // Out-of-range values such as 7 or -1 open the first tab, which keeps TYPES[index] in
            // bounds.
            showTab(index < 0 || index >= TAB_IDS.length ? 0 : index);
        }
    }

    @Override
    public void initViews() {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    final void showTab(int index) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        PushMessageFragment fragment = new PushMessageFragment();
        Bundle args = new Bundle();
        args.putInt(PushMessageFragment.TYPE_ARG, TYPES[index]);
        fragment.setArguments(args);
        // replace drops the previous tab's fragment; tapping the current tab again builds a fresh
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.message_container, fragment).commit();
    }
}
