package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.Sessions;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ko-rKR-w360dp-h640dp-xhdpi")
public class ScratchShotsTest extends MyHelloTestBase {

    static void settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    static void shot(Activity a, String name) throws Exception {
        settle();
        View decor = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        decor.draw(c);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == null) {
                View w = dialog.getWindow().getDecorView();
                c.save();
                c.translate((decor.getWidth() - w.getWidth()) / 2f, (decor.getHeight() - w.getHeight()) / 2f);
                w.draw(c);
                c.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream("/tmp/mh_" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        long now = System.currentTimeMillis();
        Sessions.of(backend).create(HONG, 2, 50, "", 102, true, now + 2 * 24 * 3600_000L);
        Sessions.Session done = Sessions.of(backend).create(HONG, 1, 30, "", 101, false, now - 30 * 24 * 3600_000L);
        done.resultCode = 1001;
        openMyHello();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        shot(main, "tab");
        HelloVoucherActivity v = open(main, R.id.ll_Voucher, HelloVoucherActivity.class);
        shot(v, "voucher_use");
        v.findViewById(R.id.tvTabComplete).performClick();
        shot(v, "voucher_complete");
        MyReservationActivity r = open(main, R.id.ll_dateReservation, MyReservationActivity.class);
        shot(r, "reservations");
        r.onItemClick(null, null, 0, 0);
        ReservationDetailActivity rd = next(r, ReservationDetailActivity.class);
        shot(rd, "reservation_detail");
        MyCounselingActivity mc = open(main, R.id.ll_DetailReservation, MyCounselingActivity.class);
        shot(mc, "counseling");
        MessageActivity m = open(main, R.id.ll_Message, MessageActivity.class);
        shot(m, "inbox");
        m.findViewById(R.id.tvTitleSent).performClick();
        shot(m, "sent");
        android.widget.ListView lv = m.findViewById(R.id.lvSent);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        MessageDetailActivity md = next(m, MessageDetailActivity.class);
        shot(md, "message_detail");
        WriteMessageActivity w = open(md, R.id.imgEdit, WriteMessageActivity.class);
        ((android.widget.EditText) w.findViewById(R.id.edMessage)).setText("안녕하세요");
        shot(w, "write");
        androidx.recyclerview.widget.RecyclerView rv = v.findViewById(R.id.recycler_view);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_detail).performClick();
        HelloVoucherDetailActivity vd = next(v, HelloVoucherDetailActivity.class);
        shot(vd, "voucher_detail");
        main.pushFragments(MainActivity.TITLE_MY_HELLO, new TabMyHelloFragment2(), false, true);
        shot(main, "tab2");
        BusinessMemberAnnouncementActivity ba = start(BusinessMemberAnnouncementActivity.class);
        android.widget.ListView al = ba.findViewById(R.id.lvBusinessMemberAnnouncement);
        settle();
        al.performItemClick(al.getChildAt(0), 0, 0);
        BusinessMemberAnnouncementDetailActivity ad = next(ba, BusinessMemberAnnouncementDetailActivity.class);
        shot(ad, "announcement_detail");
    }
}
