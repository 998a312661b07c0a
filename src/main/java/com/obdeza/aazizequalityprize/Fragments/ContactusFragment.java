package com.obdeza.aazizequalityprize.Fragments;

import com.obdeza.aazizequalityprize.R;

/**
 * The contact page: RegisterationFragment's web page, for the "contactus" action.
 */
public class ContactusFragment extends RegisterationFragment {

    public ContactusFragment() {
        action = "contactus";
        retryTag = "contactus";
        titleDrawable = R.drawable.contactus_title;
    }
}
