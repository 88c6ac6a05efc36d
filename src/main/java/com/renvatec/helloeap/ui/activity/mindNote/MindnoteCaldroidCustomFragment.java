package com.renvatec.helloeap.ui.activity.mindNote;

import com.renvatec.helloeap.util.Dlog;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

public class MindnoteCaldroidCustomFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        Dlog.e("year : " + year + " month : " + month);
        return new MindnoteCaldroidCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
    }
}
