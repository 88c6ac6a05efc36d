package com.renvatec.helloeap.ui.activity.counselor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renvatec.helloeap.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchShotsTest extends CounselorTestBase {

    static void shot(Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        decor.draw(c);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.cbHideBusinessPage) == null && !"시간대 안내".equals(String.valueOf(d.findViewById(R.id.tvTitle) == null ? "" : ((android.widget.TextView) d.findViewById(R.id.tvTitle)).getText()))) {
                View w = d.getWindow().getDecorView();
                c.save();
                c.translate((decor.getWidth() - w.getWidth()) / 2f, (decor.getHeight() - w.getHeight()) / 2f);
                w.draw(c);
                c.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream("/tmp/shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    void settle() {
        for (int i = 0; i < 60; i++) {
            waitUntil(() -> true);
            try { Thread.sleep(30); } catch (InterruptedException e) { }
        }
    }

    @Test
    public void shots() throws Exception {
        TabCounselorFragment topics = openTopics();
        tile(5).performClick();
        settle();
        shot(main, "1_topics");
        tile(5).performClick();
        CounselorListFragment list = openListAgain(topics);
        settle();
        shot(main, "2_list");
        list.recyclerCounselor.findViewHolderForAdapterPosition(0).itemView.performClick();
        CounselorDetailActivity detail = start(CounselorDetailActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        shot(detail, "3_detail");
        detail.findViewById(R.id.lnMoveReservation).performClick();
        ReservationActivity r = start(ReservationActivity.class, shadowOf(detail).getNextStartedActivity());
        settle();
        shot(r, "4_reservation");
        com.roomorama.caldroid.CaldroidFragment cal = (com.roomorama.caldroid.CaldroidFragment) r.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        waitUntil(() -> cal.getExtraData().get("YOUR_CUSTOM_DATA_KEY1") != null);
        java.util.List<hirondelle.date4j.DateTime> days = (java.util.List<hirondelle.date4j.DateTime>) cal.getExtraData().get("YOUR_CUSTOM_DATA_KEY1");
        if (!days.isEmpty()) {
            hirondelle.date4j.DateTime mid = new hirondelle.date4j.DateTime(cal.getYear(), cal.getMonth(), 15, 0, 0, 0, 0);
            android.widget.GridView g = ReservationActivityTestAccess.grid(cal.getView(), mid);
            g.performItemClick(null, ((com.roomorama.caldroid.CaldroidGridAdapter) g.getAdapter()).getDatetimeList().indexOf(days.get(0)), 0);
            settle();
            ((android.widget.ListView) r.findViewById(R.id.lvTime)).performItemClick(null, 1, 1);
            settle();
            shot(r, "5_reservation_day");
            r.findViewById(R.id.btReservationConfirm).performClick();
            settle();
            shot(r, "6_reservation_vouchers");
        }
        detail.findViewById(R.id.lnCounseling).performClick();
        settle();
        shot(detail, "7_wifi_or_time");
        dialog().findViewById(R.id.btPositive).performClick();
        settle();
        shot(detail, "8_time");
    }

    CounselorListFragment openListAgain(TabCounselorFragment topics) {
        tile(0).performClick();
        topics.bt_select_tipic.performClick();
        CounselorListFragment list = top(CounselorListFragment.class);
        waitUntil(() -> list.recyclerCounselor.findViewHolderForAdapterPosition(0) != null);
        return list;
    }
}
