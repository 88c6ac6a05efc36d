/*
 * Shows and edits the signed-in user's mind note for one day, and picks that day from a calendar
 * dialog. onCreateView binds both panels and settles mSelectDate, which is today unless a stored
 * timestamp overrides it. It then loads that day's entries, and the response picks create or view
 * mode through setMod. Save, edit, delete and sympathy taps each call the server with the saved
 * token, refill mMindnoteEntities and call setMod again. A calendar tap first fetches the month's
 * note days, then shows a fresh calendar dialog; picking a day there reloads that day. Every
 * request shares the one progress dialog, which its callback closes.
 */
package com.renvatec.helloeap.ui.activity.mindNote;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.model.MindNoteAllResponse;
import com.renvatec.helloeap.model.MindNoteByDateResponse;
import com.renvatec.helloeap.model.MindNoteSympathyResponse;
import com.renvatec.helloeap.model.MindnoteEntities;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.counselor.CounselorDetailActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.renvatec.helloeap.util.Utils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.WeekdayArrayAdapter;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MindNoteFragment2 extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Held statically, so newInstance hands back the same fragment object after the first call.
     * Its fields keep their values between uses until onCreateView rebinds the views and resets
     * mSelectDate.
     */
    private static MindNoteFragment2 mInstance = null;
    private View mRootView;
    protected MyApplication mApplication;
    /**
     * Set to the host activity in onCreateView. Requests, dialogs and toasts all read it, so none
     * of them may run before the view is created.
     */
    protected Context mContext;
    //0이면 등록, 1이면 보기, 2면 수정
    public static final int CREATE = 0;
    public static final int VIEW = 1;
    public static final int EDIT = 2;

    /**
     * Current mode, written only by setMod. onClick reads it to decide whether a save edits the
     * loaded entry or creates a new one, and to ignore calendar taps while editing.
     */
    public int mMod = 0;

    /**
     * Reply block of the view panel. setMod shows it only when the reply's completion value is 2
     * and hides it otherwise.
     */
    LinearLayout ll_reply_bg;
    TextView tv_edit_reply_counselor_name, tv_edit_reply_date, tv_edit_reply_content;


    ImageView iv_sympathy;
    ImageView iv_center_default_text;

    /**
     * Widgets of the create panel, which setMod also reuses for EDIT. The five radio buttons stand
     * for emotions 1 to 5 in order.
     */
    ImageView iv_create_center_select_txt;
    ImageView iv_center_select_img;
    ImageView iv_create_calendar;
    TextView tv_create_date;
    RadioGroup radio_create_group;
    RadioButton radio_create_1;
    RadioButton radio_create_2;
    RadioButton radio_create_3;
    RadioButton radio_create_4;
    RadioButton radio_create_5;

    /**
     * Chosen emotion, where 0 means none and 1 to 5 match radio_create_1 to radio_create_5. Both
     * save buttons refuse to send while it is 0.
     */
    int mEmotion = 0;
    /**
     * Five drawable ids taken from a gender-specific array and indexed by emotion minus one. For
     * example, emotion 3 shows mGenderIcons[2].
     */
    int[] mGenderIcons;

    TextView tv_create_edit_title;
    TextView tv_create_edit_length;
    EditText ed_create_content;
    LinearLayout ln_create_secret_save;
    LinearLayout ln_create_open_save;

    ImageView iv_edit_center_select_img;
    ImageView iv_edit_calendar;
    TextView tv_edit_date;
    LinearLayout ln_edit_mod;
    LinearLayout ln_edit_del;
    TextView tv_edit_content;
    LinearLayout ll_sympathy;
    TextView tv_sympathy;

    /**
     * The two panels overlap, and setMod makes exactly one of them visible at a time.
     */
    RelativeLayout ll_create;
    RelativeLayout ll_edit;


    /**
     * The single shared progress dialog, null when none is showing. Overlapping requests reuse it,
     * so the first callback to close it hides it for all of them.
     */
    private ProgressDialog mProgressDialog;
    protected ApiInterface apiInterface;


    WeekdayArrayAdapter mWeekdayArrayAdapter;
    /**
     * The day being shown or written. initCreateView sets it to now, onCreateView may replace it
     * with a stored timestamp, and the calendar's onSelectDate updates it. Every request date
     * string is formatted from it.
     */
    public Date mSelectDate = null;
    /**
     * Entries returned for mSelectDate, where an empty list means CREATE mode. Each reader takes
     * index 0, so view, edit, delete and sympathy all need at least one entry loaded.
     */
    private List<MindnoteEntities> mMindnoteEntities; //다이러리 정보있나없나

    /**
     * Request code for the counselor detail screen. That screen is started on the host activity,
     * so this fragment's onActivityResult only logs what reaches it.
     */
    private final int REQUEST_TO_SWITCH_TAG = 1368;


    public MindNoteFragment2() {
        // Required empty public constructor
    }

    /**
     * Lazily creates the cached instance on the first call and returns that same object on every
     * later call.
     */
    public static MindNoteFragment2 newInstance() {
        Dlog.e("newInstance()");
        if (mInstance == null) {
            mInstance = new MindNoteFragment2();
        }

        return mInstance;
    }

    /**
     * Only logs the timestamp as yyyy-MM-dd; it changes no state.
     */
    public void diaryShow(Long date) {
        Dlog.e("diaryShow : " + TimeUtils.convertTimestampToString(date, "yyyy-MM-dd"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Dlog.e("requestCode : " + requestCode + "  == resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        Dlog.e("onClick : " + v.getId());
        switch (v.getId()) {
            // Both calendar icons share this path: it asks for the yyyy-MM month of mSelectDate,
            // and type true makes setListDateEnable open the dialog once the note days arrive.
            case R.id.iv_create_calendar:
            case R.id.iv_edit_calendar:
                if (mMod != EDIT) setMindNoteByDate(TimeUtils.convertTimestampToString(mSelectDate.getTime(), "yyyy-MM"), true);
                break;
            // ll_sympathy is visible only in VIEW mode for a public entry, so a loaded first entry
            // exists when this runs.
            case R.id.ll_sympathy:
                setSympathy(mMindnoteEntities.get(0).getDiary().getMindnoteId());
                break;
            // Secret save sends visibility 0, while open save below sends 1. Both check the
            // emotion first and then for non-blank trimmed text, toasting the first rule that
            // fails.
            case R.id.ln_create_secret_save:
                Utils.hideKeyBoard(getActivity());
                if (mEmotion == 0) {
                    showToast("오늘 나의 기분을 선택해 주세요.");
                } else if (TextUtils.isEmpty(ed_create_content.getText().toString().trim())) {
                    showToast("마인드노트 기록해주세요.");
                } else {

                    // In EDIT mode the update keeps the loaded entry's id; otherwise a new entry
                    // is created for the same yyyy-MM-dd day.
                    String date = TimeUtils.convertTimestampToString(mSelectDate.getTime(), "yyyy-MM-dd");
                    if (mMod == EDIT) {
                        MindnoteEntities.Diary diary = mMindnoteEntities.get(0).getDiary();
                        setMindNoteEdit(date, mEmotion, ed_create_content.getText().toString().trim(), 0, diary.getMindnoteId());
                    } else {
                        setMindNoteCreate(date, mEmotion, ed_create_content.getText().toString().trim(), 0);
                    }
                }
                break;
            case R.id.ln_create_open_save:
                Utils.hideKeyBoard(getActivity());
                if (mEmotion == 0) {
                    showToast("오늘 나의 기분을 선택해 주세요.");
                } else if (TextUtils.isEmpty(ed_create_content.getText().toString().trim())) {
                    showToast("마인드노트 기록해주세요.");
                } else {

                    String date = TimeUtils.convertTimestampToString(mSelectDate.getTime(), "yyyy-MM-dd");
                    if (mMod == EDIT) {
                        MindnoteEntities.Diary diary = mMindnoteEntities.get(0).getDiary();
                        setMindNoteEdit(date, mEmotion, ed_create_content.getText().toString().trim(), 1, diary.getMindnoteId());
                    } else {
                        setMindNoteCreate(date, mEmotion, ed_create_content.getText().toString().trim(), 1);
                    }
                }
                break;
            // A private entry (visibility 0) switches straight to EDIT. A public one first asks
            // for confirmation, and that dialog's positive button calls setMod(EDIT).
            case R.id.ln_edit_mod:
                if (mMindnoteEntities.get(0).getDiary().getVisiableStatus() == 0) {
                    setMod(EDIT);
                } else {
                    showDialogModifyMindNote("", "다이어리 수정", getResources().getString(R.string.mind_note_mod_content));
                }
                break;
            // Both branches open the same delete confirmation; only the message string depends on
            // whether the entry is private.
            case R.id.ln_edit_del:
                if (mMindnoteEntities.get(0).getDiary().getVisiableStatus() == 0) {
                    showDialogCancelMindNote(mContext, getResources().getString(R.string.mind_note_del_title), getResources().getString(R.string.mind_note_del_content2));
                } else {
                    showDialogCancelMindNote(mContext, getResources().getString(R.string.mind_note_del_title), getResources().getString(R.string.mind_note_del_content));
                }
                break;

        }
    }

    /**
     * DateTimes of the days that have notes in the month last fetched. setListDateEnable clears
     * and refills this one list and hands it to the calendar's extra data.
     */
    private ArrayList<DateTime> listDateEnable;
    /**
     * Created in initCreateView and replaced by a new instance each time setListDateEnable opens
     * the dialog. The listener below always works on whichever instance is current.
     */
    CaldroidFragment dialogCaldroidFragment;
    /**
     * Shared by every calendar instance this fragment creates.
     */
    final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {

            //클릭한 날짜의 년월
            SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMM");
            String clickDate = sdfNow.format(date);
            Dlog.e("onSelectDate clickDate : " + clickDate);


            // Builds yyyyMM from the calendar's 1-based month to match clickDate, e.g. month 7
            // becomes "07". Any mismatch skips the whole selection.
            String currentDate = String.format("%02d", dialogCaldroidFragment.getYear()) + String.format("%02d", dialogCaldroidFragment.getMonth());
            Dlog.e("onSelectDate currentDate : " + currentDate);
            if (currentDate.equals(clickDate)) {
                Date currentDate2 = new Date();
                // A day later than the current time shows a toast and leaves the dialog open, with
                // the day written for unchanged.
                if (date.after(currentDate2)) {
                    showToast("오늘자 이후 글은 작성하실 수 없습니다.");
                    return;
                }
                // Stores the day, marks it as the only selected date and closes the dialog. It
                // then loads that day's entries, which in turn switch the mode.
                mSelectDate = date;
                dialogCaldroidFragment.clearSelectedDates();
                dialogCaldroidFragment.setSelectedDate(date);
                dialogCaldroidFragment.refreshView();
                dialogCaldroidFragment.dismiss();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                getMindNoteDiaryDate(sdf.format(mSelectDate));
            }
        }

        @Override
        public void onChangeMonth(int month, int year) {
            Dlog.e("onChangeMonth() year : " + year);
            Dlog.e("onChangeMonth() month : " + month);
            java.util.Calendar calendar = Calendar.getInstance();
            calendar.setTime(mSelectDate);

            int thisYear = calendar.get(calendar.YEAR);
            int thisMonth = calendar.get(calendar.MONTH) + 1;
            Dlog.e("onChangeMonth() thisYear : " + thisYear);
            Dlog.e("onChangeMonth() thisMonth : " + thisMonth);

            dialogCaldroidFragment.clearSelectedDates();
            if (year == thisYear && month == thisMonth) {
                dialogCaldroidFragment.setSelectedDate(mSelectDate);
            }

            // Formats the month as yyyy-MM, e.g. month 7 gives "-07". Type false then refreshes
            // the dialog that is already open instead of opening another.
            String currentGetDate = String.format("%02d", year) + "-" + String.format("%02d", month);

            setMindNoteByDate(currentGetDate, false);
        }

        @Override
        public void onLongClickDate(Date date, View view) {
        }

        @Override
        public void onCaldroidViewCreated() {
            Dlog.e("onCaldroidViewCreated()");
            List<String> weekdayList = new ArrayList<>();
            weekdayList.add("일");
            weekdayList.add("월");
            weekdayList.add("화");
            weekdayList.add("수");
            weekdayList.add("목");
            weekdayList.add("금");
            weekdayList.add("토");
            mWeekdayArrayAdapter = new WeekdayArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, weekdayList, dialogCaldroidFragment.getThemeResource());
            dialogCaldroidFragment.getWeekdayGridView().setAdapter(mWeekdayArrayAdapter);

            TextView monthTitle = dialogCaldroidFragment.getMonthTitleTextView();
            Button arrowLeft = dialogCaldroidFragment.getLeftArrowButton();
            Button arrowRight = dialogCaldroidFragment.getRightArrowButton();

            monthTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

            arrowLeft.setBackgroundResource(R.mipmap.arrow_tealish_left);
            arrowRight.setBackgroundResource(R.mipmap.arrow_tealish_right);
        }
    };


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (group.getCheckedRadioButtonId() == R.id.radio_create_1) {
            setTopEmotion(0);
        } else if (group.getCheckedRadioButtonId() == R.id.radio_create_2) {

            setTopEmotion(1);
        } else if (group.getCheckedRadioButtonId() == R.id.radio_create_3) {
            setTopEmotion(2);
        } else if (group.getCheckedRadioButtonId() == R.id.radio_create_4) {

            setTopEmotion(3);
        } else if (group.getCheckedRadioButtonId() == R.id.radio_create_5) {
            setTopEmotion(4);
        }
    }

    @Override
    public void onDestroy() {
        closeProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Dlog.e("onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dlog.e("onCreateView()");
        // Writes the title text into the MainActivity singleton's exTitle field.
        MainActivity.getInstance().exTitle = getResources().getString(R.string.comment_mindnote_edit);

        mContext = getActivity();
        Long date = SharePrefUtils.getMindNoteDate(mContext);
        Dlog.e("date : " + date);
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_mindnote_two, container, false);

        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);

        ll_create = (RelativeLayout) mRootView.findViewById(R.id.ll_create);
        ll_edit = (RelativeLayout) mRootView.findViewById(R.id.ll_edit);

        listDateEnable = new ArrayList<>();
        initCreateView(mRootView);
        initShowView(mRootView);

        // A stored timestamp above 0 is used once and then reset to 0, so later view creations
        // fall back to today.
        if (date > 0) {
            mSelectDate = new Date(date);
            SharePrefUtils.setMindNoteDate(getActivity(), 0L);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Dlog.e(sdf.format(mSelectDate) + "");
        getMindNoteDiaryDate(sdf.format(mSelectDate));
        return mRootView;
    }

    /**
     * Switches panels and fills them for the given mode. VIEW and EDIT read
     * mMindnoteEntities.get(0), so they need a loaded entry.
     */
    public void setMod(int mod) {//0 create  1 view  2 edit
        Dlog.e("setMod : " + mod);
        mMod = mod;
        if (mod == CREATE) {
            ll_create.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.INVISIBLE);

            // CREATE clears the text, counter and emotion, hides the chosen icon and starts a new
            // empty entity list. The date header comes from mSelectDate, or from now when it is
            // null.
            ed_create_content.setText("");
            tv_create_edit_length.setText("0/500");

            radio_create_group.clearCheck();
            iv_create_center_select_txt.setVisibility(View.INVISIBLE);
            iv_center_select_img.setVisibility(View.INVISIBLE);
            iv_center_default_text.setVisibility(View.VISIBLE);
            mEmotion = 0;

            mMindnoteEntities = new ArrayList();
            mMindnoteEntities.clear();
            if (mSelectDate == null) mSelectDate = new Date();

            // Three-line Korean header of year, month and day, then weekday; E prints the weekday
            // name for the default locale.
            SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy년\nMM월 dd일\nE요일");
            String createDate = sdfNow.format(mSelectDate);
            Dlog.e("createDate : " + createDate);

            Dlog.e("createDate : " + createDate);
            tv_create_date.setText(createDate);


        } else if (mod == VIEW) {
            ll_create.setVisibility(View.INVISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
            MindnoteEntities mindnoteEntities = mMindnoteEntities.get(0);

            MindnoteEntities.Diary diary = mindnoteEntities.getDiary();
            MindnoteEntities.Reply reply = mindnoteEntities.getReply();

            // A private entry hides the sympathy button, and a public one shows it.
            if (diary.getVisiableStatus() == 0) {
                ll_sympathy.setVisibility(View.INVISIBLE); //비공개는 공감 버튼 선택이 안된다.
            } else {
                ll_sympathy.setVisibility(View.VISIBLE);
            }
            // Only the value 2 shows the reply block with counselor name, date and text. Every
            // other value hides it, and the rest of the panel is filled the same way in both
            // branches.
            int replyComplete = reply.getReplyComplate();
            Dlog.e("replyComplete : " + replyComplete);
            if (replyComplete == 2) {
                ll_reply_bg.setVisibility(View.VISIBLE);


                // Emotion is stored as 1 to 5 and turned into a 0-based index, e.g. 5 selects
                // mGenderIcons[4].
                int emotion = diary.getEmotion();
                emotion--;

                iv_edit_center_select_img.setImageResource(mGenderIcons[emotion]);
                // A state of 1 shows a blue heart and any other value a grey one. The label joins
                // "공감" with the count, e.g. count 3 gives "공감3".
                int sympathyState = diary.getSympathyState();
                String smpathy = "공감" + String.valueOf(diary.getSympathy());
                if (sympathyState == 1) {
                    iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_blue);
                    tv_sympathy.setText(smpathy);
                    tv_sympathy.setTextColor(Color.parseColor("#01579b"));
                } else {
                    iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_gray);
                    tv_sympathy.setText(smpathy);
                    tv_sympathy.setTextColor(Color.parseColor("#b1b1b1"));
                }
                tv_edit_content.setText(diary.getComment());
                tv_edit_date.setText(TimeUtils.convertTimestampToString(diary.getDiaryDate(), "yyyy년\nMM월 dd일\nE요일"));
                String name = reply.getCounselorName();
                name = reply.getCounselorName() + " 심리상담사";
                tv_edit_reply_counselor_name.setText(name);
                tv_edit_reply_date.setText(TimeUtils.convertTimestampToString(reply.getReplyDate(), "yyyy.MM.dd."));

                tv_edit_reply_content.setText(reply.getReply());
                // A counselor link opens only when the business value is not 1 and the reply's
                // company list contains the user's saved company id. Every other case, including a
                // null list, shows the same toast.
                tv_edit_reply_counselor_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int businessGubun = reply.getBusinessGubun();
                        List<String> companyIdList = reply.getCompanyList();
                        Dlog.e("SharePrefUtils.getCompanyId(mContext) : " + SharePrefUtils.getCompanyId(mContext));
                        if (businessGubun == 1) {
                            Utils.showCustomToast(mContext, mContext.getResources().getString(R.string.ALERT_MSG_COMPANY_CLASSIFICATION_B_TO_B));
                        } else if (companyIdList != null) {
                            if (companyIdList.contains(SharePrefUtils.getCompanyId(mContext))) {
                                //대상자
                                Bundle bundle = new Bundle();
                                // The detail screen reads the counselor id and VIP level from
                                // these two extras.
                                bundle.putInt("counselor_id", reply.getCounselorId());
                                bundle.putInt("counselor_lever_vip", reply.getLevelVip());
                                Intent intent = new Intent(mContext, CounselorDetailActivity.class);
                                intent.putExtras(bundle);
                                ((Activity) mContext).startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
                            } else {
                                //대상자 아님.

                                Utils.showCustomToast(mContext, mContext.getResources().getString(R.string.ALERT_MSG_COMPANY_CLASSIFICATION_B_TO_B));
                            }

                        } else {
                            Utils.showCustomToast(mContext, mContext.getResources().getString(R.string.ALERT_MSG_COMPANY_CLASSIFICATION_B_TO_B));
                        }
                    }
                });
            } else {
                //답변대기 상태
                //답변 없음표시
                Dlog.e(" 답변 없음!!! ");
                ll_reply_bg.setVisibility(View.GONE);

                int emotion = diary.getEmotion();
                emotion--;

                iv_edit_center_select_img.setImageResource(mGenderIcons[emotion]);
                int sympathyState = diary.getSympathyState();
                String smpathy = "공감" + String.valueOf(diary.getSympathy());
                if (sympathyState == 1) {
                    iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_blue);
                    tv_sympathy.setText(smpathy);
                    tv_sympathy.setTextColor(Color.parseColor("#01579b"));
                } else {
                    iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_gray);
                    tv_sympathy.setText(smpathy);
                    tv_sympathy.setTextColor(Color.parseColor("#b1b1b1"));
                }
                tv_edit_content.setText(diary.getComment());
                tv_edit_date.setText(TimeUtils.convertTimestampToString(diary.getDiaryDate(), "yyyy년\nMM월 dd일\nE요일"));
                ll_reply_bg.setVisibility(View.GONE);
            }

        } else if (mod == EDIT) {
            // EDIT reuses the create panel, filling it with the loaded entry's comment and emotion
            // so that a save sends an update.
            ll_create.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.INVISIBLE);

            MindnoteEntities mindnoteEntities = mMindnoteEntities.get(0);

            MindnoteEntities.Diary diary = mindnoteEntities.getDiary();
            mindnoteEntities.getReply();

            ed_create_content.setText(diary.getComment());

            radio_create_group.clearCheck();
            mEmotion = diary.getEmotion();
            // Emotion 1 to 5 picks child 0 to 4 of the group, assuming the five buttons come first
            // in order. setChecked fires onCheckedChanged, which sets the same mEmotion again and
            // shows its icon.
            RadioButton bt = (RadioButton) radio_create_group.getChildAt(mEmotion - 1);
            bt.setChecked(true);
            iv_create_center_select_txt.setVisibility(View.VISIBLE);
            iv_center_select_img.setVisibility(View.VISIBLE);
            iv_center_default_text.setVisibility(View.INVISIBLE);


            // Keeps the entry's day as the header; if mSelectDate is null it falls back to now.
            if (mSelectDate == null) mSelectDate = new Date();

            SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy년\nMM월 dd일\nE요일");
            String createDate = sdfNow.format(mSelectDate);
            tv_create_date.setText(createDate);

        }
    }

    /**
     * Binds the create panel, chooses the icon set by gender and builds the first calendar dialog
     * for the current month. It also resets mEmotion, the entity list and mSelectDate.
     */
    private void initCreateView(View v) {
        Dlog.e("initCreateView()");

        mEmotion = 0;

        mMindnoteEntities = new ArrayList();
        mMindnoteEntities.clear();
        iv_create_center_select_txt = (ImageView) v.findViewById(R.id.iv_create_center_select_txt);
        iv_center_select_img = (ImageView) v.findViewById(R.id.iv_center_select_img);
        iv_center_default_text = (ImageView) v.findViewById(R.id.iv_center_default_text);

        iv_create_calendar = (ImageView) v.findViewById(R.id.iv_create_calendar);
        iv_create_calendar.setOnClickListener(this);

        tv_create_date = (TextView) v.findViewById(R.id.tv_create_date);
        radio_create_group = (RadioGroup) v.findViewById(R.id.radio_create_group);
        radio_create_group.setOnCheckedChangeListener(this);
        radio_create_1 = (RadioButton) v.findViewById(R.id.radio_create_1);
        radio_create_2 = (RadioButton) v.findViewById(R.id.radio_create_2);
        radio_create_3 = (RadioButton) v.findViewById(R.id.radio_create_3);
        radio_create_4 = (RadioButton) v.findViewById(R.id.radio_create_4);
        radio_create_5 = (RadioButton) v.findViewById(R.id.radio_create_5);

        // Gender value 1 selects the "bman" icon array and the male button drawables; any other
        // value selects the female set.
        if (SharePrefUtils.getUserGender(mContext) == 1) {
            mGenderIcons = Utils.GetResourceIds(mContext.getResources(), R.array.mindnote_icon_bman);
            if (Build.VERSION.SDK_INT >= 16) {
                radio_create_1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_01));
                radio_create_2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_02));
                radio_create_3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_03));
                radio_create_4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_04));
                radio_create_5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_05));
            } else {
                radio_create_1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_01));
                radio_create_2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_02));
                radio_create_3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_03));
                radio_create_4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_04));
                radio_create_5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_male_m_05));
            }
        } else {
            mGenderIcons = Utils.GetResourceIds(mContext.getResources(), R.array.mindnote_icon_bwoman);
            if (Build.VERSION.SDK_INT >= 16) {
                radio_create_1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_01));
                radio_create_2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_02));
                radio_create_3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_03));
                radio_create_4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_04));
                radio_create_5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_05));
            } else {
                radio_create_1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_01));
                radio_create_2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_02));
                radio_create_3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_03));
                radio_create_4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_04));
                radio_create_5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cb_icon_mind_female_m_05));
            }
        }

        tv_create_edit_title = (TextView) v.findViewById(R.id.tv_create_edit_title);
        tv_create_edit_length = (TextView) v.findViewById(R.id.tv_create_edit_length);
        ed_create_content = (EditText) v.findViewById(R.id.ed_create_content);
        // An empty editor keeps its text centred; textWatcher switches it to left-aligned once any
        // text is typed.
        ed_create_content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        ed_create_content.addTextChangedListener(textWatcher);
        ln_create_secret_save = (LinearLayout) v.findViewById(R.id.ln_create_secret_save);
        ln_create_open_save = (LinearLayout) v.findViewById(R.id.ln_create_open_save);

        ln_create_secret_save.setOnClickListener(this);
        ln_create_open_save.setOnClickListener(this);
        iv_create_center_select_txt.setVisibility(View.INVISIBLE);
        iv_center_select_img.setVisibility(View.INVISIBLE);
        iv_center_default_text.setVisibility(View.VISIBLE);

        // Caldroid takes a 1-based month, hence the +1. Swiping is off and the grid uses fewer
        // than six weeks, and the same settings are repeated whenever setListDateEnable rebuilds
        // the dialog.
        dialogCaldroidFragment = new MindnoteCaldroidCustomFragment();
        Bundle bundle = new Bundle();

        Calendar calendar = Calendar.getInstance();
        bundle.putInt(CaldroidFragment.MONTH, calendar.get(Calendar.MONTH) + 1);
        bundle.putInt(CaldroidFragment.YEAR, calendar.get(Calendar.YEAR));

        bundle.putBoolean("enableSwipe", false);
        bundle.putBoolean("sixWeeksInCalendar", false);
        bundle.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CaldroidDefaultDialog);
        dialogCaldroidFragment.setCaldroidListener(listener);
        bundle.putString(CaldroidFragment.DIALOG_TITLE, "Select a date");

        dialogCaldroidFragment.setArguments(bundle);
        mSelectDate = new Date(); //오늘날짜로 변경.


    }

    /**
     * Binds the view panel and routes the modify, delete, sympathy and calendar taps to onClick.
     */
    private void initShowView(View v) {
        Dlog.e("initShowView()");
        iv_edit_center_select_img = (ImageView) v.findViewById(R.id.iv_edit_center_select_img);
        iv_edit_calendar = (ImageView) v.findViewById(R.id.iv_edit_calendar);

        iv_edit_calendar.setOnClickListener(this);

        tv_edit_date = (TextView) v.findViewById(R.id.tv_edit_date);
        ln_edit_mod = (LinearLayout) v.findViewById(R.id.ln_edit_mod);
        ln_edit_del = (LinearLayout) v.findViewById(R.id.ln_edit_del);
        tv_edit_content = (TextView) v.findViewById(R.id.tv_edit_content);
        ll_sympathy = (LinearLayout) v.findViewById(R.id.ll_sympathy);
        iv_sympathy = (ImageView) v.findViewById(R.id.iv_sympathy);
        tv_sympathy = (TextView) v.findViewById(R.id.tv_sympathy);

        ll_reply_bg = (LinearLayout) v.findViewById(R.id.ll_reply_bg);
        tv_edit_reply_counselor_name = (TextView) v.findViewById(R.id.tv_edit_reply_counselor_name);
        tv_edit_reply_date = (TextView) v.findViewById(R.id.tv_edit_reply_date);
        tv_edit_reply_content = (TextView) v.findViewById(R.id.tv_edit_reply_content);


        ll_sympathy.setOnClickListener(this);
        ln_edit_mod.setOnClickListener(this);
        ln_edit_del.setOnClickListener(this);
    }

    /**
     * Takes the button index 0 to 4 and stores it plus one. For example, the third button gives
     * position 2, mEmotion 3 and icon mGenderIcons[2].
     */
    private void setTopEmotion(int postion) {
        mEmotion = postion + 1;
        iv_create_center_select_txt.setVisibility(View.VISIBLE);
        iv_center_select_img.setVisibility(View.VISIBLE);
        iv_center_select_img.setImageResource(mGenderIcons[postion]);
        iv_center_default_text.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the entries for a yyyy-MM-dd day. A status of 200 replaces the list and picks CREATE
     * when it is empty or VIEW otherwise. Any other status leaves the screen as it was, and
     * exceptions such as a missing body are only printed.
     */
    private void getMindNoteDiaryDate(String date) {
        Dlog.e("getMindNoteDiaryDate() : " + date);
        showProgressDialog();
        Call<MindNoteAllResponse> call = apiInterface.getDiaryDate(SharePrefUtils.getToken(mContext), date);
        call.enqueue(new Callback<MindNoteAllResponse>() {
            @Override
            public void onResponse(Call<MindNoteAllResponse> call, Response<MindNoteAllResponse> response) {
                try {

                    Dlog.e("onResponse()");
                    closeProgressDialog();
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);
                    if (status == 200) {
                        mMindnoteEntities.clear();
                        mMindnoteEntities.addAll(response.body().getData().getMindnoteEntities());
                        Dlog.e("MmindnoteEntities : " + mMindnoteEntities.size());
                        if (mMindnoteEntities.size() == 0) {
                            setMod(CREATE);
                        } else {
                            setMod(VIEW);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MindNoteAllResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());
                closeProgressDialog();
            }
        });
    }

    /**
     * Sends the new entry with visibility 0 (secret) or 1 (open). A 200 reply carries the day's
     * entries, which refill the list and choose the mode the same way a day load does.
     */
    private void setMindNoteCreate(String date, int mind_note_emotion, String mind_note_comment, int visibleStatus) {
        Dlog.e("setMindNoteCreate() : " + date);
        showProgressDialog();
        Call<MindNoteAllResponse> call = apiInterface.getMindNoteCreate(SharePrefUtils.getToken(mContext), date, mind_note_emotion, mind_note_comment, visibleStatus);
        call.enqueue(new Callback<MindNoteAllResponse>() {
            @Override
            public void onResponse(Call<MindNoteAllResponse> call, Response<MindNoteAllResponse> response) {
                try {

                    Dlog.e("onResponse()");
                    closeProgressDialog();
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);
                    if (status == 200) {
                        mMindnoteEntities.clear();
                        mMindnoteEntities.addAll(response.body().getData().getMindnoteEntities());
                        Dlog.e("MmindnoteEntities : " + mMindnoteEntities.size());
                        if (mMindnoteEntities.size() == 0) {
                            setMod(CREATE);
                        } else {
                            setMod(VIEW);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MindNoteAllResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());
                closeProgressDialog();
            }
        });
    }

    /**
     * Sends the edited fields together with the existing entry id. On 200 it always goes to VIEW,
     * which reads the first returned entry.
     */
    private void setMindNoteEdit(String date, int mind_note_emotion, String mind_note_comment, int visibleStatus, int mindnoteid) {
        Dlog.e("setMindNoteEdit() : " + date);
        showProgressDialog();
        Call<MindNoteAllResponse> call = apiInterface.getMindNoteEdit(SharePrefUtils.getToken(mContext), date, mind_note_emotion, mind_note_comment, visibleStatus, mindnoteid);
        call.enqueue(new Callback<MindNoteAllResponse>() {
            @Override
            public void onResponse(Call<MindNoteAllResponse> call, Response<MindNoteAllResponse> response) {
                try {

                    Dlog.e("onResponse()");
                    closeProgressDialog();
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);
                    if (status == 200) {
                        mMindnoteEntities.clear();
                        mMindnoteEntities.addAll(response.body().getData().getMindnoteEntities());
                        Dlog.e("MmindnoteEntities : " + mMindnoteEntities.size());
                        setMod(VIEW);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MindNoteAllResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());
                closeProgressDialog();
            }
        });
    }

    /**
     * Deletes by id, sent as a string. On 200 the list is emptied and CREATE is shown for the same
     * mSelectDate, so a new entry can be written for that day at once.
     */
    private void setMindNoteDelete(int mindnoteid) {
        Dlog.e("setMindNoteDelete() : " + mindnoteid);
        String mindnoteids = String.valueOf(mindnoteid);
        showProgressDialog();
        Call<SucessResponse> call = apiInterface.getMindNoteDelete(SharePrefUtils.getToken(mContext), mindnoteids);
        call.enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                try {

                    Dlog.e("onResponse()");
                    closeProgressDialog();
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);
                    if (status == 200) {
                        mMindnoteEntities.clear();
                        setMod(CREATE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());

                closeProgressDialog();
            }
        });
    }

    /**
     * Fetches the epoch-millisecond days that have notes in a yyyy-MM month. Unlike the other
     * calls, it closes the progress dialog only after setListDateEnable has run, on both the
     * success and the exception path.
     */
    private void setMindNoteByDate(String date, boolean type) {
        Dlog.e("setMindNoteByDate() : " + date + "  type : " + type);
        showProgressDialog();
        Call<MindNoteByDateResponse> call = apiInterface.getMindNoteByDate(SharePrefUtils.getToken(mContext), date);
        call.enqueue(new Callback<MindNoteByDateResponse>() {
            @Override
            public void onResponse(Call<MindNoteByDateResponse> call, Response<MindNoteByDateResponse> response) {
                try {

                    Dlog.e("onResponse()");
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);
                    if (status == 200) {
                        Dlog.e("response.body().getData().getMindNoteDayDates() : " + response.body().getData().getMindNoteDayDates().size());
                        List<Long> datas = new ArrayList<>();
                        datas.addAll(response.body().getData().getMindNoteDayDates());
                        setListDateEnable(datas, type);
                    }
                    closeProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    closeProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<MindNoteByDateResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());
                closeProgressDialog();
            }
        });
    }

    /**
     * Turns each epoch-millisecond value into a Caldroid DateTime. It then either opens a new
     * dialog (type true) or redraws the open one (type false).
     */
    private void setListDateEnable(List<Long> mindNoteDayDates, boolean type) {
        Dlog.e("setListDateEnable() : " + type);
        listDateEnable.clear();
        for (int i = 0; i < mindNoteDayDates.size(); i++) {
            DateTime dateTime = CalendarHelper.convertDateToDateTime(new Date(mindNoteDayDates.get(i)));
            listDateEnable.add(dateTime);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String strDate = sdf.format(new Date(mindNoteDayDates.get(i)));
            Dlog.e(strDate + "");
        }


        // Stores the list in the current calendar's extra data map first, so an open dialog picks
        // it up when it refreshes in the false branch.
        HashMap hm = (HashMap) dialogCaldroidFragment.getExtraData();
        hm.put("YOUR_CUSTOM_DATA_KEY1", listDateEnable);
        if (type) {

            Bundle bundle = new Bundle();
            Calendar calendar = Calendar.getInstance();


            // The dialog opens on mSelectDate's month, or on the current month when it is null.
            if (mSelectDate != null) calendar.setTimeInMillis(mSelectDate.getTime());

            bundle.putInt(CaldroidFragment.MONTH, calendar.get(Calendar.MONTH) + 1);
            bundle.putInt(CaldroidFragment.YEAR, calendar.get(Calendar.YEAR));

            bundle.putBoolean("enableSwipe", false);
            bundle.putBoolean("sixWeeksInCalendar", false);
            bundle.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CaldroidDefaultDialog);

            // A new instance is built on every open, and the listener is attached again so
            // onSelectDate and onChangeMonth keep working.
            dialogCaldroidFragment = new MindnoteCaldroidCustomFragment();
            dialogCaldroidFragment.setCaldroidListener(listener);
            bundle.putString(CaldroidFragment.DIALOG_TITLE, "Select a date");

            dialogCaldroidFragment.setArguments(bundle);
            dialogCaldroidFragment.getExtraData().put("YOUR_CUSTOM_DATA_KEY1", listDateEnable);

            dialogCaldroidFragment.setSelectedDate(mSelectDate);
            dialogCaldroidFragment.show(getActivity().getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT");

        } else {
            // The dialog is already showing after a month change, so it only re-marks mSelectDate
            // and redraws with the new note days.
            dialogCaldroidFragment.clearSelectedDates();
            dialogCaldroidFragment.setSelectedDate(mSelectDate);
            dialogCaldroidFragment.refreshView();
        }
    }

    /**
     * Toggles sympathy on the server. On 200 the returned count and state are copied onto the
     * first entry, and VIEW is redrawn to show the new heart and label.
     */
    private void setSympathy(int mindnoteId) {
        Dlog.e("setSympathy() : " + mindnoteId);
        showProgressDialog();
        Call<MindNoteSympathyResponse> call = apiInterface.setSympathy(SharePrefUtils.getToken(mContext), mindnoteId);
        call.enqueue(new Callback<MindNoteSympathyResponse>() {
            @Override
            public void onResponse(Call<MindNoteSympathyResponse> call, Response<MindNoteSympathyResponse> response) {
                try {

                    closeProgressDialog();
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);
                    if (status == 200) {

                        int sympathyCount = response.body().getData().getSympathyCount();
                        MindNoteSympathyResponse.Sympathy sympathy = response.body().getData().getMindnoteSympathy();
                        MindnoteEntities.Diary diary = mMindnoteEntities.get(0).getDiary();
                        diary.setSympathy(sympathyCount);
                        diary.setSympathyState(sympathy.getSympathyState());
                        mMindnoteEntities.get(0).setDiary(diary);
                        setMod(VIEW);
                    }
                } catch (Exception e) {
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MindNoteSympathyResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());

                closeProgressDialog();
            }
        });
    }

    /**
     * Keeps the editor's alignment and length counter in step with its content.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Dlog.e("s.length() : " + s.length());
            if (s.length() > 0) {
                ed_create_content.setGravity(Gravity.LEFT | Gravity.TOP);
            } else {
                ed_create_content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String string_edit_content = ed_create_content.getText().toString().trim();
            // Counts the trimmed text, e.g. "  hi  " shows "2/500".
            tv_create_edit_length.setText(string_edit_content.length() + "/500");
        }
    };

    /**
     * Builds a borderless dialog 30 dp narrower than the screen. Its positive button deletes the
     * first loaded entry and its negative button only closes it.
     */
    private void showDialogCancelMindNote(final Context context, String title, String msg) {
        Dlog.e("showDialogCancelReservation()");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cancel_line);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lpWindow.copyFrom(window.getAttributes());

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        lpWindow.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lpWindow);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);


        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Dlog.e("mMindnoteEntities : " + mMindnoteEntities.size());
                MindnoteEntities.Diary diary = mMindnoteEntities.get(0).getDiary();
                setMindNoteDelete(diary.getMindnoteId());
                return;
            }
        });

        // Returns true for every key, so the dialog consumes all key events and only the back key
        // closes it. Touches outside are also ignored.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                }
                return true;
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                return;
            }
        });


        tvTitle.setText(title);
        tvMessageBody.setText(msg);
        btPositive.setText("확인");
        btNegative.setText("취소");


        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Uses the same layout and sizing as the delete dialog, but its positive button switches to
     * EDIT without contacting the server.
     */
    private void showDialogModifyMindNote(String date, String title, String msg) {
        Dlog.e("showDialogCancelReservation()");
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cancel_line);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lpWindow.copyFrom(window.getAttributes());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        lpWindow.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lpWindow);


        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setMod(EDIT);
                return;
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                }
                return true;
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                return;
            }
        });

        tvTitle.setText(title);
        tvMessageBody.setText(msg);
        btPositive.setText("확인");
        btNegative.setText("취소");


        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Creates and shows the dialog only when none exists, so nested requests do not stack dialogs.
     * It cannot be cancelled by the user, and a failed first attempt is retried once the same way.
     */
    public void showProgressDialog() {
        try {
            if (mProgressDialog == null) {
                try {
                    mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                } catch (Exception e) {
                    mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the dialog and clears the field, so the next showProgressDialog builds a new one.
     */
    public void closeProgressDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null and empty messages.
     */
    public void showToast(String msgString) {
        if (msgString != null && msgString.length() > 0) {
            showCustomToast(msgString);
        }
    }

    /**
     * Inflates the custom toast layout and shows it full-width at the bottom for the long
     * duration.
     */
    public void showCustomToast(String msgString) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layoutView = inflater.inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layoutView.findViewById(R.id.text);

        text.setText(msgString);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layoutView);
        toast.show();
    }

}
