/*
 * Drives the 1:1 inquiry screen as a logged-in member reaching it from the settings menu, then
 * reads the backend's stored inquiries through SettingsApi to check what a submission kept, or
 * that refused ones kept nothing. openInquiry must run first in each test, because it sets the
 * inquiry field that pick and the assertions use.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.widget.ListView;

import com.renvatec.helloeap.R;

import org.junit.Test;

import java.util.Map;

import backend.SettingsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 1:1 inquiry: the category picked from the server's list, the inquiry sent, the empty fields.
 */
public class InquiryActivityTest extends SettingsTestBase {

    private InquiryActivity inquiry;

    private void openInquiry() throws Exception {
        member();
        SettingActivity settings = openSettings();
        click(settings.tvInquiry);
        inquiry = next(settings, InquiryActivity.class);
        // Waits for the category list so that pick has rows to choose from.
        waitUntil(() -> inquiry.categoryNames.size() == 5);
        assertEquals(HONG, inquiry.edEmail.getText().toString());
    }

    /** Picks the category at this row of the category dialog. */
    private void pick(int row) {
        click(inquiry.llCategory);
        // The category picker is a dialog fragment found under the tag "dialog", and its list is
        // searched in that fragment's own view.
        SpinnerDialogFragment spinner = (SpinnerDialogFragment) inquiry.getSupportFragmentManager().findFragmentByTag("dialog");
        ListView list = spinner.getView().findViewById(R.id.lv_category);
        // A fresh row view is built from the adapter and passed with the row as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void theInquiryIsKeptUnderThePickedCategory() throws Exception {
        openInquiry();
        pick(1);
        assertEquals("이용권", inquiry.tvCategory.getText().toString());
        inquiry.edContent.setText("이용권 유효기간을 알고 싶어요.");
        // 17 is the length of the entered text, counting its spaces and the full stop, against the
        // counter's limit of 500.
        assertEquals("17/500", inquiry.tvCountContent.getText().toString());
        click(inquiry.findViewById(R.id.lnPost));
        waitUntil(inquiry::isFinishing);
        assertTrue(toast().startsWith("문의가 등록되었습니다."));

        Map<String, Object> kept = SettingsApi.inquiries(backend).get(0);
        assertEquals(HONG, kept.get("email"));
        // The second row (index 1) is stored as category id 2, not as its position.
        assertEquals(2, kept.get("categoryId"));
        assertEquals("이용권 유효기간을 알고 싶어요.", kept.get("content"));
        assertEquals(backend.accounts().byEmail(HONG).id, kept.get("userId"));
    }

    @Test
    public void anEmptyFieldOrNoCategoryIsRefused() throws Exception {
        openInquiry();
        // The refusals are checked in the order the screen tests its fields: content first, then
        // category, then e-mail. Each next toast appears only once the earlier field is filled.
        click(inquiry.findViewById(R.id.lnPost));
        assertEquals("문의 내용을 입력해 주세요.", toast());
        inquiry.edContent.setText("문의합니다.");
        click(inquiry.findViewById(R.id.lnPost));
        assertEquals("카테고리를 선택해 주세요.", toast());
        inquiry.edEmail.setText("");
        click(inquiry.findViewById(R.id.lnPost));
        assertEquals("이메일을 입력해 주세요", toast());
        // None of the three attempts reached the backend's store.
        assertTrue(SettingsApi.inquiries(backend).isEmpty());
    }
}
