/*
 * Lists completed counseling sessions grouped under year headings, using one list that mixes
 * CompletedCounselingList entries with header values. Each position's item type is decided by its
 * object's class. getViewTypeCount, getItemViewType and isEnabled agree on two types, so recycled
 * views are only handed back for the same type and headers cannot be selected. Session rows show
 * counselor data, the session start time and the avatar. They also show an evaluation button whose
 * taps are passed by position to the OnItemEvaluationListener given at construction.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.MyCounselingResponse;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyCounselingAdapter extends BaseAdapter {
    /**
     * Each element is either a CompletedCounselingList or a String used as a year header. Any
     * element that is not a CompletedCounselingList is read as a String header.
     */
    private ArrayList<Object> myCounselings;
    private LayoutInflater inflater;
    private OnItemEvaluationListener evaluationListener;
    private Context context;

    public MyCounselingAdapter(Context context, ArrayList<Object> personArray, OnItemEvaluationListener evaluationListener) {
        this.myCounselings = personArray;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.evaluationListener = evaluationListener;
    }

    private static final int TYPE_MY_COUNSELING = 0;
    private static final int TYPE_DIVIDER = 1;

    @Override
    public int getCount() {
        return myCounselings.size();
    }

    @Override
    public Object getItem(int i) {
        return myCounselings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The class test alone decides the type, and both switches in getView and isEnabled rely
        // on it.
        Object o = getItem(position);
        if (o instanceof MyCounselingResponse.CompletedCounselingList) {
            return TYPE_MY_COUNSELING;
        } else {
            return TYPE_DIVIDER;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, so the list keeps
        // separate recycle pools for session rows and headers.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows return false so they cannot be clicked or selected.
        return getItemViewType(position) == TYPE_MY_COUNSELING;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The layout is inflated only when nothing is recycled. Because there are two view types,
        // a recycled view already has the right layout for this position.
        if (convertView == null) {
            switch (type) {
                case TYPE_DIVIDER:
                    convertView = inflater.inflate(R.layout.header_rows_my_counseling, parent, false);
                    break;
                case TYPE_MY_COUNSELING:
                    convertView = inflater.inflate(R.layout.item_my_counseling, parent, false);
                    break;
            }
        }

        switch (type) {
            case TYPE_MY_COUNSELING:
                ImageView imgCounselorAvatar;
                TextView tvCounselorName;
                TextView tvCounselorVip;
                TextView tvCounselingDate;
                ImageView ivEvaluation;

                MyCounselingResponse.CompletedCounselingList counseling = (MyCounselingResponse.CompletedCounselingList) getItem(position);

                // No holder is cached here, so the row's views are looked up on every bind.
                imgCounselorAvatar = (ImageView) convertView.findViewById(R.id.imgCounselorAvatar);
                tvCounselorName = (TextView) convertView.findViewById(R.id.tvCounselorName);
                tvCounselorVip = (TextView) convertView.findViewById(R.id.tvCounselorVip);
                tvCounselingDate = (TextView) convertView.findViewById(R.id.tvCounselingDate);
                ivEvaluation = (ImageView) convertView.findViewById(R.id.ivEvaluation);
                tvCounselorName.setText(counseling.getFullNameCounselor());
                counseling.getLevelVip().intValue();
                tvCounselorVip.setText("심리상담사");
                tvCounselingDate.setText(TimeUtils.convertTimestampToString(counseling.getStartTimeCounseling(), "yyyy.MM.dd. EEEE HH:mm"));

                String thumbnailUrl = counseling.getThumbnailUrlCounselor();
                Picasso.with(context)
                        .load(thumbnailUrl)
                        .into(imgCounselorAvatar);


                // When the stored user type is "Y", the evaluation button is hidden and no click
                // listener is set. Otherwise a satisfaction status of 1 hides the button and any
                // other value shows it.
                if ("Y".equals(SharePrefUtils.getType(context))) {
                    ivEvaluation.setVisibility(View.GONE);
                } else {
                    int status = counseling.getStatusEvaluationOfSatisfaction();
                    if (status == 1) {
                        ivEvaluation.setVisibility(View.GONE);
                    } else {
                        ivEvaluation.setVisibility(View.VISIBLE);
                    }
                    // The listener captures this bind's position, so the owner receives an index
                    // into the mixed list, with headers included.
                    ivEvaluation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            evaluationListener.onClickEvaluation(position);
                        }
                    });
                }


                break;
            case TYPE_DIVIDER:
                TextView tvTitle;
                tvTitle = (TextView) convertView.findViewById(R.id.tvTitleYear);
                // A header item is the year text itself.
                String yearName = (String) getItem(position);
                tvTitle.setText(yearName);
                break;
        }


        return convertView;

    }

    public interface OnItemEvaluationListener {
        void onClickEvaluation(int idx);
    }
}
