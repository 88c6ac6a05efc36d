/*
 * Connects views in TabCounselorFragment2's layout to its fields and routes clicks on three of
 * them to selectOneTopic, cancelSelectChild and selectTopic. The constructor looks up each view
 * and casts it where a field is typed. It keeps the clicked views so that unbind can detach their
 * listeners and null the fragment's fields.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class TabCounselorFragment2_ViewBinding implements Unbinder {
    private TabCounselorFragment2 target;

    private View view2131296332;

    private View view2131296519;

    private View view2131296333;

    /**
     * Each lookup fails with an exception naming the field or method when the view is absent or of
     * the wrong type, so the layout must contain every id used here.
     */
    public TabCounselorFragment2_ViewBinding(final TabCounselorFragment2 target, View source) {
        this.target = target;

        View view;
        target.lnTopic = Utils.findRequiredViewAsType(source, R.id.lnTopic, "field 'lnTopic'", LinearLayout.class);
        target.lnChildTopic = Utils.findRequiredViewAsType(source, R.id.lnChildTopic, "field 'lnChildTopic'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btSelectOneTopic, "field 'btSelectOneTopic' and method 'selectOneTopic'");
        target.btSelectOneTopic = Utils.castView(view, R.id.btSelectOneTopic, "field 'btSelectOneTopic'", Button.class);
        view2131296332 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so one press leads to one
        // navigation or panel change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOneTopic();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCancelSelectChild, "field 'imgCancelSelectChild' and method 'cancelSelectChild'");
        target.imgCancelSelectChild = Utils.castView(view, R.id.imgCancelSelectChild, "field 'imgCancelSelectChild'", ImageView.class);
        view2131296519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelSelectChild();
            }
        });
        // btSelectTopic has no field in the fragment, so it is looked up only to attach its
        // listener.
        view = Utils.findRequiredView(source, R.id.btSelectTopic, "method 'selectTopic'");
        view2131296333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTopic();
            }
        });
    }

    @Override
    public void unbind() {
        TabCounselorFragment2 target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lnTopic = null;
        target.lnChildTopic = null;
        target.btSelectOneTopic = null;
        target.imgCancelSelectChild = null;

        // The stored view references exist so their listeners can be removed here.
        view2131296332.setOnClickListener(null);
        view2131296332 = null;
        view2131296519.setOnClickListener(null);
        view2131296519 = null;
        view2131296333.setOnClickListener(null);
        view2131296333 = null;
    }
}
