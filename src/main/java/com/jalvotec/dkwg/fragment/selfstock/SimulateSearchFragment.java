/*
 * Offers two entries that both open SimulateTradeHistoryActivity: the current view passes type 0
 * and the history view passes type 1, so the receiving screen chooses its content from that extra.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.SimulateTradeHistoryActivity;
import com.jalvotec.dkwg.fragment.BaseFragment;

public class SimulateSearchFragment extends BaseFragment implements View.OnClickListener {

    private View currentView;
    private View historyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_simulate_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        currentView = view.findViewById(R.id.current);
        // The fragment is the single listener for both views, and onClick tells them apart by
        // object identity.
        currentView.setOnClickListener(this);
        historyView = view.findViewById(R.id.history);
        historyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built first, but clicks from any other view return before it starts, so
        // only the two registered views launch the screen.
        Intent intent = new Intent(getActivity(), SimulateTradeHistoryActivity.class);
        if (v == currentView) {
            intent.putExtra("type", 0);
        } else if (v == historyView) {
            intent.putExtra("type", 1);
        } else {
            return;
        }
        startActivity(intent);

    }
}
