/*
 * Opens IPODetailsActivity for one bound event, passing its ticker, its event id, its raw type as
 * category, and a title made of the short name and typeStr.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.economiccalendar.IPODetailsActivity;
import com.jalvotec.dkwg.entity.IpoEvent;

class IpoItemClickListener implements View.OnClickListener {
  final IpoCalendarFragment.IpoAdapter adapter;
  final IpoEvent event;

  IpoItemClickListener(IpoCalendarFragment.IpoAdapter adapter, IpoEvent event) {
    this.adapter = adapter;
    this.event = event;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(adapter.context, IPODetailsActivity.class);
    // typeStr is read at click time; onBindViewHolder sets it right after creating this listener,
    // so it is already set when a click arrives.
    String title = event.getSecShortName() + ": " + event.getTypeStr();
    intent.putExtra("ticker", event.getTicker());
    intent.putExtra("event_id", event.getEventId());
    intent.putExtra("category", event.getType());
    intent.putExtra("title", title);
    adapter.context.startActivity(intent);
  }
}
