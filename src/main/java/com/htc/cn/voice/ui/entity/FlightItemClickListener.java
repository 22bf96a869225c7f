/*
 * Sends a tap on any row of the flight list to the owning page's openFlightSearch, whatever the
 * row's position or id.
 */
package com.htc.cn.voice.ui.entity;

import android.view.View;
import android.widget.AdapterView;

final class FlightItemClickListener implements AdapterView.OnItemClickListener
{
    final FlightResultPage owner;

    FlightItemClickListener(FlightResultPage page)
    {
        owner = page;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        owner.openFlightSearch(); 
    }
}
