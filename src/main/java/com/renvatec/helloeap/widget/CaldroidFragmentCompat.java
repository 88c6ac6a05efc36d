package com.renvatec.helloeap.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.roomorama.caldroid.CaldroidFragment;

import java.lang.reflect.Field;

/**
 * Caldroid on AndroidX fragments. Caldroid clears the child fragment manager on detach, a fix for
 * the old support library; the AndroidX fragment still uses it after onDetach (closing the dialog or
 * the screen would crash), so it is put back. The app's calendars extend this.
 */
public class CaldroidFragmentCompat extends CaldroidFragment {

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
