/*
 * Draws each mind note as a row with a diary part: an emotion icon chosen by gender, the date, a
 * sympathy count coloured by its state, and the comment. A counselor reply part is shown only when
 * the reply state is 2. The adapter reads the list object passed to its constructor and never
 * changes it. Sympathy taps are handed, with the position and mind note id, to the
 * OnItemClickCounselor owner, which does the network work and notifies the adapter. Tapping the
 * counselor name opens CounselorDetailActivity only when the company checks pass, and shows a
 * toast otherwise.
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

public class MindNoteFragment1Adapter extends RecyclerView.Adapter<MindNoteFragment1Adapter.MindnoteEntitiesHolder> {
    /**
     * Holds the subviews of one inflated row, looked up once so each bind can reuse them.
     */
    public static class MindnoteEntitiesHolder extends RecyclerView.ViewHolder {
        View view;
        public ImageView iv_emotion, iv_sympathy;
        public LinearLayout ll_diary, ll_sympathy, ll_reply;
        public TextView tv_diary_date, tv_sympathy, tv_comment, tv_counselor_name,
                tv_counselor_date, tv_counselor_comment;

        public MindnoteEntitiesHolder(View v) {
            super(v);
            view = v;

            ll_diary = (LinearLayout) v.findViewById(R.id.ll_diary);
            ll_reply = (LinearLayout) v.findViewById(R.id.ll_reply);
            iv_emotion = (ImageView) v.findViewById(R.id.iv_emotion);
            tv_diary_date = (TextView) v.findViewById(R.id.tv_diary_date);
            ll_sympathy = (LinearLayout) v.findViewById(R.id.ll_sympathy);
            iv_sympathy = (ImageView) v.findViewById(R.id.iv_sympathy);
            tv_sympathy = (TextView) v.findViewById(R.id.tv_sympathy);
            tv_comment = (TextView) v.findViewById(R.id.tv_comment);

            tv_counselor_name = (TextView) v.findViewById(R.id.tv_counselor_name);
            tv_counselor_date = (TextView) v.findViewById(R.id.tv_counselor_date);
            tv_counselor_comment = (TextView) v.findViewById(R.id.tv_counselor_comment);

        }
    }

    private List<MindnoteEntities> mindnoteEntities;
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickCounselor itemClickCounselor;
    /**
     * Request code passed when CounselorDetailActivity is opened from a reply row.
     */
    private final int REQUEST_TO_SWITCH_TAG = 1368;
    /**
     * Implemented by the list's owner. It receives the adapter position and the mind note id of
     * the tapped row.
     */
    public interface OnItemClickCounselor {
        public void onItemClickCounselor(int position, int passId);
    }



    /**
     * The list is kept by reference, so entries the owner adds appear after it calls a notify
     * method. The context must be an Activity because the counselor click casts it to one.
     */
    public MindNoteFragment1Adapter(Context context, int textViewResourceId, List<MindnoteEntities> objects, OnItemClickCounselor itemClick) {
        mContext = context;
        mindnoteEntities = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemClickCounselor = itemClick;
    }

    @Override
    public MindnoteEntitiesHolder onCreateViewHolder(ViewGroup parent, int viewTpye) {
        View v = inflater.inflate(R.layout.fragment_mindnote_one_item, parent, false);
        return new MindnoteEntitiesHolder(v);
    }

    @Override
    public void onBindViewHolder(MindnoteEntitiesHolder holder, final int position) {
        MindnoteEntities mindnoteEntity = mindnoteEntities.get(position);
        MindnoteEntities.Diary diary = mindnoteEntity.getDiary();
        final MindnoteEntities.Reply reply = mindnoteEntity.getReply();

        int diaryGender = diary.getGender();
        // Emotion is 1-based, so it is turned into an index into the icon array. Example: emotion
        // 3 selects id[2]. A gender of 1 uses the man icons, and any other value uses the woman
        // icons.
        int diaryEmotion = diary.getEmotion()-1;

        int[] id;
        if (diaryGender == 1) {
            id = Utils.GetResourceIds(mContext.getResources(), R.array.mindnote_icon_man);
            holder.iv_emotion.setImageResource(id[diaryEmotion]);
        } else {
            id = Utils.GetResourceIds(mContext.getResources(), R.array.mindnote_icon_woman);
            holder.iv_emotion.setImageResource(id[diaryEmotion]);
        }
        holder.tv_diary_date.setText(TimeUtils.convertTimestampToString(diary.getDiaryDate(), "yyyy.MM.dd."));
        int mSympathyState = diary.getSympathyState();
        // The label is the prefix followed by the whole-number count. Example: a count of 5 gives
        // "공감5".
        String s = "공감" + String.valueOf(diary.getSympathy().intValue());
        // State 1 shows a blue heart and blue text. Any other state shows them in gray.
        if (mSympathyState == 1) {
            holder.iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_blue);
            holder.tv_sympathy.setText(s);
            holder.tv_sympathy.setTextColor(Color.parseColor("#01579b"));
        } else {
            holder.iv_sympathy.setImageResource(R.mipmap.icon_agree_heart_gray);
            holder.tv_sympathy.setText(s);
            holder.tv_sympathy.setTextColor(Color.parseColor("#b1b1b1"));
        }
        holder.tv_comment.setText(diary.getComment());

        // 상담사 답장
        if (reply.getReplyComplate() == 2)
        {

            // Reply state 2 shows both sections and fills in the counselor's name, date and text.
            holder.ll_diary.setVisibility(View.VISIBLE);
            holder.ll_reply.setVisibility(View.VISIBLE);

            reply.getCounselorName();
            String mName = reply.getCounselorName();
            String name = mName + " 심리상담사";
            holder.tv_counselor_name.setText(name);
            holder.tv_counselor_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int mBusinessGubun = reply.getBusinessGubun();
                    List<String> mCompanyList = reply.getCompanyList();
                    Dlog.e("SharePrefUtils.getCompanyId(mContext) : " + SharePrefUtils.getCompanyId(mContext));
                    // A business flag of 1 always shows the toast. Otherwise the detail screen
                    // opens only if the reply's company list is non-null and contains the stored
                    // company id. A null list or a missing id shows the same toast.
                    if (mBusinessGubun == 1) {
                        Utils.showCustomToast(mContext, mContext.getResources().getString(R.string.ALERT_MSG_COMPANY_CLASSIFICATION_B_TO_B));
                    }
                    else {
                        if (mCompanyList != null)
                        {
                            if (mCompanyList.contains(SharePrefUtils.getCompanyId(mContext)))
                            {
                                Bundle bundle = new Bundle();
                                // Passes the counselor id and VIP level of this reply to the
                                // detail screen as extras.
                                bundle.putInt("counselor_id", reply.getCounselorId());
                                bundle.putInt("counselor_lever_vip", reply.getLevelVip());

                                Intent return_intent = new Intent(mContext, CounselorDetailActivity.class);
                                return_intent.putExtras(bundle);
                                ((Activity) mContext).startActivityForResult(return_intent, REQUEST_TO_SWITCH_TAG);
                            } else {
                                Dlog.e("회사 아이디 없다");
                                Utils.showCustomToast(mContext, mContext.getResources().getString(R.string.ALERT_MSG_COMPANY_CLASSIFICATION_B_TO_B));
                            }
                        } else {
                            Dlog.e("companyList null");
                            Utils.showCustomToast(mContext, mContext.getResources().getString(R.string.ALERT_MSG_COMPANY_CLASSIFICATION_B_TO_B));
                        }

                    }
                }
            });
            holder.tv_counselor_date.setText(TimeUtils.convertTimestampToString(reply.getReplyDate(), "yyyy.MM.dd."));
            holder.tv_counselor_comment.setText(reply.getReply());
        } else {
            // Rows are recycled, so every bind must set both visibilities. GONE also makes the
            // reply part take no space.
            holder.ll_diary.setVisibility(View.VISIBLE);
            holder.ll_reply.setVisibility(View.GONE);
        }
        // Captures the position at bind time and reads the mind note id from the list only when
        // tapped. The adapter changes nothing itself, and the owner updates the entry and redraws
        // the row.
        holder.ll_sympathy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dlog.e("onClick() : " + position);
                MindnoteEntities.Diary diary = mindnoteEntities.get(position).getDiary();
                int mindnote_id = diary.getMindnoteId();
                diary.getDiaryDate();

                itemClickCounselor.onItemClickCounselor(position, mindnote_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return mindnoteEntities.size();
    }
}
