/*
 * Drives the find-ID and find-password screens under Robolectric against an in-process backend,
 * tapping and typing as a member would. Finding the ID runs from the login screen to the pager's
 * first page, out to the company search screen and back with its result, then sends a name and
 * employee number and reads the result row. Finding the password uses the second page: it sends a
 * code by e-mail, reads that code back from the backend, and sets a new password typed twice. The
 * page and search helpers wait for asynchronous work so that each step sees finished views.
 */
package com.renvatec.helloeap.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding the ID by company, name and employee number, and setting a new password with a code
 * sent by e-mail.
 */
public class FindIDPasswordActivityTest extends AccountTestBase {

    @Test
    public void theIdIsFoundByCompanyNameAndEmployeeNumber() {
        LoginActivity login = loginScreen();
        click(login.tvFindIDPassword);
        FindIDPasswordActivity find = next(login, FindIDPasswordActivity.class);
        View page = page(find, 0);

        click(page.findViewById(R.id.tv_company));
        // The request is only peeked, so it stays queued for next(); it is kept so that the
        // company screen's result can be handed back to this activity by hand with receiveResult
        // below.
        Intent request = shadowOf(find).peekNextStartedActivityForResult().intent;
        FindCompanyActivity companies = next(find, FindCompanyActivity.class);
        // A two-character key passes the length check that turns down the one-character key in the
        // next test, and it matches two companies in the backend.
        search(companies, "헬로");
        RecyclerView list = companies.findViewById(R.id.recyclerCompany);
        assertEquals(2, list.getAdapter().getItemCount());
        // Selecting the first row and then confirming lets the company screen finish with that
        // company as its result.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(companies.findViewById(R.id.btComplete));
        // The company screen's result code and intent go to the find screen, which puts the chosen
        // company's title into the company field.
        shadowOf(find).receiveResult(request, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        assertEquals("헬로전자", text(page, R.id.tv_company));

        ((EditText) page.findViewById(R.id.ed_name)).setText("홍길동");
        ((EditText) page.findViewById(R.id.ed_number)).setText("A1001");
        click(page.findViewById(R.id.lnFindID));
        // The lookup answers asynchronously, so the test waits for the result layout to appear
        // before it reads the found ID.
        waitUntil(() -> shown(page.findViewById(R.id.ll_result)));
        assertEquals("아이디는 hong@example.com입니다.", text(page, R.id.tvResultValue));
    }

    @Test
    public void aSearchOrLookupWithoutAMatchIsTurnedDown() {
        // The company screen is started on its own here because this test checks only its
        // refusals.
        FindCompanyActivity companies = start(FindCompanyActivity.class);
        search(companies, "헬");
        // A one-character key is refused at once with a toast, before any search runs.
        assertEquals("검색어는 두 글자 이상 입력해야 합니다.", toast());
        search(companies, "헬로건설");
        RecyclerView list = companies.findViewById(R.id.recyclerCompany);
        // Tapping the chosen company again takes the choice back.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // After the second tap nothing is selected, so confirming must be refused.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(companies.findViewById(R.id.btComplete));
        assertEquals("기업을 선택하지 않으셨습니다.", toast());
        // The refused confirmation leaves the company screen open instead of finishing it.
        assertFalse(companies.isFinishing());
        search(companies, "없는회사");
        // A key with no match shows the empty view instead of rows.
        assertTrue(shown(companies.findViewById(R.id.tv_empty)));

        FindIDPasswordActivity find = start(FindIDPasswordActivity.class);
        View page = page(find, 0);
        click(page.findViewById(R.id.lnFindID));
        // With no company chosen, the lookup is refused at once; the toast is read without any
        // wait.
        assertEquals("기업을 선택하지 않으셨습니다.", toast());
        Intent picked = new Intent().putExtra("title", "헬로건설").putExtra("id", 2);
        // The pick is delivered straight to the first fragment's onActivityResult with request
        // code 1660 and the title and id extras, so the search screen is skipped.
        find.getSupportFragmentManager().getFragments().get(0).onActivityResult(1660, Activity.RESULT_OK, picked);
        ((EditText) page.findViewById(R.id.ed_name)).setText("홍길동");
        ((EditText) page.findViewById(R.id.ed_number)).setText("A1001");
        click(page.findViewById(R.id.lnFindID));
        // This time the backend finds no match for the company, name and number; the refusal comes
        // after its reply, hence the wait.
        waitUntil(() -> "입력하신 정보와 일치하는 회원이 없습니다.".equals(toast()));
        // A failed lookup leaves the result row hidden.
        assertFalse(shown(page.findViewById(R.id.ll_result)));
    }

    @Test
    public void aNewPasswordIsSetWithTheEmailedCode() {
        LoginActivity login = loginScreen();
        click(login.tvFindIDPassword);
        FindIDPasswordActivity find = next(login, FindIDPasswordActivity.class);
        // The find-password tab switches the pager to its second page.
        click(find.tvFindPassword);
        View page = page(find, 1);

        ((EditText) page.findViewById(R.id.edIDFindPassByEmail)).setText(HONG);
        click(page.findViewById(R.id.btSendEmail));
        // Sending the code is asynchronous; the confirm button turns on only once the send has
        // gone through.
        waitUntil(() -> page.findViewById(R.id.btFindPasswordByEmail).isEnabled());
        ((EditText) page.findViewById(R.id.edEmailConfirm)).setText(AccountApi.sentCode(backend, HONG));
        click(page.findViewById(R.id.btFindPasswordByEmail));
        // A correct code reveals the fields for the new password.
        assertTrue(shown(page.findViewById(R.id.lnFindPasswordByChange)));

        ((EditText) page.findViewById(R.id.edPassByChange)).setText("reset123!");
        ((EditText) page.findViewById(R.id.edPassByChangeConfirm)).setText("reset123!");
        click(page.findViewById(R.id.btFindPasswordChange));
        // Confirming the success dialog finishes the find screen.
        click(dialogButton(R.id.btPositive));
        assertTrue(find.isFinishing());
        // The backend now holds the new password for the account.
        assertEquals("reset123!", backend.accounts().byEmail(HONG).password);
    }

    @Test
    public void aWrongEmailCodeOrPasswordIsTurnedDown() {
        FindIDPasswordActivity find = start(FindIDPasswordActivity.class);
        click(find.tvFindPassword);
        View page = page(find, 1);
        EditText email = page.findViewById(R.id.edIDFindPassByEmail);
        email.setText("hong@");
        click(page.findViewById(R.id.btSendEmail));
        // A malformed address is refused at once, before any call to the backend.
        assertEquals("이메일 형식이 맞지 않습니다. 정확한 이메일 주소를 입력해 주세요.", toast());
        email.setText("nobody@example.com");
        click(page.findViewById(R.id.btSendEmail));
        // An address with no account is refused only after the backend answers, so the test waits
        // for that toast.
        waitUntil(() -> "가입되지 않은 이메일입니다.".equals(toast()));
        // After a refused send the confirm button stays off.
        assertFalse(page.findViewById(R.id.btFindPasswordByEmail).isEnabled());

        email.setText(HONG);
        click(page.findViewById(R.id.btSendEmail));
        waitUntil(() -> page.findViewById(R.id.btFindPasswordByEmail).isEnabled());
        ((EditText) page.findViewById(R.id.edEmailConfirm)).setText("x" + AccountApi.sentCode(backend, HONG));
        click(page.findViewById(R.id.btFindPasswordByEmail));
        assertEquals("인증코드를 다시 확인해주세요.", toast());
        ((EditText) page.findViewById(R.id.edEmailConfirm)).setText(AccountApi.sentCode(backend, HONG));
        // The correct code now opens the password fields used below.
        click(page.findViewById(R.id.btFindPasswordByEmail));

        ((EditText) page.findViewById(R.id.edPassByChange)).setText("reset123!");
        ((EditText) page.findViewById(R.id.edPassByChangeConfirm)).setText("reset124!");
        click(page.findViewById(R.id.btFindPasswordChange));
        // Two different entries are refused before any format check.
        assertEquals("비밀번호가 일치하지 않습니다.", toast());
        ((EditText) page.findViewById(R.id.edPassByChange)).setText("resetreset");
        ((EditText) page.findViewById(R.id.edPassByChangeConfirm)).setText("resetreset");
        // Ten letters pass the length range but have no digit or special character, so the
        // combination rule turns them down.
        click(page.findViewById(R.id.btFindPasswordChange));
        assertEquals("비밀번호는 8자 ~ 20자의 영문과 숫자, 특수문자 조합으로 사용해야 합니다.", toast());
        // Neither refusal reached the backend, so the account keeps the password from the test
        // base.
        assertEquals(PASSWORD, backend.accounts().byEmail(HONG).password);
    }

    /** The view of the pager's page (0 find ID, 1 find password), once shown. */
    private View page(FindIDPasswordActivity find, int index) {
        // Pager fragments and their views are created asynchronously, so the wait checks both that
        // the fragment at the index exists and that its view has been made before either is read.
        waitUntil(() -> find.getSupportFragmentManager().getFragments().size() > index
                && find.getSupportFragmentManager().getFragments().get(index).getView() != null);
        Fragment fragment = find.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    /** Types the key, taps the search button and waits for the list. */
    private void search(FindCompanyActivity companies, String key) {
        ((TextView) companies.findViewById(R.id.edSearchCounselor)).setText(key);
        // Tapping the search icon sends the key typed just before.
        click(companies.findViewById(R.id.imgSearch));
        // The wait expects the search to have opened a loading dialog and holds until that dialog
        // is gone.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Letting the main looper run for 50 ms more lets the list adapter's posted updates reach
        // the RecyclerView before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
