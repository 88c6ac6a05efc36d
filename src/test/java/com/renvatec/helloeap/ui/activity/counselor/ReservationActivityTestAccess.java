package com.renvatec.helloeap.ui.activity.counselor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

class ReservationActivityTestAccess {
    static GridView grid(View view, DateTime midMonth) {
        if (view instanceof GridView && ((GridView) view).getAdapter() instanceof CaldroidGridAdapter
                && ((CaldroidGridAdapter) ((GridView) view).getAdapter()).getDatetimeList().contains(midMonth)) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i), midMonth);
                if (found != null) return found;
            }
        }
        return null;
    }
}
