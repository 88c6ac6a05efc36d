/*
 * Connects a FindPasswordFragment's fields to the views under source and sends clicks on its three
 * buttons to the fragment's methods. The constructor looks up each view by id and casts it. For
 * each button it also keeps the view in a field of its own and sets a debouncing click listener.
 * unbind reverses all of this once: it nulls the fragment's fields, then removes the listeners
 * through the kept views.
 */
package com.renvatec.helloeap.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.custom.ClearEditText;

/**
 * Binds FindPasswordFragment's two steps (code by e-mail, new password) and its three buttons.
 */
public class FindPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, after which it acts as the flag for the already-cleared check.
     */
    private FindPasswordFragment target;

    /**
     * Kept apart from target.btSendEmail because unbind nulls the fragment's fields first and
     * still needs this view to remove the listener.
     */
    private View sendEmailView;

    private View findPasswordByEmailView;

    private View findPasswordChangeView;

    public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tvFindTitle = Utils.findRequiredViewAsType(source, R.id.tvFindTitle, "field 'tvFindTitle'", TextView.class);
        target.lnFindPasswordByEmail = Utils.findRequiredViewAsType(source, R.id.lnFindPasswordByEmail, "field 'lnFindPasswordByEmail'", LinearLayout.class);
        target.edIDFindPassByEmail = Utils.findRequiredViewAsType(source, R.id.edIDFindPassByEmail, "field 'edIDFindPassByEmail'", ClearEditText.class);
        // The message names both the field and the method, since this one view serves both the
        // cast below and the click listener.
        view = Utils.findRequiredView(source, R.id.btSendEmail, "field 'btSendEmail' and method 'sendEmail'");
        target.btSendEmail = Utils.castView(view, R.id.btSendEmail, "field 'btSendEmail'", Button.class);
        sendEmailView = view;
        // The listener captures the final target, so the view holds a reference to the fragment
        // until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendEmail();
            }
        });
        target.edEmailConfirm = Utils.findRequiredViewAsType(source, R.id.edEmailConfirm, "field 'edEmailConfirm'", ClearEditText.class);
        target.tvTimeRemainEmail = Utils.findRequiredViewAsType(source, R.id.tvTimeRemainEmail, "field 'tvTimeRemainEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btFindPasswordByEmail, "field 'btFindPasswordByEmail' and method 'findPasswordByEmail'");
        target.btFindPasswordByEmail = Utils.castView(view, R.id.btFindPasswordByEmail, "field 'btFindPasswordByEmail'", Button.class);
        findPasswordByEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findPasswordByEmail();
            }
        });
        target.lnFindPasswordByChange = Utils.findRequiredViewAsType(source, R.id.lnFindPasswordByChange, "field 'lnFindPasswordByChange'", LinearLayout.class);
        target.tvPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tvPasswordTitle, "field 'tvPasswordTitle'", TextView.class);
        target.edPassByChange = Utils.findRequiredViewAsType(source, R.id.edPassByChange, "field 'edPassByChange'", ClearEditText.class);
        target.edPassByChangeConfirm = Utils.findRequiredViewAsType(source, R.id.edPassByChangeConfirm, "field 'edPassByChangeConfirm'", ClearEditText.class);
        // The method name findPasswordByCHange is used exactly as the fragment declares it.
        view = Utils.findRequiredView(source, R.id.btFindPasswordChange, "field 'btFindPasswordChange' and method 'findPasswordByCHange'");
        target.btFindPasswordChange = Utils.castView(view, R.id.btFindPasswordChange, "field 'btFindPasswordChange'", Button.class);
        findPasswordChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findPasswordByCHange();
            }
        });
    }

    @Override
    public void unbind() {
        FindPasswordFragment target = this.target;
        // A second unbind throws instead of failing later on the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFindTitle = null;
        target.lnFindPasswordByEmail = null;
        target.edIDFindPassByEmail = null;
        target.btSendEmail = null;
        target.edEmailConfirm = null;
        target.tvTimeRemainEmail = null;
        target.btFindPasswordByEmail = null;
        target.lnFindPasswordByChange = null;
        target.tvPasswordTitle = null;
        target.edPassByChange = null;
        target.edPassByChangeConfirm = null;
        target.btFindPasswordChange = null;

        // Removing the listeners drops the views' references to the fragment; the kept views are
        // nulled afterwards.
        sendEmailView.setOnClickListener(null);
        sendEmailView = null;
        findPasswordByEmailView.setOnClickListener(null);
        findPasswordByEmailView = null;
        findPasswordChangeView.setOnClickListener(null);
        findPasswordChangeView = null;
    }
}
