/*
 * Wires a TabHomeFragment to the views of its layout. The constructor looks up each view by id in
 * the source hierarchy, casts it to the field's type and stores it on the fragment. For eight
 * views it also keeps the View itself and sets a DebouncingOnClickListener that calls the matching
 * fragment method. unbind undoes the wiring: it drops the fragment reference, nulls each bound
 * field, then removes the eight listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.custom.SeekArc;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

public class TabHomeFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the fragment's fields; becoming null is what marks the binding as
     * cleared.
     */
    private TabHomeFragment target;

    /**
     * These eight views are held only so unbind can remove their click listeners.
     * lnSelectCounselorTopic has no field on the fragment, so its entry here is the binding's only
     * handle on that view.
     */
    private View lnSearchCounselorClickable;
    private View lnNextClickable;
    private View imgCounselorAvatar1Clickable;
    private View imgCounselorAvatar2Clickable;
    private View imgCounselorAvatar3Clickable;
    private View lnCounselorInfoClickable;
    private View llDiagnosisClickable;
    private View lnSelectCounselorTopicClickable;

    public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
        this.target = target;

        target.rlHomeFirstLogin = Utils.findRequiredViewAsType(source, R.id.rlHomeFirstLogin, "field 'rlHomeFirstLogin'", RelativeLayout.class);
        target.rlHomeNoReservation = Utils.findRequiredViewAsType(source, R.id.rlHomeNoReservation, "field 'rlHomeNoReservation'", RelativeLayout.class);
        target.rlReservation = Utils.findRequiredViewAsType(source, R.id.rlReservation, "field 'rlReservation'", RelativeLayout.class);
        // Reused for each clickable view. The view is fetched once untyped, so the same instance
        // is cast into the fragment field and also gets the listener.
        View view;
        // The description names both the field and the method, so a missing view produces a lookup
        // error that mentions both.
        view = Utils.findRequiredView(source, R.id.lnSearchCounselor, "field 'lnSearchCounselor' and method 'goSearchCounselor'");
        target.lnSearchCounselor = Utils.castView(view, R.id.lnSearchCounselor, "field 'lnSearchCounselor'", LinearLayout.class);
        lnSearchCounselorClickable = view;
        // The debouncing listener drops a click that arrives before an earlier click has been
        // handled, so quick repeated taps do not start goSearchCounselor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the constructor's final parameter, not the field, so the call still
                // works after unbind sets the field to null. unbind removes this listener, so it
                // should not fire after that.
                target.goSearchCounselor();
            }
        });
        target.flRemainTime = Utils.findRequiredViewAsType(source, R.id.flRemainTime, "field 'flRemainTime'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.lnNext, "field 'lnNext' and method 'gotoCounseling'");
        target.lnNext = Utils.castView(view, R.id.lnNext, "field 'lnNext'", LinearLayout.class);
        lnNextClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCounseling();
            }
        });
        // The three counselor slots follow the same pattern: the container and both name TextViews
        // are plain fields, and only the avatar image gets a click handler.
        target.lnCounselor1 = Utils.findRequiredViewAsType(source, R.id.lnCounselor1, "field 'lnCounselor1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.imgCounselorAvatar1, "field 'imgCounselorAvatar1' and method 'gotoCounselor1'");
        target.imgCounselorAvatar1 = Utils.castView(view, R.id.imgCounselorAvatar1, "field 'imgCounselorAvatar1'", ImageView.class);
        imgCounselorAvatar1Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCounselor1();
            }
        });
        target.tvCounselorName1 = Utils.findRequiredViewAsType(source, R.id.tvCounselorName1, "field 'tvCounselorName1'", TextView.class);
        target.tvCounselorNameLevel1 = Utils.findRequiredViewAsType(source, R.id.tvCounselorNameLevel1, "field 'tvCounselorNameLevel1'", TextView.class);
        target.lnCounselor2 = Utils.findRequiredViewAsType(source, R.id.lnCounselor2, "field 'lnCounselor2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.imgCounselorAvatar2, "field 'imgCounselorAvatar2' and method 'gotoCounselor2'");
        target.imgCounselorAvatar2 = Utils.castView(view, R.id.imgCounselorAvatar2, "field 'imgCounselorAvatar2'", ImageView.class);
        imgCounselorAvatar2Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCounselor2();
            }
        });
        target.tvCounselorName2 = Utils.findRequiredViewAsType(source, R.id.tvCounselorName2, "field 'tvCounselorName2'", TextView.class);
        target.tvCounselorNameLevel2 = Utils.findRequiredViewAsType(source, R.id.tvCounselorNameLevel2, "field 'tvCounselorNameLevel2'", TextView.class);
        target.lnCounselor3 = Utils.findRequiredViewAsType(source, R.id.lnCounselor3, "field 'lnCounselor3'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.imgCounselorAvatar3, "field 'imgCounselorAvatar3' and method 'gotoCounselor3'");
        target.imgCounselorAvatar3 = Utils.castView(view, R.id.imgCounselorAvatar3, "field 'imgCounselorAvatar3'", ImageView.class);
        imgCounselorAvatar3Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCounselor3();
            }
        });
        target.tvCounselorName3 = Utils.findRequiredViewAsType(source, R.id.tvCounselorName3, "field 'tvCounselorName3'", TextView.class);
        target.tvCounselorNameLevel3 = Utils.findRequiredViewAsType(source, R.id.tvCounselorNameLevel3, "field 'tvCounselorNameLevel3'", TextView.class);
        // A click on the counselor info block calls gotoReservationList.
        view = Utils.findRequiredView(source, R.id.lnCounselorInfo, "field 'lnCounselorInfo' and method 'gotoReservationList'");
        target.lnCounselorInfo = Utils.castView(view, R.id.lnCounselorInfo, "field 'lnCounselorInfo'", LinearLayout.class);
        lnCounselorInfoClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoReservationList();
            }
        });
        target.seek_arc_complete = Utils.findRequiredViewAsType(source, R.id.seek_arc_complete, "field 'seek_arc_complete'", SeekArc.class);
        target.tvTime_title = Utils.findRequiredViewAsType(source, R.id.tvTime_title, "field 'tvTime_title'", TextView.class);
        // The field name tvTime_ differs from the layout id tvTime. Renaming either one means
        // updating this line.
        target.tvTime_ = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime_'", TextView.class);
        target.tvTimeInfo = Utils.findRequiredViewAsType(source, R.id.tvTimeInfo, "field 'tvTimeInfo'", TextView.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
        target.dot_progress_bar = Utils.findRequiredViewAsType(source, R.id.dot_progress_bar, "field 'dot_progress_bar'", DotProgressBar.class);
        // The layout id ll_diagnosis and the field name match here. Only its listener's holder
        // uses camel case.
        view = Utils.findRequiredView(source, R.id.ll_diagnosis, "field 'll_diagnosis' and method 'gotoDiagnosisPage'");
        target.ll_diagnosis = Utils.castView(view, R.id.ll_diagnosis, "field 'll_diagnosis'", LinearLayout.class);
        llDiagnosisClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoDiagnosisPage();
            }
        });
        target.tv_diagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tv_diagnosis'", TextView.class);
        target.tvCounselorName = Utils.findRequiredViewAsType(source, R.id.tvCounselorName, "field 'tvCounselorName'", TextView.class);
        target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
        // Only a listener is bound here. The fragment has no field for this view, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.lnSelectCounselorTopic, "method 'goSelectCounselorTopic'");
        lnSelectCounselorTopicClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSelectCounselorTopic();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied into a local and cleared before any other work. A second unbind then
        // fails the null check instead of touching fields that are already cleared.
        TabHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the fragment keeps no references to the views
        // after unbind.
        target.rlHomeFirstLogin = null;
        target.rlHomeNoReservation = null;
        target.rlReservation = null;
        target.lnSearchCounselor = null;
        target.flRemainTime = null;
        target.lnNext = null;
        target.lnCounselor1 = null;
        target.imgCounselorAvatar1 = null;
        target.tvCounselorName1 = null;
        target.tvCounselorNameLevel1 = null;
        target.lnCounselor2 = null;
        target.imgCounselorAvatar2 = null;
        target.tvCounselorName2 = null;
        target.tvCounselorNameLevel2 = null;
        target.lnCounselor3 = null;
        target.imgCounselorAvatar3 = null;
        target.tvCounselorName3 = null;
        target.tvCounselorNameLevel3 = null;
        target.lnCounselorInfo = null;
        target.seek_arc_complete = null;
        target.tvTime_title = null;
        target.tvTime_ = null;
        target.tvTimeInfo = null;
        target.tvRemind = null;
        target.dot_progress_bar = null;
        target.ll_diagnosis = null;
        target.tv_diagnosis = null;
        target.tvCounselorName = null;
        target.tvTimeStart = null;

        // All eight holders are set in the constructor, so they are non-null on the first unbind.
        // Each listener is removed before its holder is dropped, since the holder is the only
        // reference to that view.
        lnSearchCounselorClickable.setOnClickListener(null);
        lnSearchCounselorClickable = null;
        lnNextClickable.setOnClickListener(null);
        lnNextClickable = null;
        imgCounselorAvatar1Clickable.setOnClickListener(null);
        imgCounselorAvatar1Clickable = null;
        imgCounselorAvatar2Clickable.setOnClickListener(null);
        imgCounselorAvatar2Clickable = null;
        imgCounselorAvatar3Clickable.setOnClickListener(null);
        imgCounselorAvatar3Clickable = null;
        lnCounselorInfoClickable.setOnClickListener(null);
        lnCounselorInfoClickable = null;
        llDiagnosisClickable.setOnClickListener(null);
        llDiagnosisClickable = null;
        lnSelectCounselorTopicClickable.setOnClickListener(null);
        lnSelectCounselorTopicClickable = null;
    }
}
