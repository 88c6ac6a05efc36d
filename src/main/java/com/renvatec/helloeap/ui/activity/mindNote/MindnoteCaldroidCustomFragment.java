package com.renvatec.helloeap.ui.activity.mindNote;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvatec.helloeap.util.Dlog;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.lang.reflect.Field;

public class MindnoteCaldroidCustomFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        Dlog.e("year : " + year + " month : " + month);
        return new MindnoteCaldroidCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
    }

    /**
     * Caldroid clears the child fragment manager on detach, which the AndroidX fragment it runs on
     * still uses after onDetach (dismissing the dialog would crash): it is put back.
     */
    @Override
    public void onDetach() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        super.onDetach();
        try {
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, childFragmentManager);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
