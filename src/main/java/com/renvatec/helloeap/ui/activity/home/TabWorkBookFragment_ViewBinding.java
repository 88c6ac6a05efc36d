/*
 * Connects a click on the lnGotoWorkBook view to TabWorkBookFragment.lnGotoWorkBook through a
 * debouncing listener. unbind removes that listener and works only once.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class TabWorkBookFragment_ViewBinding implements Unbinder {
    private TabWorkBookFragment target;

    /**
     * The only reference to the clicked view, kept so unbind can remove its listener. The fragment
     * has no field for this view.
     */
    private View lnGotoWorkBookClickable;

    public TabWorkBookFragment_ViewBinding(final TabWorkBookFragment target, View source) {
        this.target = target;

        View view;
        // A missing view makes this lookup fail with an error naming the method.
        view = Utils.findRequiredView(source, R.id.lnGotoWorkBook, "method 'lnGotoWorkBook'");
        lnGotoWorkBookClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lnGotoWorkBook();
            }
        });
    }

    @Override
    public void unbind() {
        // Unlike the home binding, this checks the field directly. The effect is the same: a
        // second call throws, because the field is cleared next.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        lnGotoWorkBookClickable.setOnClickListener(null);
        lnGotoWorkBookClickable = null;
    }
}
