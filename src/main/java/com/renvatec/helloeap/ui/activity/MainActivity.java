/*
 * Runs the app's main screen: a TabHost with five tabs, a side drawer menu, a header bar and a
 * floating button. The fragments of each tab are kept in a per-tab Stack inside mStacks, and only
 * the top one is shown, in the single container R.id.realtabcontent. The tab-change listener
 * either builds a tab's root fragment on its first visit or shows again the top of its stack, and
 * pushFragments and popFragments keep mStacks and the FragmentManager in step. Voucher choices
 * left in the ShareData singleton, push-notification extras and activity results are all routed
 * into tab switches or new screens. Retrofit callbacks fill the promotion dialog and the
 * notification badge, and a broadcast receiver refetches the count while the activity lives.
 */
package com.renvatec.helloeap.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.PromotionPageMsgAdapter;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.common.ShareData;
import com.renvatec.helloeap.model.BusinessPageResponse;
import com.renvatec.helloeap.model.PushResponse;
import com.renvatec.helloeap.model.ReadNotificationResponse;
import com.renvatec.helloeap.ui.activity.counselor.CounselorDetailActivity;
import com.renvatec.helloeap.ui.activity.counselor.CounselorListFragment;
import com.renvatec.helloeap.ui.activity.counselor.DlpWebViewActivity;
import com.renvatec.helloeap.ui.activity.counselor.TabCounselorFragment;
import com.renvatec.helloeap.ui.activity.home.EvaluateSatisfactionWriteActivity;
import com.renvatec.helloeap.ui.activity.home.NotificationActivity;
import com.renvatec.helloeap.ui.activity.home.TabHomeFragment;
import com.renvatec.helloeap.ui.activity.home.TabWorkBookFragment;
import com.renvatec.helloeap.ui.activity.manual.ManualActivity;
import com.renvatec.helloeap.ui.activity.mindNote.TabMindNoteFragment;
import com.renvatec.helloeap.ui.activity.myhello.HelloVoucherActivity;
import com.renvatec.helloeap.ui.activity.myhello.MbtiActivity;
import com.renvatec.helloeap.ui.activity.myhello.MessageActivity;
import com.renvatec.helloeap.ui.activity.myhello.MessageDetailActivity;
import com.renvatec.helloeap.ui.activity.myhello.ReservationDetailActivity;
import com.renvatec.helloeap.ui.activity.myhello.TabMyHelloFragment;
import com.renvatec.helloeap.ui.activity.psynchological.TabPsychologicalTestFragment;
import com.renvatec.helloeap.ui.activity.setting.ChangeUserInfoSetting;
import com.renvatec.helloeap.ui.activity.setting.InquiryActivity;
import com.renvatec.helloeap.ui.activity.setting.NoticeDetailActivity;
import com.renvatec.helloeap.ui.activity.setting.NoticeSettingActivity;
import com.renvatec.helloeap.ui.activity.setting.SettingActivity;
import com.renvatec.helloeap.ui.custom.LinearLayoutThatDetectsSoftKeyboard;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.Utils;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.TimeZone;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the header and drawer rows, and for soft-keyboard changes so the tab bar
 * can be hidden while typing.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, LinearLayoutThatDetectsSoftKeyboard.Listener {
    /**
     * Each title is used three ways: as a TabHost tag, as a key in mStacks and, through
     * getIndexTab, as a tab position.
     */
    public static final String TITLE_HOME = "홈";
    public static final String TITLE_COUNSELOR = "상담하기";
    public static final String TITLE_MY_HELLO = "마이헬로";
    /**
     * Not final because initViews picks one of two titles from the "Y" user type. This must happen
     * before mStacks is keyed and the tabs are built, so that the tag and the stack key stay
     * equal.
     */
    public static String TITLE_PSYCHOLOGICAL = "심리검사";
    public static final String TITLE_SELF_MINDNOTE = "마인드노트";
    public static final String TITLE_SELF_DIAGNOSIS = "자가진단";
    /**
     * Arguments for setHideShowRight, which choose the right-hand header icon.
     */
    public static final int FLAG_RIGHT_BUTTON_HOME = 1;
    public static final int FLAG_RIGHT_BUTTON_EX = 2;
    public static final int FLAG_RIGHT_BUTTON_NONE = 3;
    /**
     * Request code for NotificationActivity, opened from the drawer and the header bell.
     */
    private static final int RESULT_NOTIFICATION = 160;
    /**
     * Set in initViews and cleared in onDestroy, but only while it still points to the instance
     * being destroyed.
     */
    private static MainActivity mMainActivity;
    /**
     * SELECT_VOUCHER goes with HelloVoucherActivity, RESULT_VOUCHER with the voucher web page, and
     * REQUEST_TO_SWITCH_TAG with CounselorDetailActivity.
     */
    private static final int SELECT_VOUCHER = 100;
    private static final int RESULT_VOUCHER = 1369;
    private final int REQUEST_TO_SWITCH_TAG = 1368;
    /**
     * One stack per tab tag, in push order, so the last element is the fragment the tab shows. It
     * must exist before any tab is added, because adding the first tab fires the listener, which
     * reads it.
     */
    public HashMap<String, Stack<Fragment>> mStacks;
    @BindView(R.id.fab1)
    public FloatingActionButton fab_kako;
    /**
     * Text for the popup opened by imgRightEx. It is set when the counselor or psychological tab
     * first builds its root.
     */
    public String exTitle;
    @BindView(R.id.img_slide_menu)
    ImageView imgSlideMenu;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgRight)
    ImageView imgRight;
    @BindView(R.id.imgRightEx)
    ImageView imgRightEx;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.lineLogin)
    LinearLayout lineLogin;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.tvNotificationNumber)
    TextView tvNotificationNumber;
    @BindView(R.id.lnLoginInformation)
    LinearLayout lnLoginInformation;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvVoucherNumber)
    TextView tvVoucherNumber;
    @BindView(R.id.lnMenuHome)
    LinearLayout lnMenuHome;
    @BindView(R.id.lnMenuNotification)
    LinearLayout lnMenuNotification;
    @BindView(R.id.lnMenuMessage)
    LinearLayout lnMenuMessage;
    @BindView(R.id.lnMenuServiceIntro)
    LinearLayout lnMenuServiceIntro;
    @BindView(R.id.lnMenuKakoLink)
    LinearLayout lnMenuKakoLink;
    @BindView(R.id.lnMenuInstagram)
    LinearLayout lnMenuInstagram;
    @BindView(R.id.lnMenuNaver)
    LinearLayout lnMenuNaver;
    @BindView(R.id.lnMenuSetting)
    LinearLayout lnMenuSetting;
    @BindView(R.id.ll_VoucherNumber)
    LinearLayout ll_VoucherNumber;
    @BindView(R.id.ll_VoucherNumberInformation)
    LinearLayout ll_VoucherNumberInformation;
    /**
     * Tag of the tab shown before the current one. The listener uses it to step back when a guest
     * opens a tab that needs login.
     */
    public String mPreviousTab = TITLE_HOME;
    /**
     * These views live inside the promotion dialog. showDialogBusinessAdvertisePage assigns them,
     * and the network callbacks fill them afterwards.
     */
    ImageView imgBackground;
    ImageView imgLogoAdvertise;
    TextView tvMessageAdvertise;
    ListView lv_promotion_msg;
    private PromotionPageMsgAdapter promotionPageMsgAdapter;
    private List<BusinessPageResponse.ListOfPromotionPageLink> promotionPageLinks;
    public TabHost mTabHost;
    /**
     * Looked up again on every tab change, so it stays null until the first change;
     * onSoftKeyboardShown checks for that.
     */
    TabWidget tw;
    DrawerLayout drawer;
    private IntentFilter intentFilter;
    private HandlePushCountReceiver handlePushCountReceiver;
    private String urlPage;
    TabMindNoteFragment mTabMindNoteFragment;
    /**
     * Tag of the visible tab, written only by the tab listener. Back handling, popFragments and
     * onActivityResult all index mStacks by it.
     */
    public String mCurrentTab;
    public int statusHome;
    /**
     * Armed by a first back press on a root screen and disarmed 2000 ms later; a second press
     * within that time ends the process.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * When true, pushFragments commits with commitAllowingStateLoss. useVoucher and RepopFragments
     * set it, and this class never sets it back to false (the else branch writes false only when
     * it already is false).
     */
    boolean mblRePopFragments = false;
    /**
     * When true, the next counselor-tab fragment is given the voucher bundle (counseling=true and
     * vudid) instead of plain arguments.
     */
    boolean isTabCounselor_Voucher = false;
    boolean isTabPsycho = false;
    /**
     * Nothing in this class changes it, so onBackPressed always takes the mind-note branch first.
     */
    private boolean mMindNoteTest = true;
    public boolean mPsyCounselor = false;
    /**
     * The "id" extra of the launch intent. It is the notification record marked read in
     * readNotification and passed as "id" to the message detail screen.
     */
    private int notificationID;

    /**
     * Returns the instance registered by initViews. If none is registered, it constructs an object
     * directly rather than going through the framework.
     */
    public static MainActivity getInstance() {
        if (mMainActivity == null) {
            mMainActivity = new MainActivity();
        }
        return mMainActivity;
    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initVariables() {
    }

    /**
     * Hides the tab bar while the keyboard is up and shows it again when the keyboard closes.
     * Until the first tab change tw is null, and nothing happens.
     */
    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        Dlog.e("onSoftKeyboardShown : " + isShowing);
        if (tw != null) {
            if (isShowing) {
                tw.setVisibility(View.GONE);
            } else {
                tw.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Dlog.e("onStart()");
    }

    /**
     * Results are handled in a fixed order. A notification result is acted on without returning,
     * so it still falls through to the fragment at the end. Voucher selection and tab-switch
     * results return early. Every other result is forwarded to the top fragment of the current
     * tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Dlog.e("requestCode : " + requestCode + " == resultCode : " + resultCode);
        // If the current stack is empty nothing is handled, not even voucher results, because
        // lastElement at the end would throw NoSuchElementException on an empty stack.
        if (mStacks.get(mCurrentTab).size() == 0) {
            Dlog.e("if (mStacks.get(mCurrentTab).size() == 0) ");
            return;
        }
        if (requestCode == RESULT_NOTIFICATION) {
            if (resultCode == RESULT_OK) {
                // The tab switch runs 500 ms after this callback returns. A "type" extra of
                // "psychological" opens tab 3; any other value opens tab 4 (mind note), and
                // missing extras switch nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle b = data.getExtras();
                        if (b != null) {
                            String strType = b.getString("type");
                            if ("psychological".equals(strType)) {
                                setCurrentTab(3);
                            } else {
                                setCurrentTab(4);
                            }
                        }

                    }
                }, 500);
            } else {
                // On cancel or any result other than OK, the badge count is fetched again, but
                // only for a logged-in user.
                if (SharePrefUtils.isLogin(mContext)) {
                    getNotificationCount();
                }
            }

        }
        // The chosen voucher is read back from ShareData, not from the intent, which only has to
        // be non-null.
        if (SELECT_VOUCHER == requestCode && resultCode == RESULT_OK && data != null) {
            receiveResult();
            return;
        }
        // CounselorDetailActivity sends "useVoucher" true when the user should land on the home
        // tab (index 0).
        if (REQUEST_TO_SWITCH_TAG == requestCode && resultCode == RESULT_OK && data != null) {
            Bundle b = data.getExtras();
            if (b != null) {
                boolean goToTab = b.getBoolean("useVoucher", false);
                if (goToTab) {
                    setCurrentTab(0);
                }
            }
            return;
        }
        mStacks.get(mCurrentTab).lastElement().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Collects the type, vudid and counselor id that the voucher screen left in ShareData, and
     * hands them to useVoucher.
     */
    public void receiveResult() {
        int type = ShareData.getInstance().getType();
        int vudid = ShareData.getInstance().getVudId();
        String counselor_id = ShareData.getInstance().getCounselorId();
        useVoucher(type, vudid, counselor_id);
    }

    /**
     * Type picks the destination. 0 opens the counselor list with topic "58". 1 opens the
     * psychological tab with the vudid. 2 opens CounselorDetailActivity for one counselor. 3 opens
     * the counselor tab root. 4 opens the counselor list with topic "100". Any other value only
     * resets the two flags. mblRePopFragments is set first so that the commits below use
     * commitAllowingStateLoss, since this runs from onActivityResult and initViews.
     */
    private void useVoucher(int type, int vudid, String counselor_id) {
        isTabCounselor_Voucher = false;
        mblRePopFragments = true;
        switch (type) {
            case 0:
                // TabHost ignores a switch to the tab already shown, and the check keeps that
                // clear. On an empty stack, switching fires the listener, which pushes the tab
                // root first, so the list pushed next sits above it and back returns to the root.
                if (mTabHost.getCurrentTab() != 1) {
                    mTabHost.setCurrentTab(1);
                }
                Bundle bundle58 = new Bundle();
                bundle58.putString("topic", "58");
                bundle58.putInt("vudid", vudid);
                pushFragments(TITLE_COUNSELOR, new CounselorListFragment(), false, true, bundle58);
                resetVoucherInfo();
                break;
            case 1:
                isTabPsycho = true;
                if (mTabHost.getCurrentTab() != 3) {
                    mTabHost.setCurrentTab(3);
                }
                Bundle bundlePsycho = new Bundle();
                bundlePsycho.putInt("vudid", vudid);
                pushFragments(TITLE_PSYCHOLOGICAL, new TabPsychologicalTestFragment(), false, true, bundlePsycho);
                resetVoucherInfo();
                break;
            case 2:
                isTabCounselor_Voucher = true;
                if (mTabHost.getCurrentTab() != 1) {
                    mTabHost.setCurrentTab(1);
                }
                Bundle bundle = new Bundle();
                // counselor_id must hold a decimal number here, because Integer.valueOf throws
                // NumberFormatException on "" or other text.
                bundle.putInt("counselor_id", Integer.valueOf(counselor_id));
                bundle.putString("topic", "");
                bundle.putInt("vudid", vudid);
                bundle.putBoolean("useVoucher", true);
                Intent intentCounselorDetail = new Intent(mContext, CounselorDetailActivity.class);
                intentCounselorDetail.putExtras(bundle);
                // The reply comes back through REQUEST_TO_SWITCH_TAG in onActivityResult.
                startActivityForResult(intentCounselorDetail, REQUEST_TO_SWITCH_TAG);
                resetVoucherInfo();
                break;
            // ShareData is not reset here. If tab 1 is already shown, goTabCounselor pushes the
            // voucher root at once. Otherwise the switch fires the listener, which reads the flag
            // itself: goTabCounselor on an empty stack, or the branch near the end of the listener
            // on a non-empty one.
            case 3:
                isTabCounselor_Voucher = true;
                if (mTabHost.getCurrentTab() == 1) {
                    goTabCounselor();
                } else {
                    mTabHost.setCurrentTab(1);
                }
                break;
            case 4:
                if (mTabHost.getCurrentTab() != 1) {
                    mTabHost.setCurrentTab(1);
                }
                Bundle bundle100 = new Bundle();
                bundle100.putString("topic", "100");
                bundle100.putInt("vudid", vudid);
                pushFragments(TITLE_COUNSELOR, new CounselorListFragment(), false, true, bundle100);
                resetVoucherInfo();
                break;
        }
    }

    /**
     * Pushes a new TabCounselorFragment onto the counselor stack. With the voucher flag it carries
     * counseling=true and the vudid from ShareData. It then clears the flag and ShareData, so the
     * next entry to the tab is a plain one.
     */
    private void goTabCounselor() {
        if (isTabCounselor_Voucher) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("counseling", true);
            bundle.putInt("vudid", ShareData.getInstance().getVudId());
            pushFragments(TITLE_COUNSELOR, new TabCounselorFragment(), false, true, bundle);
        } else {
            pushFragments(TITLE_COUNSELOR, new TabCounselorFragment(), false, true);
        }
        isTabCounselor_Voucher = false;
        resetVoucherInfo();
    }

    /**
     * Clears the counselor id, type and voucher_click, so initViews will not replay the voucher on
     * the next start. The vudid is left as it is.
     */
    private void resetVoucherInfo() {
        ShareData.getInstance().setCounselorId("");
        ShareData.getInstance().setType(0);
        ShareData.getInstance().setType(0);
        ShareData.getInstance().setVoucher_click(false);
    }

    /**
     * Shows or hides the floating button again when the header text equals the home title.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Dlog.e("onResume()");
        if (tvTitle.getText().toString().equals(TITLE_HOME)) {
            fabCheck(TITLE_HOME);
        }
    }

    /**
     * Unregisters the receiver registered in initViews. The static reference is cleared only if it
     * still points here, so a newer instance is not dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dlog.e("onDestroy()");
        unregisterReceiver(handlePushCountReceiver);
        if (mMainActivity == this) {
            mMainActivity = null;
        }
    }

    /**
     * Steps run in an order that matters. The static reference is set first. The psychological
     * title is chosen before the stacks are keyed, and the stacks are made before the TabHost,
     * whose first addTab runs the listener. Then come the drawer and login views, launch extras,
     * the receiver, the promotion page, the floating button, the time-zone check, any pending
     * voucher and finally "goVoucher".
     */
    @Override
    protected void initViews() {
        Dlog.e("initViews()");
        mMainActivity = this;
        // The stored mind-note date is reset to 0 every time this screen is built.
        SharePrefUtils.setMindNoteDate(mContext, 0L);
        if ("Y".equals(SharePrefUtils.getType(mContext))) {
            TITLE_PSYCHOLOGICAL = "워크북";
        } else {
            TITLE_PSYCHOLOGICAL = "심리검사";
        }

        LinearLayoutThatDetectsSoftKeyboard mainLayout = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.ll_keyboard_state);
        mainLayout.setListener(this);

        NavigationView navView = findViewById(R.id.nav_view);

        imgSlideMenu.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        imgRightEx.setOnClickListener(this);
        lnMenuHome.setOnClickListener(this);
        lnMenuNotification.setOnClickListener(this);
        lnMenuMessage.setOnClickListener(this);
        lnMenuSetting.setOnClickListener(this);
        lnMenuServiceIntro.setOnClickListener(this);
        lnMenuKakoLink.setOnClickListener(this);
        lnMenuNaver.setOnClickListener(this);
        lnMenuInstagram.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
        // Omni users lose that drawer row, and the floating button is relabelled further down.
        boolean isOmniUser = SharePrefUtils.getOmniUser(this);
        if (isOmniUser) {
            lnMenuKakoLink.setVisibility(View.GONE);
        } else {
            lnMenuKakoLink.setVisibility(View.VISIBLE);
            lnMenuNaver.setVisibility(View.VISIBLE);
            lnMenuInstagram.setVisibility(View.VISIBLE);
        }
        //initialise HashMap
        mStacks = new HashMap<String, Stack<Fragment>>();
        mStacks.put(TITLE_HOME, new Stack<Fragment>());
        mStacks.put(TITLE_COUNSELOR, new Stack<Fragment>());
        mStacks.put(TITLE_MY_HELLO, new Stack<Fragment>());
        mStacks.put(TITLE_PSYCHOLOGICAL, new Stack<Fragment>());
        mStacks.put(TITLE_SELF_MINDNOTE, new Stack<Fragment>());


        //initialise TabHost
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // The listener is attached before the tabs are added, so the automatic selection of the
        // first added tab goes through it and builds the home root.
        mTabHost.setOnTabChangedListener(listener);
        mTabHost.setup();

        initializeTabs();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Login decides which drawer header shows. Guests also have the launcher badge count
        // removed.
        if (SharePrefUtils.isLogin(mContext)) {
            lnLoginInformation.setVisibility(View.VISIBLE);
            btLogin.setVisibility(View.GONE);
            lineLogin.setVisibility(View.GONE);

        } else {
            lnLoginInformation.setVisibility(View.GONE);
            btLogin.setVisibility(View.VISIBLE);
            lineLogin.setVisibility(View.VISIBLE);
            ShortcutBadger.removeCount(mContext);
        }

        // Launch extras from a notification. NOTIFICATION_TYPE chooses the screen in
        // handleNotification, and NOTIFICATION_ID is passed on as its pushID. A missing int key
        // reads as 0, which matches no case there, but readNotification is still called.
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            int type = bundle1.getInt("NOTIFICATION_TYPE");
            int notificationID = bundle1.getInt("NOTIFICATION_ID");
            long mindNoteDate = bundle1.getLong("NOTIFICATION_DATE");
            // Must be stored before handleNotification, whose message case (type 2) reads this
            // field.
            this.notificationID  = bundle1.getInt("id");
            handleNotification(type, notificationID, mindNoteDate);

            readNotification(this.notificationID, type);
        }

        // The receiver reacts to two custom actions; it is registered below and unregistered in
        // onDestroy.
        handlePushCountReceiver = new HandlePushCountReceiver();
        intentFilter = new IntentFilter();

        intentFilter.addAction("NOTIFICATION_PUSH");
        intentFilter.addAction("NOTIFICATION_MINDNOTE_PUSH");

        if (SharePrefUtils.isLogin(mContext)) {
            getNotificationCount();
        }
        registerReceiver(handlePushCountReceiver, intentFilter);
        // The promotion page opens at start unless "don't show again" was checked: for a member on
        // every start, for a guest once after the intro or after going on without login.
        if (SharePrefUtils.isLogin(mContext)) {
            if (!SharePrefUtils.isHideFirstBusinessPage(mContext)) {
                getPromotionPage();
            }
        } else if (SharePrefUtils.isFirstHideFirstBusinessPageNotLogin(mContext)
                && !SharePrefUtils.isHideFirstBusinessPageNotLogin(mContext)) {
            getPromotionPageNotLogin();
        }
        fab_kako.setOnClickListener(this);
        if (isOmniUser) {
            fab_kako.setLabelText("옴니핏");
            fab_kako.setScaleType(ImageView.ScaleType.FIT_START);
            fab_kako.setImageResource(R.mipmap.quick_omni_fit);
        } else {
            fab_kako.setLabelText("카카오톡 1:1문의");
            fab_kako.setImageResource(R.mipmap.quickmenu_menu_02);
        }

        // The dialog opens for any non-empty short standard-time name other than exactly
        // "GMT+09:00". The name depends on both the zone and the locale.
        TimeZone tz = TimeZone.getDefault();
        String strCountryTime = tz.getDisplayName(false, TimeZone.SHORT);
        Dlog.e("strCountryTime : " + strCountryTime);
        if (!TextUtils.isEmpty(strCountryTime) && !"GMT+09:00".equals(strCountryTime)) {
            String strLocationTitle = getString(R.string.dialog_locaion_title);
            String strInfo = getString(R.string.dialog_locaion_info);
            showDialogConfirm(mContext, strLocationTitle, strInfo);
        }
        // Replays a voucher chosen before this screen was built, unless the stored type is 999.
        // Without counseling_group_id, types 1 and 2 first become 0. The switch then maps the
        // stored type to a useVoucher type: 1,2→4, 3→2, 6,8→0, 100,101→1, anything else→3.
        // Example: stored 2 without a group id gives 0, then 3, so the counselor tab root opens
        // with the voucher; with a group id, 2 gives 4, the list with topic "100".
        if (ShareData.getInstance().isVoucher_click()) {
            int tab = ShareData.getInstance().getType();
            if (tab != 999) {
                if (!ShareData.getInstance().isCounseling_group_id()) {
                    if (tab == 1 || tab == 2) {
                        tab = 0;
                    }
                }
                switch (tab) {
                    case 1:
                        tab = 4;
                        break;
                    case 2:
                        tab = 4;
                        break;
                    case 3:
                        tab = 2;
                        break;
                    case 6:
                        tab = 0;
                        break;
                    case 8:
                        tab = 0;
                        break;
                    case 100:
                        tab = 1;
                        break;
                    case 101:
                        tab = 1;
                        break;
                    default:
                        tab = 3;
                }
                useVoucher(tab, ShareData.getInstance().getVudId(), ShareData.getInstance().getCounselorId());
            }

        }

        // Runs last, so the voucher web page opens above whatever the steps before have shown.
        if(bundle1 != null && bundle1.getBoolean("goVoucher", false)) {
            gotoVoucherNumberInformation();
        }
    }

    /**
     * A positive color is taken as a color resource id. Zero or a negative value falls back to
     * colorPrimaryDark. Devices before Lollipop are left unchanged.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (color > 0) {
                window.setStatusBarColor(getResources().getColor(color));
            } else {
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }
    }

    /**
     * Finishes this screen so the login screen replaces it.
     */
    @OnClick({R.id.btLogin})
    void gotoLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    /**
     * Records the previous and current tags, then either builds a root fragment on a tab's first
     * visit or shows the tab's top fragment again without pushing it.
     */
    TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            mPreviousTab = mCurrentTab;
            mCurrentTab = tabId;
            tw = (TabWidget) mTabHost.findViewById(android.R.id.tabs);
            Dlog.e("tabId : " + tabId);
            // An empty stack means the first visit, so the tab's root fragment is pushed here.
            if (mStacks.get(tabId).size() == 0) {
                if (tabId.equals(TITLE_HOME)) {
                    MyApplication.globalLgawAdbrix("홈(탭)");
                    pushFragments(tabId, new TabHomeFragment(), false, true);
                    setHideShowRight(FLAG_RIGHT_BUTTON_NONE);
                    setTitle("", false);
                    setHideShowHeader(true);
                } else if (tabId.equals(TITLE_COUNSELOR)) {
                    MyApplication.globalLgawAdbrix("상담분야 선택(탭)");
                    // Users of the "Y" type start the counselor tab at the list, skipping
                    // TabCounselorFragment.
                    if ("Y".equals(SharePrefUtils.getType(mContext))) {
                        pushFragments(tabId, new CounselorListFragment(), false, true);
                    } else {
                        goTabCounselor();
                    }
                    setHideShowRight(FLAG_RIGHT_BUTTON_EX);
                    exTitle = getResources().getString(R.string.comment_select_topic);
                    setHideShowHeader(true);
                    setTitle("상담분야 선택", true);
                } else if (tabId.equals(TITLE_MY_HELLO)) {
                    MyApplication.globalLgawAdbrix("마이헬로(탭)");
                    if (SharePrefUtils.isLogin(mContext)) {
                        pushFragments(tabId, new TabMyHelloFragment(), false, true);
                        fab_kako.setVisibility(View.GONE);
                    } else {
                        // Guests are sent back to the previous tab's index and asked to log in.
                        // The stack stays empty, so the next visit asks again.
                        setCurrentTab(getIndexTab(mPreviousTab));
                        showDialogLogin(mContext);
                    }
                } else if (tabId.equals(TITLE_PSYCHOLOGICAL)) {
                    MyApplication.globalLgawAdbrix("심리검사(탭)");

                    if (SharePrefUtils.isLogin(mContext)) {
                        if ("Y".equals(SharePrefUtils.getType(mContext))) {
                            pushFragments(tabId, new TabWorkBookFragment(), false, true);
                        } else {
                            pushFragments(tabId, new TabPsychologicalTestFragment(), false, true);
                        }
                        setHideShowRight(FLAG_RIGHT_BUTTON_EX);
                        exTitle = getResources().getString(R.string.comment_psychometry);
                    } else {
                        setCurrentTab(getIndexTab(mPreviousTab));
                        showDialogLogin(mContext);
                    }
                } else if (tabId.equals(TITLE_SELF_MINDNOTE)) {
                    MyApplication.globalLgawAdbrix("마인드 노트(탭)");
                    mTabMindNoteFragment = new TabMindNoteFragment();
                    pushFragments(tabId, mTabMindNoteFragment, false, true);
                }
            } else {
                Dlog.e("tabId :  else ");
                // Coming back to a counselor tab deeper than its root drops one level first.
                // Example: [A,B,C] becomes [A,B], and B is shown by the push below.
                if (mStacks.get(TITLE_COUNSELOR).size() > 1 && tabId.equals(TITLE_COUNSELOR)) {
                    popFragments();
                }
                // A voucher waiting for the counselor tab is handed to the fragment already on
                // top, and ShareData is cleared afterwards.
                if (tabId.equals(TITLE_COUNSELOR) && isTabCounselor_Voucher) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("counseling", true);
                    bundle.putInt("vudid", ShareData.getInstance().getVudId());
                    pushFragments(tabId, mStacks.get(tabId).lastElement(), false, false, bundle);
                    resetVoucherInfo();
                } else {
                    pushFragments(tabId, mStacks.get(tabId).lastElement(), false, false);
                }
            }

        }
    };

    /**
     * The order of addTab fixes the indexes used by setCurrentTab and getIndexTab: 0 home, 1
     * counselor, 2 my hello, 3 psychological, 4 mind note. Every tab returns the same content
     * view, so only the fragment placed in realtabcontent changes. Adding the first tab selects it
     * and runs the listener.
     */
    public void initializeTabs() {
        TabHost.TabSpec spec;

//메인 홈 탭
        spec = mTabHost.newTabSpec(TITLE_HOME);
        mTabHost.setCurrentTab(1);
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        spec.setIndicator(getTabIndicator(MainActivity.this, TITLE_HOME, R.drawable.ic_widget_home));
        mTabHost.addTab(spec);

//상담하기 탭
        spec = mTabHost.newTabSpec(TITLE_COUNSELOR);
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        spec.setIndicator(getTabIndicator(MainActivity.this, TITLE_COUNSELOR, R.drawable.ic_widget_counselor));
        mTabHost.addTab(spec);
//마이헬로 탭
        spec = mTabHost.newTabSpec(TITLE_MY_HELLO);
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        spec.setIndicator(getTabIndicator(MainActivity.this, TITLE_MY_HELLO, R.drawable.ic_widget_my));
        mTabHost.addTab(spec);
//심리검사 탭
        spec = mTabHost.newTabSpec(TITLE_PSYCHOLOGICAL);
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        spec.setIndicator(getTabIndicator(MainActivity.this, TITLE_PSYCHOLOGICAL, R.drawable.ic_psychological));
        mTabHost.addTab(spec);

//마인드 노트 탭
        spec = mTabHost.newTabSpec(TITLE_SELF_MINDNOTE);
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        spec.setIndicator(getTabIndicator(MainActivity.this, TITLE_SELF_MINDNOTE, R.drawable.ic_mind_note));
        mTabHost.addTab(spec);
        // A launch intent with a "type" extra opens tab 2.
        if (getIntent().hasExtra("type")) {
            mTabHost.setCurrentTab(2);
        }
    }

    /**
     * Applies the same "type" rule to an intent delivered to the running instance. The intent
     * returned by getIntent is not changed here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("type")) {
            mTabHost.setCurrentTab(2);
        }
    }

    /**
     * Maps a tab tag to its position from initializeTabs. Any unknown name, and the home tag, give
     * 0.
     */
    private int getIndexTab(String tabName) {
        if (tabName.equals(TITLE_HOME)) {
            return 0;
        } else if (tabName.equals(TITLE_COUNSELOR)) {
            return 1;
        } else if (tabName.equals(TITLE_MY_HELLO)) {
            return 2;
        } else if (tabName.equals(TITLE_PSYCHOLOGICAL)) {
            return 3;
        } else if (tabName.equals(TITLE_SELF_MINDNOTE)) {
            return 4;
        }
        return 0;
    }


    /**
     * Dispatches by view id for the header icons, the floating button and the drawer rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLogo:
                // Starts the companion app if it is installed; otherwise opens its store page
                // through a market: URI.
                boolean isHello = Utils.getInstallPackage(getApplicationContext(), "com.renvatec.hello");
                if (isHello) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.renvatec.hello");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("market://details?id=com.renvatec.hello"));
                    startActivity(intent);
                }

                break;
            case R.id.fab1:
                MyApplication.globalLgawAdbrix("카카오톡 1:1문의(플로팅)");
                Dlog.e("ivKakao click");
                boolean isOmniUser = SharePrefUtils.getOmniUser(this);
                Dlog.e("isOmniUser : " + isOmniUser);
                // For omni users the button starts the external app, then finishes this screen and
                // kills the process. If that app is missing, only a toast is shown.
                if (isOmniUser) {
                    // 옴니핏
                    boolean isInstall = Utils
                            .isPackageInstalled(
                                    "com.omnicns.omnifit.mindcare.personalize",
                                    getPackageManager());
                    if (isInstall) {
                        String packageName = "com.omnicns.omnifit.mindcare.personalize";
                        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        showToast("옴니 앱을 확인하세요.");
                    }
                } else {
                    // 기존
                    String strURL = "http://pf.kakao.com/_SampleChannel";
                    Intent intentKako = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                    startActivity(intentKako);
                }
                break;
            case R.id.lnMenuHome:
                // Every drawer row closes the drawer before it starts its screen.
                drawer.closeDrawer(GravityCompat.START);
                MyApplication.globalLgawAdbrixFirstTime("공지사항(메뉴)");
                MyApplication.globalLgawAdbrix("공지사항(메뉴)");
                startActivity(new Intent(mContext, NoticeSettingActivity.class));
                break;
            case R.id.lnMenuNotification:
                drawer.closeDrawer(GravityCompat.START);
                MyApplication.globalLgawAdbrix("알림(메뉴)");
                startActivityForResult(new Intent(mContext, NotificationActivity.class), RESULT_NOTIFICATION);
                break;
            case R.id.lnMenuMessage:
                drawer.closeDrawer(GravityCompat.START);
                MyApplication.globalLgawAdbrix("쪽지함(메뉴)");
                // Guests are sent to login with the task cleared, so this screen is gone.
                if (SharePrefUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, MessageActivity.class));
                } else {
                    Intent intent1 = new Intent(mContext, LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                }
                break;
            case R.id.lnMenuServiceIntro:
                drawer.closeDrawer(GravityCompat.START);
                MyApplication.globalLgawAdbrixFirstTime("이용방법(메뉴)");
                MyApplication.globalLgawAdbrix("이용방법(메뉴)");
                Dlog.e("이용방법");
                Intent intent = new Intent(mContext, ManualActivity.class);
                intent.putExtra("position", 2);
                startActivity(intent);
                break;
            case R.id.lnMenuKakoLink:
                Dlog.e("ivKakao click");
                drawer.closeDrawer(GravityCompat.START);
                MyApplication.globalLgawAdbrix("카카오 플러스 친구 추가(메뉴)");
                String strURL = "http://pf.kakao.com/_SampleChannel";
                Intent intentKako = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                startActivity(intentKako);
                break;
            case R.id.lnMenuNaver:
                Dlog.e("lnMenuNaver click");
                drawer.closeDrawer(GravityCompat.START);
                MyApplication.globalLgawAdbrix("네이버 추가(메뉴)");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.naver.com/samplebrand")));
                break;
            case R.id.lnMenuInstagram:
                Dlog.e("lnMenuInstagram click");
                drawer.closeDrawer(GravityCompat.START);
                MyApplication.globalLgawAdbrix("인스타그램 추가(메뉴)");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/samplebrand/?hl=ko")));
                break;
            case R.id.lnMenuSetting:
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            // Opening the drawer refreshes the voucher count; users of the "Y" type always see 0.
            case R.id.img_slide_menu:
                drawer.openDrawer(GravityCompat.START);
                Dlog.e("SharePrefUtils.getVoucher(mContext) : " + SharePrefUtils.getVoucher(mContext));
                if ("Y".equals(SharePrefUtils.getType(mContext))) {
                    tvVoucherNumber.setText("이용권 : 0 매");
                } else {
                    tvVoucherNumber.setText("이용권 : " + SharePrefUtils.getVoucher(mContext) + "매");
                }
                break;
            case R.id.imgRight:
                startActivityForResult(new Intent(mContext, NotificationActivity.class), RESULT_NOTIFICATION);
                break;

            // Shows exTitle in a popup anchored to the tapped icon.
            case R.id.imgRightEx:
                Utils.displayPopupWindow(v, mContext, exTitle);
                break;
        }
    }

    /**
     * Builds a login URL from the stored name, the birth date with dashes removed (e.g.
     * "1990-01-02" becomes "19900102") and the user id, then opens it in a browser.
     */
    private void moveToWebBrowser() {
        String site_url = "https://membership.sample-service.example/login.do?" +
                "name=" + SharePrefUtils.getFullName(mContext)
                + "&birthDate=" + SharePrefUtils.getBirthDay(mContext).replace("-", "")
                + "&key=" + SharePrefUtils.getUserId(mContext);

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site_url)));
    }

    /**
     * Index as laid out in initializeTabs. The listener fires only when the index differs from the
     * current tab.
     */
    public void setCurrentTab(int val) {
        mTabHost.setCurrentTab(val);
    }

    /**
     * With shouldAdd the fragment is pushed onto the tag's stack. With false it is only shown
     * again, as the listener does for a stack's top. The arguments are always replaced by an empty
     * Bundle, so callers that need arguments use the Bundle overload.
     */
    public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        if (shouldAdd)
            mStacks.get(tag).push(fragment);
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (shouldAnimate)
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ft.replace(R.id.realtabcontent, fragment);
        Dlog.e("pushFragments() mblRePopFragments : " + mblRePopFragments);
        Dlog.e("pushFragments() tag : " + tag);
        // The commit mode follows mblRePopFragments: state loss is allowed once a voucher or repop
        // flow has set it.
        if (mblRePopFragments) {
            ft.commitAllowingStateLoss();
        } else {
            mblRePopFragments = false;
            ft.commit();
        }
        if (tag.equals(TITLE_HOME)) {
            fab_kako.setVisibility(View.VISIBLE);

        } else {
            fab_kako.setVisibility(View.GONE);
        }
        fabCheck(tag);
    }

    /**
     * Same as the overload above, except that a non-null bundle becomes the arguments and a null
     * one leaves the existing arguments.
     */
    public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd, Bundle bundle) {
        if (bundle != null)
            fragment.setArguments(bundle);
        if (shouldAdd) {
            mStacks.get(tag).push(fragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (shouldAnimate)
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ft.replace(R.id.realtabcontent, fragment);
        if (mblRePopFragments) {
            ft.commitAllowingStateLoss();
        } else {
            mblRePopFragments = false;
            ft.commit();
        }

        fabCheck(tag);
    }

    /**
     * Shows the floating button for the home tag and hides it for every other tag.
     */
    public void fabCheck(String tag) {
        if (tag.equals(TITLE_HOME)) {
            fab_kako.setVisibility(View.VISIBLE);
        } else {
            fab_kako.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the fragment just below the top of the current stack, then pops the top. It needs at
     * least two entries; with one, elementAt(-1) throws. Example: [A,B,C] shows B and leaves
     * [A,B].
     */
    public void popFragments() {
        Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);
        mStacks.get(mCurrentTab).pop();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.realtabcontent, fragment);
        transaction.commit();
    }

    /**
     * Leaves the counselor stack topped by a CounselorListFragment with topic "58". With more than
     * one entry it pops one and pushes the list. With one it pushes the list onto the root. With
     * none it pushes a TabCounselorFragment root first. Then it selects tab 1. Example: [A,B,C]
     * shows B, then becomes [A,B,List].
     */
    public void RepopFragments_test() {
        Dlog.e("RepopFragments_test() : " + mStacks.get(TITLE_COUNSELOR).size());
        exTitle = getResources().getString(R.string.comment_select_topic);
        if (mStacks.get(TITLE_COUNSELOR).size() > 1) {
            Dlog.e("RepopFragments_test() : if");
            Fragment fragment = mStacks.get(TITLE_COUNSELOR).elementAt(mStacks.get(TITLE_COUNSELOR).size() - 2);
            mStacks.get(TITLE_COUNSELOR).pop();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.realtabcontent, fragment);
            transaction.commitAllowingStateLoss();
            Bundle bundle58 = new Bundle();
            bundle58.putString("topic", "58");
            pushFragments(TITLE_COUNSELOR, new CounselorListFragment(), false, true, bundle58);
        } else if (mStacks.get(TITLE_COUNSELOR).size() == 1) {
            Dlog.e("RepopFragments_test() : else if");
            Bundle bundle58 = new Bundle();
            bundle58.putString("topic", "58");
            pushFragments(TITLE_COUNSELOR, new CounselorListFragment(), false, true, bundle58);
        } else {
            Dlog.e("RepopFragments_test() : else");
            pushFragments(TITLE_COUNSELOR, new TabCounselorFragment(), false, true);
            Bundle bundle58 = new Bundle();
            bundle58.putString("topic", "58");
            pushFragments(TITLE_COUNSELOR, new CounselorListFragment(), false, true, bundle58);
        }
        mTabHost.setCurrentTab(1);
    }

    /**
     * Pops one level off the counselor stack when it holds more than one, sets mblRePopFragments
     * so later pushes allow state loss, and selects the home tab.
     */
    public void RepopFragments() {
        Dlog.e("RepopFragments() : " + mStacks.get(TITLE_COUNSELOR).size());
        Dlog.e("RepopFragments() mCurrentTab : " + mCurrentTab);
        if (mStacks.get(TITLE_COUNSELOR).size() > 1) {

            Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);
            mStacks.get(TITLE_COUNSELOR).pop();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.realtabcontent, fragment);
            transaction.commitAllowingStateLoss();
        }
        mblRePopFragments = true;
        mTabHost.setCurrentTab(0);
    }

    /**
     * An open drawer is closed, but the press is still handled below rather than consumed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // On the mind-note tab, back never pops fragments; it only counts toward the double-press
        // exit.
        if (mMindNoteTest) {
            if (mCurrentTab.equals(TITLE_SELF_MINDNOTE)) {
                if (doubleBackToExitPressedOnce) {
                    // A second press within 2000 ms kills the process, so the lines after it never
                    // run.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                this.doubleBackToExitPressedOnce = true;
                showToast("한번 더 클릭하시면 앱을 종료합니다.");
                /* 2초 후 doubleBackToExitPressedOnce를 false로 변경 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            } else {
                processBackPress();
            }
        } else {
            processBackPress();
        }
    }

    /**
     * The top fragment gets the press first; it must be a BaseFragment, and true means it consumed
     * the press. Otherwise a root screen (stack size 1) arms or fires the double-press exit, and a
     * deeper stack pops one level. The current stack must not be empty.
     */
    public void processBackPress() {
        if (!((BaseFragment) mStacks.get(mCurrentTab).lastElement()).onBackPressed()) {
            if (mStacks.get(mCurrentTab).size() == 1) {
                if (doubleBackToExitPressedOnce) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                this.doubleBackToExitPressedOnce = true;
                showToast("한번 더 클릭하시면 앱을 종료합니다.");
                /* 2초 후 doubleBackToExitPressedOnce를 false로 변경 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            } else {

                popFragments();


            }
        }
    }


    /**
     * Builds one tab button from item_widget with its icon and title. Text colors come from a
     * ColorStateList XML; a parse error is ignored and leaves the default color, and both parsers
     * are closed in finally.
     */
    private View getTabIndicator(Context context, String title, int icon) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_widget, null);
        ImageView img = (ImageView) view.findViewById(R.id.img_tab);
        img.setImageResource(icon);
        TextView tv = (TextView) view.findViewById(R.id.txt_tab);
        tv.setText(title);
        XmlResourceParser parser = getResources().getXml(R.xml.tabhot_change_text_color);
        XmlResourceParser parser2 = getResources().getXml(R.xml.tabhot_change_line_color);
        try {
            ColorStateList stateList = ColorStateList.createFromXml(getResources(), parser);
            tv.setTextColor(stateList);
        } catch (Exception e) {
        } finally {
            parser.close();
            parser2.close();
        }
        return view;
    }


    /**
     * Builds a full-screen dialog and assigns its view fields, list and adapter. Callers must call
     * this before loading images or links into those fields. The checkbox stores its state under
     * the member key or the guest key, chosen by login, so unchecking writes false again.
     */
    private void showDialogBusinessAdvertisePage(final boolean login) {
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_business_advertise_page);

        imgBackground = (ImageView) dialog.findViewById(R.id.imgBackground);
        imgLogoAdvertise = (ImageView) dialog.findViewById(R.id.imgLogoAdvertise);
        tvMessageAdvertise = (TextView) dialog.findViewById(R.id.tvMessageAdvertise);
        LinearLayout lnClose = (LinearLayout) dialog.findViewById(R.id.lnClose);
        lv_promotion_msg = (ListView) dialog.findViewById(R.id.lv_promotion_msg);

        promotionPageLinks = new ArrayList<>();
        promotionPageMsgAdapter = new PromotionPageMsgAdapter(
                mContext,
                R.layout.item_pormotion_page_msg,
                promotionPageLinks
        );
        lv_promotion_msg.setAdapter(promotionPageMsgAdapter);

        lnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        CheckBox cbHideBusinessPage = (CheckBox) dialog.findViewById(R.id.cbHideBusinessPage);
        cbHideBusinessPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (login) {
                    SharePrefUtils.setHideBusinessPage(mContext, isChecked);
                } else {
                    SharePrefUtils.setHideBusinessPageNotLogin(mContext, isChecked);
                }
            }
        });
        dialog.show();
    }

    /**
     * true shows the text title in place of the logo. false shows the logo and leaves the old text
     * in tvTitle.
     */
    public void setTitle(String title, boolean blShow) {
        if (blShow) {
            tvTitle.setVisibility(View.VISIBLE);
            imgLogo.setVisibility(View.GONE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
            imgLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the icons' space in the header. HOME shows the bell and shows the badge only
     * when the stored count is above 0 for a logged-in user, but never hides it. Any flag other
     * than the three does nothing.
     */
    public void setHideShowRight(int flag) {
        switch (flag) {
            case FLAG_RIGHT_BUTTON_HOME:
                imgRight.setVisibility(View.VISIBLE);
                imgRightEx.setVisibility(View.INVISIBLE);
                if (SharePrefUtils.getNotificationCount(mContext) > 0 && SharePrefUtils.isLogin(mContext)) {
                    tvNotificationNumber.setVisibility(View.VISIBLE);
                }
                break;
            case FLAG_RIGHT_BUTTON_EX:
                imgRight.setVisibility(View.INVISIBLE);
                imgRightEx.setVisibility(View.VISIBLE);
                tvNotificationNumber.setVisibility(View.INVISIBLE);
                break;
            case FLAG_RIGHT_BUTTON_NONE:
                imgRight.setVisibility(View.INVISIBLE);
                imgRightEx.setVisibility(View.INVISIBLE);
                tvNotificationNumber.setVisibility(View.INVISIBLE);
                break;

        }

    }

    /**
     * GONE removes the header's space as well as hiding it.
     */
    public void setHideShowHeader(boolean blShow) {

        if (blShow) {
            rlHeader.setVisibility(View.VISIBLE);
        } else {
            rlHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Shows progress and fetches the member promotion page with the stored token. The dialog opens
     * only for status 200 with isShow 1, and it is built before Picasso loads into its fields. Any
     * exception, such as a null body or data, is caught and logged.
     */
    public void getPromotionPage() {
        Dlog.e("getPromotionPage()");
        showProgressDialog();
        LogUtils.LogE("PromotionPage", "start");
        apiInterface.getPromotionPage(SharePrefUtils.getToken(mContext)).enqueue(new Callback<BusinessPageResponse>() {
            @Override
            public void onResponse(Call<BusinessPageResponse> call, Response<BusinessPageResponse> response) {

                LogUtils.LogE("PromotionPage", response.toString());
                closeProgressDialog();

                try {
                    int status = response.body().getStatus();
                    int type = 200;
                    if (status == type) {
                        BusinessPageResponse.Data data = response.body().getData();

                        if (data.getIsShow() == 1) {

                            showDialogBusinessAdvertisePage(true);
                            String strBKimg = data.getBackgroundUrl();
                            String strLogoImg = data.getLogoUrl();

                            Picasso.with(mContext)
                                    .load(strBKimg)
                                    .into(imgBackground);
                            Picasso.with(mContext)
                                    .load(strLogoImg)
                                    .into(imgLogoAdvertise);
                            promotionPageLinks.clear();
                            promotionPageLinks.addAll(data.getListOfPromotionPageLink());
                            promotionPageMsgAdapter.notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressLint("TrulyRandom")
            @Override
            public void onFailure(Call<BusinessPageResponse> call, Throwable t) {
                closeProgressDialog();
                LogUtils.LogE("PromotionPage", t.getMessage());
            }
        });
    }

    /**
     * Guest version of the promotion fetch. The first-time guest flag is cleared on every outcome
     * (response, parse error or network failure), so the request is not repeated on later starts
     * until the flag is set again.
     */
    public void getPromotionPageNotLogin() {
        Dlog.e("getPromotionPageNotLogin()");
        showProgressDialog();
        LogUtils.LogE("PromotionPage", "start");
        apiInterface.getPromotionPageNotLogin().enqueue(new Callback<BusinessPageResponse>() {
            @Override
            public void onResponse(Call<BusinessPageResponse> call, Response<BusinessPageResponse> response) {

                LogUtils.LogE("PromotionPage", response.toString());
                Dlog.e("getPromotionPageNotLogin() onResponse");
                SharePrefUtils.setFirstHideBusinessPageNotLogin(mContext, false);

                closeProgressDialog();

                try {
                    int status = response.body().getStatus();

                    int type = 200;
                    if (status == type) {

                        BusinessPageResponse.Data data = response.body().getData();
                        // Unlike the member version, a null data block is skipped here without
                        // throwing.
                        if (data != null) {
                            if (data.getIsShow() == 1) {

                                showDialogBusinessAdvertisePage(false);
                                String strBKimg = data.getBackgroundUrl();
                                String strLogoImg = data.getLogoUrl();
                                Picasso.with(mContext)
                                        .load(strBKimg)
                                        .into(imgBackground);
                                Picasso.with(mContext)
                                        .load(strLogoImg)
                                        .into(imgLogoAdvertise);
                                promotionPageLinks.clear();
                                promotionPageLinks.addAll(data.getListOfPromotionPageLink());
                                promotionPageMsgAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    SharePrefUtils.setFirstHideBusinessPageNotLogin(mContext, false);
                    e.printStackTrace();
                }
            }

            @SuppressLint("TrulyRandom")
            @Override
            public void onFailure(Call<BusinessPageResponse> call, Throwable t) {
                closeProgressDialog();
                SharePrefUtils.setFirstHideBusinessPageNotLogin(mContext, false);
                LogUtils.LogE("PromotionPage", t.getMessage());
            }
        });
    }

    /**
     * Refreshes the drawer's voucher count and greeting from stored preferences; users of the "Y"
     * type always see a count of 0.
     */
    public void updateMainInformation() {

        if ("Y".equals(SharePrefUtils.getType(mContext))) {
            tvVoucherNumber.setText("이용권 : 0 매");
        } else {
            tvVoucherNumber.setText("이용권 : " + SharePrefUtils.getVoucher(mContext) + "매");
        }
        tvUsername.setText(SharePrefUtils.getFullName(mContext) + " 님! 반갑습니다.");
    }

    /**
     * The launcher badge always gets the total. The number in the header shows only while the home
     * tab is current. A total of 0 or below hides it on any tab.
     */
    public void updateNotification(int total) {
        Dlog.e("Badger updateNotification : " + total);
        if (total > 0) {
            ShortcutBadger.applyCount(mContext, total);
            if (mCurrentTab.equals(TITLE_HOME)) {
                tvNotificationNumber.setVisibility(View.VISIBLE);
                tvNotificationNumber.setText("" + total);
            }
        } else {

            ShortcutBadger.applyCount(mContext, total);
            tvNotificationNumber.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the screen matching the push type. Ids are sent as strings through "" concatenation,
     * e.g. 42 becomes "42". Type 5 is not handled here but in readNotification once the server
     * replies. Types 0, 13 and above, and any other type without a case, do nothing.
     */
    private void handleNotification(int type, int pushID, long mindNoteDate) {
        Dlog.e("handleNotification : " + type);
        Dlog.e("handleNotification mindNoteDate : " + mindNoteDate);
        Intent intent;
        switch (type) {
            case 1:
                //예약
                intent = new Intent(this, ReservationDetailActivity.class);
                intent.putExtra("ID_DETAIL_RESERVATION", "" + pushID);
                startActivity(intent);
                break;
            case 2:
                //쪽지
                intent = new Intent(this, MessageDetailActivity.class);
                intent.putExtra("message_id", "" + pushID);
                // Reads the notificationID field, which initViews stores before calling this
                // method.
                intent.putExtra("id", "" + notificationID);
                intent.putExtra("where", 0);
                startActivity(intent);
                break;
            case 3:
                //Q&A 문의하기
                MyApplication.globalLgawAdbrix("1:1문의(푸쉬알림)");
                intent = new Intent(this, InquiryActivity.class);
                startActivity(intent);

                break;

            case 4:
                //공지사항
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("message_id", "" + pushID);
                startActivity(intent);
                break;
            case 6:
                startActivity(new Intent(this, MbtiActivity.class));
                break;
            // Opens the psychological tab and sets a stored flag for the screen there.
            case 7:
                // 심리검사 탭
                setCurrentTab(3);
                SharePrefUtils.setPushPsychologicalTest(mContext, true);
                break;
            case 8:
                MyApplication.globalLgawAdbrix("마인드 노트(푸쉬알림)");
                startActivity(new Intent(this, MbtiActivity.class));
                break;
            case 9:
                // 홈
                setCurrentTab(0);
                break;
            case 10:
                intent = new Intent(this, CounselorDetailActivity.class);
                intent.putExtra("counselor_id", "" + pushID);
                startActivity(intent);
                break;
            case 11:
                // 바우처
                startActivityForResult(new Intent(this, HelloVoucherActivity.class), SELECT_VOUCHER);
                break;
            case 12:
                MyApplication.globalLgawAdbrix("마인드 노트(푸쉬알림)");
                // Opens the mind-note tab and stores mind-note type 2.
                setCurrentTab(4);
                SharePrefUtils.setMindNoteType(mContext, 2);
                //마인드 노트 상담자 답변 알림
                break;
        }
    }

    /**
     * Fetches the unread total with the stored token, stores it and updates the badge. Network
     * failures are ignored and parse exceptions are only logged. It is called from initViews,
     * onActivityResult and the receiver.
     */
    public void getNotificationCount() {
        apiInterface.getPushCount(SharePrefUtils.getToken(mContext)).enqueue(new Callback<PushResponse>() {
            @Override
            public void onResponse(Call<PushResponse> call, Response<PushResponse> response) {
                try {
                    int status = response.body().getStatus();
                    int type = 200;
                    if (status == type) {
                        Integer nAlarm = response.body().getData().getTotal();
                        SharePrefUtils.setNotificationCount(mContext, nAlarm);
                        updateNotification(nAlarm);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressLint("TrulyRandom")
            @Override
            public void onFailure(Call<PushResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Marks the notification with this id as read on the server. Only for type 5, the reply's
     * existsRating decides the next step: 1 shows an "already done" toast, and any other value
     * opens the satisfaction form with type "N".
     */
    private void readNotification(int messageID, final int type) {
        String token = SharePrefUtils.getToken(mContext);
        String messageID1 = String.valueOf(messageID);
        Call<ReadNotificationResponse> call = apiInterface.readNotification(token, messageID1);
        call.enqueue(new Callback<ReadNotificationResponse>() {
            @SuppressLint("TrulyRandom")
            @Override
            public void onResponse(Call<ReadNotificationResponse> call, Response<ReadNotificationResponse> responseReadNotification) {
                try {
                    if (responseReadNotification.body().getStatus() == 200) {
                        if (type == 5) {
                            if (responseReadNotification.body().getData().getExistsRating() == 1) {
                                showToast("이미 완료한 평가입니다.");
                            } else {
                                Intent intent = new Intent(mContext, EvaluateSatisfactionWriteActivity.class);
                                intent.putExtra("type", "N");
                                startActivity(intent);
                            }
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReadNotificationResponse> call, Throwable t) {
                LogUtils.LogE("ReadNotification", "onFailure");
            }
        });
    }

    /**
     * context must be an Activity, because of the cast used to read the display. The width is the
     * screen width less 30 dp: e.g. if 30 dp converts to 90 px, a 1080 px screen gives a 990 px
     * dialog. Confirm opens login with the task cleared, and a touch outside does not dismiss the
     * dialog.
     */
    public void showDialogLogin(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_payment_3);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // 화면 너비에서 좌우 여백만큼 뺀 너비

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        lp.width = metrics.widthPixels - (int) StringUtils.convertDpToPixel(30, context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);

        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        tvTitle.setText("로그인");
        btPositive.setText("확인");
        btNegative.setText("취소");

        tvMessageBody.setText("로그인이 필요한 서비스입니다.");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent1 = new Intent(mContext, LoginActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Opens the voucher picker; its reply is routed through SELECT_VOUCHER and receiveResult.
     */
    @OnClick({R.id.ll_VoucherNumber})
    void gotoVoucherNumber() {
        drawer.closeDrawer(GravityCompat.START);
        startActivityForResult(new Intent(mContext, HelloVoucherActivity.class), SELECT_VOUCHER);
    }

    /**
     * Opens the voucher web page for RESULT_VOUCHER. onActivityResult has no branch for that code,
     * so the reply goes to the current tab's top fragment.
     */
    @OnClick({R.id.ll_VoucherNumberInformation})
    public void gotoVoucherNumberInformation() {
        drawer.closeDrawer(GravityCompat.START);
        Intent intentEap = new Intent(MainActivity.this, DlpWebViewActivity.class);
        intentEap.putExtra("URL", "https://admin.sample-service.example/mobile/charge_eap_coupon");
        intentEap.putExtra("Y", "Y");
        intentEap.putExtra("levelVip", 2);
        startActivityForResult(intentEap, RESULT_VOUCHER);
    }

    /**
     * Opens the user-info settings when the greeting is tapped.
     */
    @OnClick({R.id.tvUsername})
    void gotoUsername() {
        startActivity(new Intent(mContext, ChangeUserInfoSetting.class));
    }

    /**
     * Same sizing as showDialogLogin, with a single button that only dismisses. strInfo is
     * rendered as HTML through StringUtils.fromHtml.
     */
    private void showDialogConfirm(final Context context, String strTitle, String strInfo) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // 화면 너비에서 좌우 여백만큼 뺀 너비

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        lp.width = metrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);

        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvTitle.setText(strTitle);
        tvMessageBody.setText(StringUtils.fromHtml(strInfo));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Inner, non-static class so it can call this activity's methods. The two action checks are
     * independent. "NOTIFICATION_PUSH" refetches the count, and "NOTIFICATION_MINDNOTE_PUSH" shows
     * a toast about a counselor reply.
     */
    public class HandlePushCountReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NOTIFICATION_PUSH")) {
                getNotificationCount();
            }
            if (intent.getAction().equals("NOTIFICATION_MINDNOTE_PUSH")) {
                showToast("상담사가 댓글을 작성했습니다.");
            }
        }

    }

}
