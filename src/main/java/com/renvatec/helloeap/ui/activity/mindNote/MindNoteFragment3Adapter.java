/*
 * Binds each mind note entry to a row that shows the diary: an emotion icon chosen by the user's
 * stored gender, the diary date, the comment and the sympathy state. When a reply is complete, the
 * row also shows the counselor's reply. The adapter reads the list passed in by the fragment
 * without copying it, so it shows whatever that list holds. Taps are reported through
 * OnItemClickCounselor: the sympathy area reports the position and mind note id, and the row area
 * reports the diary date. Tapping the counselor's name opens the counselor detail screen only when
 * the counselor is not marked as business type 1 and lists the user's stored company id. In every
 * other case a toast is shown.
 */
package com.renvatec.helloeap.ui.activity.mindNote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.MindnoteEntities;
import com.renvatec.helloeap.ui.activity.counselor.CounselorDetailActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.renvatec.helloeap.util.Utils;

import java.util.List;

public class MindNoteFragment3Adapter extends BaseAdapter {

    /**
     * Request code used when the counselor detail screen is started for a result.
     */
    private final int REQUEST_TO_SWITCH_TAG = 1368;

    private Context mContext;

    private LayoutInflater inflater;

    private List<MindnoteEntities> mindnoteEntities;

    private OnItemClickCounselor itemClickCounselor;

    public MindNoteFragment3Adapter(Context context, int textViewResourceId, List<MindnoteEntities> objects, OnItemClickCounselor itemClickCounselor) {
        mContext = context;
        // Keeps a reference to the caller's list, so the fragment's later changes show up after
        // notifyDataSetChanged.
        mindnoteEntities = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemClickCounselor = itemClickCounselor;
    }

    @Override
    public int getCount() {
        return mindnoteEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every view below is set on each call, including listeners
        // and visibility, to clear state left from an earlier row.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.fragment_mindnote_three_item, parent, false);

        final LinearLayout ll_item_area = (LinearLayout) convertView.findViewById(R.id.ll_item_area);

        final LinearLayout ll_diary = (LinearLayout) convertView.findViewById(R.id.ll_diary);
        final LinearLayout ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);

        final LinearLayout ll_my_view = (LinearLayout) convertView.findViewById(R.id.ll_my_view);
        ImageView iv_emotion = (ImageView) convertView.findViewById(R.id.iv_emotion);
        TextView tv_diary_date = (TextView) convertView.findViewById(R.id.tv_diary_date);

        LinearLayout ll_sympathy = (LinearLayout) convertView.findViewById(R.id.ll_sympathy);
        ImageView iv_sympathy = (ImageView) convertView.findViewById(R.id.iv_sympathy);
        TextView tv_sympathy = (TextView) convertView.findViewById(R.id.tv_sympathy);

