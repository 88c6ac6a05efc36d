/*
 * Drives the messages screen opened from the My Hello tab against the backend fixtures, where the
 * inbox loads two rows with the unread one at row 0. openInbox stores the MessageActivity in
 * messages, and openMessage and the sent-list steps reuse it, so openInbox has to run first. When
 * a screen finishes, its result is handed back to the caller explicitly with receiveResult. The
 * read marks on the row and on the tab change only after that hand-back.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatec.helloeap.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: the inbox (hong has a read one from 김하늘 and a newer unread one from 이서연), a
 * message read and answered, the sent list, and a row deleted through its swipe menu.
 */
public class MessageActivityTest extends MyHelloTestBase {

    /**
     * Null until openInbox runs; openMessage and the sent-list checks read it.
     */
    private MessageActivity messages;

    /** Opens the messages from the My Hello tab and waits for the inbox. */
    private ListView openInbox() {
        // Reuses main when a test has already opened the tab to check its mark, so the login and
        // start are not repeated.
        if (main == null) {
            openMyHello();
        }
        messages = open(main, R.id.ll_Message, MessageActivity.class);
        ListView inbox = messages.findViewById(R.id.lvInbox);
        // Two rows is the fixture inbox; returning sooner could leave getChildAt(0) or
        // getChildAt(1) null.
        waitUntil(() -> inbox.getChildCount() == 2);
        return inbox;
    }

    /**
     * row indexes the list's laid-out children, so it reads only rows currently on screen and
     * throws if the row or the id is absent.
     */
    private static String field(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The view showing this text within the row, hidden or not (the swipe menu's button). */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search in child order, where the first match wins; the loop rechecks
        // instanceof so a leaf ends the loop without a cast, and null means nothing in the subtree
        // has exactly this text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private MessageDetailActivity openMessage(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, 0);
        MessageDetailActivity detail = next(messages, MessageDetailActivity.class);
        // The detail fills its body after a load, so an empty text means it is not ready yet.
        waitUntil(() -> text(detail, R.id.tvMessage).length() > 0);
        return detail;
    }

    @Test
    public void anUnreadMessageIsReadAndTheMarksGo() {
        TabMyHelloFragment tab = openMyHello();
        assertTrue(shown(tab.imgNewMessage));
        ListView inbox = openInbox();
        assertEquals("이서연", field(inbox, 0, R.id.tvCounselorName));
        assertTrue(shown(inbox.getChildAt(0).findViewById(R.id.imgNew)));

        MessageDetailActivity detail = openMessage(inbox, 0);
        assertEquals("상담 예약 전에 궁금하신 점이 있으면 언제든 쪽지 주세요.", text(detail, R.id.tvMessage));
        assertEquals("받은 쪽지", text(detail, R.id.tvHeader));
        detail.findViewById(R.id.bt_ok).performClick();
        // Handing the detail's result back is what makes the messages screen refresh the row and
        // hide imgNew.
        shadowOf(messages).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitUntil(() -> inbox.getChildAt(0).findViewById(R.id.imgNew).getVisibility() == View.INVISIBLE);

        messages.findViewById(R.id.imgBackWhiteLeft).performClick();
        // Returning to main makes the tab check again; with its one unread message now read, the
        // mark turns invisible.
        shadowOf(main).receiveResult(messages.getIntent(), Activity.RESULT_OK, shadowOf(messages).getResultIntent());
        waitUntil(() -> tab.imgNewMessage.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aReplyNeedsTextAndThenShowsInTheSentList() {
        MessageDetailActivity detail = openMessage(openInbox(), 1);
        detail.findViewById(R.id.imgEdit).performClick();
        WriteMessageActivity write = next(detail, WriteMessageActivity.class);
        assertEquals("김하늘", text(write, R.id.tvName));
        EditText edit = write.findViewById(R.id.edMessage);
        // Text of only spaces is refused with a toast, so blank text counts as empty.
        edit.setText("   ");
        write.findViewById(R.id.bt_send).performClick();
        assertEquals("쪽지 내용을 입력해 주세요.", toast());

        shadowOf(Looper.getMainLooper()).idle();
        edit.setText("다음 주에 예약하겠습니다.");
        // Characters typed out of 500: the reply has 14, counting the spaces and the full stop.
        assertEquals("14/500", text(write, R.id.tvNumberWord));
        write.findViewById(R.id.bt_send).performClick();
        // The write screen finishes only on a successful send, so the success toast is read after
        // that.
        waitUntil(write::isFinishing);
        assertEquals("쪽지가 발송되었습니다.", toast());

        messages.findViewById(R.id.tvTitleSent).performClick();
        ListView sent = messages.findViewById(R.id.lvSent);
        waitUntil(() -> sent.getChildCount() == 2);
        assertEquals("다음 주에 예약하겠습니다.", field(sent, 0, R.id.tvMessageBody));
        assertEquals("김하늘", field(sent, 0, R.id.tvCounselorName));
    }

    @Test
    public void aRowsSwipeMenuDeletesIt() {
        ListView inbox = openInbox();
        // The delete button sits in the row's swipe menu and is clicked without swiping, which is
        // why withText also searches hidden views.
        withText(inbox.getChildAt(1), "삭제").performClick();
        assertEquals("쪽지 삭제", text(dialog(), R.id.tvTitle));
        dialog().findViewById(R.id.btPositive).performClick();
        // Once deletion is confirmed, only the unread row remains and the messages screen stays
        // open.
        waitUntil(() -> inbox.getChildCount() == 1);
        assertEquals("이서연", field(inbox, 0, R.id.tvCounselorName));
        assertFalse(messages.isFinishing());
    }
}
