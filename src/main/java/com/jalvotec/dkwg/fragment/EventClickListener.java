/*
 * Opens the event details screen when an event row is tapped, passing the event's publish time cut
 * down to a yyyyMMdd day string as date, plus its eventId. It starts the activity from the
 * adapter's context because the listener holds the adapter, not the fragment.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.economiccalendar.EcoDetailsActivity;
import com.jalvotec.dkwg.entity.EcoEvent;
import com.jalvotec.dkwg.util.DateUtils;

class EventClickListener implements View.OnClickListener {

    final EcoEvent                       event;
    final EconomicCalendarFragment.EventAdapter adapter;

    EventClickListener(EconomicCalendarFragment.EventAdapter adapter, EcoEvent model) {
        this.adapter = adapter;
        this.event = model;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(adapter.context, EcoDetailsActivity.class);
        long millis = DateUtils.parseMillis(event.getPublishTime(), "yyyy-MM-dd HH:mm");
        intent.putExtra("date", DateUtils.formatMillis(millis, "yyyyMMdd"));
        intent.putExtra("eventId", event.getEventId());
        adapter.context.startActivity(intent);
    }
}
