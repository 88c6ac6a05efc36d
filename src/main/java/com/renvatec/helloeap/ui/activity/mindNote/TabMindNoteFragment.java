/*
 * Hosts the mind note screen as three tabs in a FragmentTabHost and sets the main activity's
 * header when its view is created. The second and third tabs need a login: the tab-change listener
 * sends a logged-out user back to the first tab and shows a login dialog. The start tab comes from
 * a stored preference, which is reset to 0 after use. messageFromParentFragmentToActivity lets the
 * third tab's fragment open the second tab on a chosen diary date. newInstance hands out one
 * shared instance held in a static field.
 */
package com.renvatec.helloeap.ui.activity.mindNote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;

import java.util.Set;

public class TabMindNoteFragment extends Fragment implements MindNoteFragment3.OnFragmentInteractionListener {

    MainActivity mainActivity;
    private View mRoot;
    private static TabMindNoteFragment mInstance;
    private View mView;
    private Activity activity;
    private FragmentTabHost mTabHost;
    public String mState;
    private boolean createdTab = false;
    private MainActivity mMainActivity;

    public String getState() {
        Dlog.e("왔나");
        return mState;
    }

    @Override
    public void messageFromParentFragmentToActivity(Long dateLong) {

        Dlog.e("date : " + dateLong);
        // Passes the date to the diary fragment and stores it in preferences, then switches to tab
        // index 1, the second tab; that switch still passes through the login check in the
        // tab-change listener.
        MindNoteFragment2.newInstance().diaryShow(dateLong);
        SharePrefUtils.setMindNoteDate(getActivity(), dateLong);
        mTabHost.setCurrentTab(1);
    }


    public static TabMindNoteFragment newInstance() {
        // Created on the first call only; every later call returns the same object.
        if (mInstance == null) {
            mInstance = new TabMindNoteFragment();
        }
        return mInstance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Dlog.e("requestCode : " + requestCode + "  == resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Dlog.e("onCreate()");
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        Dlog.e("onResume() : " + createdTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dlog.e("onCreateView()");

        // Header changes go through MainActivity's static instance, so that activity must already
        // exist when this view is created.
        mainActivity = MainActivity.getInstance();

        mainActivity.setHideShowRight(2);
        mainActivity.setHideShowHeader(true);
        mainActivity.setTitle("마인드노트", true);
        final Resources res = getResources();

        mView = inflater.inflate(R.layout.fragment_tab_minnote, container, false);
        mTabHost = (FragmentTabHost) mView.findViewById(R.id.tabhost_mindnote);
        // Uses the child fragment manager, so the tab fragments belong to this fragment and are
        // swapped inside fl_content_mindnote.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.fl_content_mindnote);
        // Each title string serves as both the tab tag and its label; the listener below compares
        // tags against these same strings.
        mTabHost.addTab(mTabHost.newTabSpec(res.getString(R.string.mind_note_title1))
                        .setIndicator(getTabIndicator(mTabHost.getContext(), res.getString(R.string.mind_note_title1))),
                MindNoteFragment1.class,
                null);
        // FragmentTabHost builds each tab's fragment from the class when the tab is shown, so the
        // instance returned here only supplies its class.
        mTabHost.addTab(mTabHost.newTabSpec(res.getString(R.string.mind_note_title2))
                        .setIndicator(getTabIndicator(mTabHost.getContext(), res.getString(R.string.mind_note_title2))),
                MindNoteFragment2.newInstance().getClass(),
                null);
        mTabHost.addTab(mTabHost.newTabSpec(res.getString(R.string.mind_note_title3))
                        .setIndicator(getTabIndicator(mTabHost.getContext(), res.getString(R.string.mind_note_title3))),
                MindNoteFragment3.newInstance().getClass(),
                null);

        for (int i = 0; i < mTabHost.getTabWidget().getTabCount(); i++) {
            // Fixes each tab header at 45 dp, e.g. 135 px at density 3.0.
            mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (45 * getResources().getDisplayMetrics().density);
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String str) {
                Dlog.e("str : " + str);

                // Setting tab 0 inside the listener fires it again with the first title, which
                // matches neither check, so the handler does not loop.
                if (!SharePrefUtils.isLogin(getActivity())) { // 로그인 상태가 아닌경우 팝업.
                    if (str.equals(res.getString(R.string.mind_note_title2))) {
                        mTabHost.setCurrentTab(0);
                        showDialogLogin(getActivity());
                    }
                    if (str.equals(res.getString(R.string.mind_note_title3))) {
                        mTabHost.setCurrentTab(0);
                        showDialogLogin(getActivity());
                    }
                }

            }

        });


        // Applied after the listener is set, so a stored start tab of 1 or 2 is also checked for a
        // login.
        int mindNoteType = SharePrefUtils.getMindNoteType(getActivity());
        mTabHost.setCurrentTab(mindNoteType);

        // Reset to 0 so a later view creation opens the first tab unless another screen stores a
        // type again.
        SharePrefUtils.setMindNoteType(getActivity(), 0);

        return mView;
    }


    private View getTabIndicator(Context context, String title) {
        // Each tab header is a fresh copy of the title layout with only its text set.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_tab_minnote_header_title, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(title);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Dlog.e("onActivityCreated()");
        // Only logs the restored keys before passing the state on.
        if (savedInstanceState != null) {
            Set<String> keys = savedInstanceState.keySet();
            for (String key : keys) {
                Dlog.e(key);
            }
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Dlog.e("onPause()");
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Dlog.e("onDestroyView()");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showDialogLogin(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        dialog.setContentView(R.layout.dialog_confirm_payment_3);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog spans the screen width less 30 dp converted to pixels, e.g. 1080 px minus 90
        // px at density 3.0 gives 990 px.
        int dialogWitdh = dm.widthPixels - (int) StringUtils.convertDpToPixel(30, context);
        lp.width = dialogWitdh;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        tvTitle.setText("로그인");
        btPositive.setText("확인");
        btNegative.setText("취소");
        tvMessageBody.setText("로그인이 필요한 서비스 입니다.");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // 로그인 액티비티 호출.
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK clears the current task, including MainActivity, so the
                // login screen starts on an empty back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Touching outside the dialog does not close it; the two buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