        //일기 정보
        TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);


        //상담자 댓글 정보
        TextView tv_counselor_name = (TextView) convertView.findViewById(R.id.tv_counselor_name);
        TextView tv_counselor_date = (TextView) convertView.findViewById(R.id.tv_counselor_date);
        TextView tv_counselor_comment = (TextView) convertView.findViewById(R.id.tv_counselor_comment);


        final MindnoteEntities mindnoteEntitie = mindnoteEntities.get(position);
        final MindnoteEntities.Diary diary = mindnoteEntitie.getDiary();
        final MindnoteEntities.Reply reply = mindnoteEntitie.getReply();

        // A visibility status of 0 shows the own-entry marker and hides the sympathy area further
        // down; any other value does the reverse.
        if(diary.getVisiableStatus() == 0)
        {
            ll_my_view.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_my_view.setVisibility(View.INVISIBLE);
        }

        int imgId = 0;
        int sex =  SharePrefUtils.getUserGender(mContext);//1:남, 2:여
        // Emotion values start at 1 while the icon arrays start at 0, so emotion 3 uses index 2 of
        // the chosen array.
        int emotionNum = diary.getEmotion()-1;

        Dlog.e("sex : "+sex);

        // Gender 1 selects the male icon set; any other stored value selects the female set.
        if(sex == 1)
            imgId = Utils.GetResourceIds(mContext.getResources(), R.array.mindnote_icon_man)[emotionNum];
        else
            imgId = Utils.GetResourceIds(mContext.getResources(), R.array.mindnote_icon_woman)[emotionNum];

        iv_emotion.setImageResource(imgId);

        Dlog.e("diary.getDiaryDate() : "+TimeUtils.convertTimestampToString(diary.getDiaryDate(), "yyyy.MM.dd."));

        tv_diary_date.setText(TimeUtils.convertTimestampToString(diary.getDiaryDate(), "yyyy.MM.dd."));

        if(diary.getVisiableStatus() == 0) {
            ll_sympathy.setVisibility(View.INVISIBLE);
        }
        else {
            ll_sympathy.setVisibility(View.VISIBLE);
        }

        int isSympath = diary.getSympathyState();

        // The label is a fixed prefix followed by the count, for example a count of 5 appears as
        // the prefix then "5".
        String sympathyStr = "공감" + String.valueOf(diary.getSympathy());
        // State 1 means the user has already given sympathy: blue heart and text, otherwise gray.
        if (isSympath == 1) {
            iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_blue);
            tv_sympathy.setText(sympathyStr);
            tv_sympathy.setTextColor(Color.parseColor("#01579b"));
        } else {
            iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_gray);
            tv_sympathy.setText(sympathyStr);
            tv_sympathy.setTextColor(Color.parseColor("#b1b1b1"));
        }


        tv_comment.setText(diary.getComment());


        int replyComplete = reply.getReplyComplate();
        Dlog.e("replyComplete : "+replyComplete);
        // Only a reply status of 2 shows the reply block with the counselor's name, date and text.
        // Other values collapse it with GONE.
        if (replyComplete == 2) {
            ll_diary.setVisibility(View.VISIBLE);
            ll_reply.setVisibility(View.VISIBLE);
            reply.getCounselorName();
            tv_counselor_name.setText(reply.getCounselorName() + " 심리상담사");
            tv_counselor_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    int business = reply.getBusinessGubun();
                    List<String> companyList = reply.getCompanyList();

                    Dlog.e("SharePrefUtils.getCompanyId(mContext) : "+SharePrefUtils.getCompanyId(mContext));

                    // Business type 1 always shows the notice toast instead of opening the
                    // counselor screen.
                    if(business == 1)
                    {
                        Utils.showCustomToast(mContext, mContext.getResources().getString(R.string.ALERT_MSG_COMPANY_CLASSIFICATION_B_TO_B));
                    }
                    else {
                        if (companyList != null) {
                            // The counselor screen opens only when the counselor's company list
                            // contains the user's stored company id.
                            if (companyList.contains(SharePrefUtils.getCompanyId(mContext))) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("counselor_id", reply.getCounselorId());
                                bundle.putInt("counselor_lever_vip", reply.getLevelVip());

                                Intent intent = new Intent(mContext, CounselorDetailActivity.class);
                                intent.putExtras(bundle);
                                ((Activity) mContext).startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
                            }
                            else
                            {
                                Utils.showCustomToast(mContext, mContext.getResources().getString(R.string.ALERT_MSG_COMPANY_CLASSIFICATION_B_TO_B));
                            }
                        }
                        else
                        {
                            Utils.showCustomToast(mContext, mContext.getResources().getString(R.string.ALERT_MSG_COMPANY_CLASSIFICATION_B_TO_B));
                        }
                    }
                }
            });

            tv_counselor_date.setText(TimeUtils.convertTimestampToString(reply.getReplyDate(), "yyyy.MM.dd."));
            tv_counselor_comment.setText(reply.getReply());
        }
        else
        {
            ll_diary.setVisibility(View.VISIBLE);
            ll_reply.setVisibility(View.GONE);
        }
        ll_item_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dlog.e("onClick() : "+position);

                // The entry is read again from the list at tap time rather than taken from the
                // values bound when the row was drawn.
                final MindnoteEntities.Diary diary = mindnoteEntities.get(position).getDiary();

                int id = diary.getMindnoteId();
                Long date = diary.getDiaryDate();

                // Passes the diary date, not the mind note id, to the row-tap callback.
                itemClickCounselor.onViewClickCounselor(date);

            }
        });


        ll_sympathy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dlog.e("onClick() : "+position);

                final MindnoteEntities.Diary diary = mindnoteEntities.get(position).getDiary();

                int id = diary.getMindnoteId();
                Long date = diary.getDiaryDate();

                // Passes the row position together with the mind note id, so the fragment can
                // update that entry when the sympathy response returns.
                itemClickCounselor.onItemClickCounselor(position,id);

            }
        });
        return convertView;
    }

    /**
     * Implemented by the fragment to receive the sympathy tap, which gives the position and mind
     * note id, and the row tap, which gives the diary date.
     */
    public interface OnItemClickCounselor {
        void onItemClickCounselor(int position, int id);
        void onViewClickCounselor(Long id);
    }
}
