/*
 * Connects FindIDFragment's view fields to the views in its layout and routes clicks on the
 * company label and the find button to gotoCompany and findID. The constructor fills every field
 * from the source view. unbind clears those fields and detaches both listeners, and it may run
 * only once per binding.
 */
package com.renvatec.helloeap.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.custom.ClearEditText;

public class FindIDFragment_ViewBinding implements Unbinder {
    private FindIDFragment target;

    /**
     * Holds the company label so unbind can remove its click listener.
     */
    private View view7f0903ee;

    private View view7f090231;

    /**
     * Each lookup fails with an exception carrying the quoted description if the id is absent or
     * the view has another type.
     */
    public FindIDFragment_ViewBinding(final FindIDFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'gotoCompany'");
        target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
        view7f0903ee = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not start two
        // pickers or two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCompany();
            }
        });
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", ClearEditText.class);
        target.ed_number = Utils.findRequiredViewAsType(source, R.id.ed_number, "field 'ed_number'", ClearEditText.class);
        target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
        target.tvResultValue = Utils.findRequiredViewAsType(source, R.id.tvResultValue, "field 'tvResultValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lnFindID, "field 'lnFindID' and method 'findID'");
        target.lnFindID = Utils.castView(view, R.id.lnFindID, "field 'lnFindID'", LinearLayout.class);
        view7f090231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findID();
            }
        });
    }

    @Override
    public void unbind() {
        FindIDFragment target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_company = null;
        target.ed_name = null;
        target.ed_number = null;
        target.ll_result = null;
        target.tvResultValue = null;
        target.lnFindID = null;

        // Detaching the listeners stops late clicks from calling into a fragment whose fields are
        // now null.
        view7f0903ee.setOnClickListener(null);
        view7f0903ee = null;
        view7f090231.setOnClickListener(null);
        view7f090231 = null;
    }
}
