package com.renvatec.helloeap.ui.activity.counselor;

import com.renvatec.helloeap.adapter.CaldroidSampleCustomAdapter;
import com.renvatec.helloeap.widget.CaldroidFragmentCompat;
import com.roomorama.caldroid.CaldroidGridAdapter;

/**
 * Reservation calendar: Caldroid with CaldroidSampleCustomAdapter cells, which mark the bookable
 * dates that ReservationActivity puts in the extra data.
 */
public class CaldroidSampleCustomFragment extends CaldroidFragmentCompat {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CaldroidSampleCustomAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }
}
