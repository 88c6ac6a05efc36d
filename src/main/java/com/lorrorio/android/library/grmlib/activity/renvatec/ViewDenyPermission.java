/*
 * Inflates a permission-denied layout into this LinearLayout and forwards OK taps to a listener,
 * passing this view so the listener can remove or hide it.
 */
package com.lorrorio.android.library.grmlib.activity.renvatec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorrorio.android.library.grmlib.R;

public class ViewDenyPermission extends LinearLayout {

    public ViewDenyPermission(Context context, ViewDenyPermissionListener listener) {
        super(context);
        initView(context, listener);
    }

    private void initView(Context context, final ViewDenyPermissionListener listener) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as parent but attachToRoot false builds the XML root's layout params
        // for a LinearLayout; addView below then attaches it.
        View view = inflater.inflate(R.layout.view_deny_permission, this, false);
        addView(view);

        Button buttonOK = (Button) view.findViewById(R.id.buttonOK);
        buttonOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener OK does nothing.
                if (listener != null)
                    listener.onOK(ViewDenyPermission.this);
            }
        });
    }

    public interface ViewDenyPermissionListener {
        void onOK(ViewDenyPermission viewDenyPermission);
    }
}
