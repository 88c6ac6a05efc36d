package com.renvatec.helloeap.ui.activity.counselor;

import com.renvatec.helloeap.adapter.CaldroidSampleCustomAdapter;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

/**
 * Reservation calendar: Caldroid with CaldroidSampleCustomAdapter cells, which mark the bookable
 * dates that ReservationActivity puts in the extra data.
 */
public class CaldroidSampleCustomFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CaldroidSampleCustomAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }
}
