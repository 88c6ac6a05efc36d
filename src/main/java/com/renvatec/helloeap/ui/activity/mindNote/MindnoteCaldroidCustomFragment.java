/*
 * Plugs the mind-note cell adapter into the Caldroid calendar, giving each month page the same
 * Caldroid data and extraData so record marks and selections render consistently.
 */
package com.renvatec.helloeap.ui.activity.mindNote;

import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.widget.CaldroidFragmentCompat;
import com.roomorama.caldroid.CaldroidGridAdapter;

public class MindnoteCaldroidCustomFragment extends CaldroidFragmentCompat {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        Dlog.e("year : " + year + " month : " + month);
        return new MindnoteCaldroidCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
    }
}
