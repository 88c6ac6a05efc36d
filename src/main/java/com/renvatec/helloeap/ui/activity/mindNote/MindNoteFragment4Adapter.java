/*
 * Binds each mind-note entry to a row that shows the diary's emotion icon, date, comment and
 * sympathy count, plus the counselor's reply when it is marked complete. The list is held by
 * reference from the caller, so the caller's in-place changes appear once it notifies the adapter.
 * Taps go back to the caller through OnItemClickCounselor: the sympathy area sends the row
 * position and mindnote id, and the whole row sends the diary date. Tapping the counselor name
 * opens the counselor detail screen directly.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.MindnoteEntities;
import com.renvatec.helloeap.ui.activity.counselor.CounselorDetailActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.renvatec.helloeap.util.Utils;

import java.util.List;

public class MindNoteFragment4Adapter extends RecyclerView.Adapter<MindNoteFragment4Adapter.MindnoteEntitiesHolder> {

    /**
     * Implemented by the fragment that owns the list; both methods are called from click handlers
     * set in onBindViewHolder.
     */
    public interface OnItemClickCounselor {
        void onItemClickCounselor(int pos, int diaryId);
        void onViewClickCounselor(Long mindnoteId);
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets values.
     */
    public static class MindnoteEntitiesHolder extends RecyclerView.ViewHolder {

        View view;

        public LinearLayout ll_my_view;


        public LinearLayout ll_diary;
        public ImageView iv_emotion;
        public TextView tv_diary_date;
        public LinearLayout ll_sympathy;
        public ImageView iv_sympathy;
        public TextView tv_sympathy;
        public TextView tv_comment;

        public LinearLayout ll_reply;
        public TextView tv_counselor_name;
        public TextView tv_counselor_date;
        public TextView tv_counselor_comment;


        public MindnoteEntitiesHolder(View v) {
            super(v);

            view = v;



            ll_diary = v.findViewById(R.id.ll_diary);
            ll_reply = v.findViewById(R.id.ll_reply);


            ll_my_view = v.findViewById(R.id.ll_my_view);


            iv_emotion = v.findViewById(R.id.iv_emotion);
            tv_diary_date = v.findViewById(R.id.tv_diary_date);
            ll_sympathy = v.findViewById(R.id.ll_sympathy);
            iv_sympathy = v.findViewById(R.id.iv_sympathy);
            tv_sympathy = v.findViewById(R.id.tv_sympathy);
            tv_comment = v.findViewById(R.id.tv_comment);



            tv_counselor_name = v.findViewById(R.id.tv_counselor_name);
            tv_counselor_date = v.findViewById(R.id.tv_counselor_date);
            tv_counselor_comment = v.findViewById(R.id.tv_counselor_comment);
        }
    }

    private Context mContext;
    private LayoutInflater inflater;
    private List<MindnoteEntities> mindnoteEntities;
    private OnItemClickCounselor itemClickCounselor;

    /**
     * Request code for the counselor detail screen started from a row; the result returns to the
     * hosting activity.
     */
    private final int REQUEST_TO_SWITCH_TAG = 1368;

    public MindNoteFragment4Adapter(Context context, int layoutResourceId, List<MindnoteEntities> mindnoteEntities, OnItemClickCounselor listener) {
        // This context is also cast to Activity when a counselor name is tapped, so it must be an
        // Activity.
        mContext = context;
        this.mindnoteEntities = mindnoteEntities;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemClickCounselor = listener;
    }

    @Override
    public MindnoteEntitiesHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MindnoteEntitiesHolder holder = new MindnoteEntitiesHolder(inflater
                .inflate(R.layout.fragment_mindnote_one_item,
                        parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final MindnoteEntitiesHolder holder, final int position) {

        // Diary and reply are both used without null checks, so every entry needs both.
        final MindnoteEntities mindnoteEntitie = mindnoteEntities.get(position);

        final MindnoteEntities.Diary diary = mindnoteEntitie.getDiary();
        final MindnoteEntities.Reply reply = mindnoteEntitie.getReply();

        // Visibility status 0 shows ll_my_view and hides the sympathy area further down; any other
        // value does the reverse. INVISIBLE keeps the hidden view's space in the layout.
        if (diary.getVisiableStatus() == 0) {
            holder.ll_my_view.setVisibility(View.VISIBLE);
        } else {
            holder.ll_my_view.setVisibility(View.INVISIBLE);
        }

        int sex = SharePrefUtils.getUserGender(mContext);
        // Emotion values start at 1 while the icon arrays start at 0, so emotion 3 selects element
        // 2; gender 1 picks the first array and any other value picks the second.
        int index = diary.getEmotion() - 1;

        Dlog.e("sex : " + sex);

        if (sex == 1) {
            int[] mindnote_icon_man = Utils.GetResourceIds(mContext.getResources(), R.array.mindnote_icon_man);
            holder.iv_emotion.setImageResource(mindnote_icon_man[index]);
        } else {
            int[] mindnote_icon_woman = Utils.GetResourceIds(mContext.getResources(), R.array.mindnote_icon_woman);
            holder.iv_emotion.setImageResource(mindnote_icon_woman[index]);
        }

        Dlog.e("diary.getDiaryDate() : "+TimeUtils.convertTimestampToString(diary.getDiaryDate(), "yyyy.MM.dd.") );

        holder.tv_diary_date.setText(TimeUtils.convertTimestampToString(diary.getDiaryDate(), "yyyy.MM.dd."));

        if (diary.getVisiableStatus() == 0) {
            holder.ll_sympathy.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_sympathy.setVisibility(View.VISIBLE);
        }

        int sympathyState = diary.getSympathyState();
        // The label is a fixed prefix followed by the integer count, so a count of 5 appends "5";
        // state 1 draws the blue heart and text, and any other state draws the gray ones.
        String sympathy = "공감" + String.valueOf(diary.getSympathy().intValue());

        if (sympathyState == 1) {
            holder.iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_blue);
            holder.tv_sympathy.setText(sympathy);
            holder.tv_sympathy.setTextColor(Color.parseColor("#01579b"));
        } else {
            holder.iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_gray);
            holder.tv_sympathy.setText(sympathy);
            holder.tv_sympathy.setTextColor(Color.parseColor("#b1b1b1"));
        }

        holder.tv_comment.setText(diary.getComment());

        // Only replyComplate 2 shows the reply panel with the counselor's name, date and text; for
        // other values the panel is GONE, so text left from a recycled row is not seen.
        int replyCompleted = reply.getReplyComplate();

        Dlog.e("replyComplete : " + replyCompleted);

        if (replyCompleted == 2) {
            holder.ll_diary.setVisibility(View.VISIBLE);
            holder.ll_reply.setVisibility(View.VISIBLE);

            String counselorName = reply.getCounselorName() + " " + "심리상담사";
            holder.tv_counselor_name.setText(counselorName);
            // Launched through the adapter's context as an Activity, so the result for
            // REQUEST_TO_SWITCH_TAG reaches that activity rather than the fragment.
            holder.tv_counselor_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("counselor_id", reply.getCounselorId());
                    bundle.putInt("counselor_lever_vip", reply.getLevelVip());

                    Intent intent = new Intent(mContext, CounselorDetailActivity.class);
                    intent.putExtras(bundle);
                    ((Activity)mContext).startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
                }
            });

            holder.tv_counselor_date.setText(TimeUtils.convertTimestampToString(reply.getReplyDate(), "yyyy.MM.dd."));

            holder.tv_counselor_comment.setText(reply.getReply());
        } else {
            holder.ll_diary.setVisibility(View.VISIBLE);
            holder.ll_reply.setVisibility(View.GONE);
        }



        // Both listeners keep the position from this bind and read the entry at that position from
        // the list when clicked, not the entry captured above.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dlog.e("onClick() : " + position);

                MindnoteEntities.Diary diary = mindnoteEntities.get(position).getDiary();
                int mindnoteId = diary.getMindnoteId();
                Long diaryDate = diary.getDiaryDate();

                // Sends the diary date rather than the mindnote id read above; the fragment passes
                // it on to its parent.
                itemClickCounselor.onViewClickCounselor(diaryDate);

            }
        });

        holder.ll_sympathy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dlog.e("onClick() : " + position);

                MindnoteEntities.Diary diary = mindnoteEntities.get(position).getDiary();
                int mindnoteId = diary.getMindnoteId();
                Long diaryDate = diary.getDiaryDate();

                // The position lets the fragment update this row alone when the server answers.
                itemClickCounselor.onItemClickCounselor(position, mindnoteId);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, which the fragment clears and refills before notifying.
        return mindnoteEntities.size();
    }
}
