/*
 * Shows a chooser between video and audio counseling inside a parent layout and hands the choice
 * to a listener. Tapping either option row sets mSelectedCounselingVideo and redraws the check
 * icons through _updateButton; OK passes the choice on and removes the chooser from the parent.
 */
package com.lorrorio.android.library.grmlib.activity.renvatec;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrorio.android.library.grmlib.R;

public class LayoutSelectCounseling extends LinearLayout {

    private RelativeLayout mParentLayout;
    private View mView;

    /**
     * Defaults to video, and the constructor draws that state before any tap.
     */
    private boolean mSelectedCounselingVideo = true;

    public LayoutSelectCounseling(Context context, RelativeLayout parentLayout, final LayoutSelectCounselingListener listener) {
        super(context);

        mParentLayout = parentLayout;

        // The context is cast to Activity for its inflater, so it must be one; the layout goes
        // into the parent, not into this object.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        mView = inflater.inflate(R.layout.view_select_counseling, null);
        mView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mParentLayout.addView(mView);

        // Runs only after inflation because it looks its buttons up in mView.
        _updateButton();

        RelativeLayout relativeLayoutNoGroupeStartEndInfo = (RelativeLayout) mView.findViewById(R.id.layoutVideoConference);
        relativeLayoutNoGroupeStartEndInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedCounselingVideo = true;
                _updateButton();
            }
        });

        RelativeLayout relativeLayoutViewAuto = (RelativeLayout) mView.findViewById(R.id.layoutAudioConference);
        relativeLayoutViewAuto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedCounselingVideo = false;
                _updateButton();
            }
        });

        Button buttonConfirm = (Button) mView.findViewById(R.id.buttonOK);
        buttonConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, OK does nothing and the chooser stays on screen.
                if (listener != null) {
                    listener.onSelected(mSelectedCounselingVideo);
                    mParentLayout.removeView(mView);
                }
            }
        });
    }

    /**
     * Exactly one of the two buttons gets the checked icon, matching mSelectedCounselingVideo.
     */
    private void _updateButton() {
        Button buttonVideoConference = (Button) mView.findViewById(R.id.buttonVideoConference);
        Button buttonAudioConference = (Button) mView.findViewById(R.id.buttonAudioConference);

        if (mSelectedCounselingVideo) {
            buttonVideoConference.setBackgroundResource(R.mipmap.icon_check);
            buttonAudioConference.setBackgroundResource(R.mipmap.icon_default_check);
        } else {
            buttonVideoConference.setBackgroundResource(R.mipmap.icon_default_check);
            buttonAudioConference.setBackgroundResource(R.mipmap.icon_check);
        }
    }

    public interface LayoutSelectCounselingListener {
        void onSelected(boolean videoConference);
    }
}
