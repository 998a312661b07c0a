package com.obdeza.aazizequalityprize.Fragments;

import com.obdeza.aazizequalityprize.ui.Enums;

/**
 * The events list: NewsFragment's paged list, for the "events" module.
 */
public class EventsFragment extends NewsFragment {

    public EventsFragment() {
        module = "events";
        mediaCenter = Enums.MediaCenter.EVENTS;
    }
}
