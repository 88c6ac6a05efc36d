/*
 * Fills rows of a list of psychological test requests, each showing the counselor's name with a
 * title suffix, the request date, the test name or names, and a payment control. The owner
 * supplies an OnPaymentListener at construction. Tapping a row's payment view reports that row's
 * position back through it, and the owner maps the index to its own data. Row views are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.PsychologicalProcessingResponse;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.TimeUtils;

import java.util.List;

public class MbtiProcessingAdapter extends ArrayAdapter<PsychologicalProcessingResponse.FinalPsychologicalTest> {
    private LayoutInflater inflater;
    private List<PsychologicalProcessingResponse.FinalPsychologicalTest> psychologicalTests;
    /**
     * Receives payment taps. It is called directly from onClick, so it must be non-null whenever a
     * payment view can be clicked.
     */
    private OnPaymentListener onPaymentListener;

    public MbtiProcessingAdapter(Context context, int layoutId, List<PsychologicalProcessingResponse.FinalPsychologicalTest> objects, OnPaymentListener onPaymentListener) {
        super(context, layoutId, objects);

        psychologicalTests = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onPaymentListener = onPaymentListener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mbti_processing, parent, false);

            viewHolder.tv_counselor_name = (TextView) convertView.findViewById(R.id.tv_counselor_name);
            viewHolder.tv_test_name = (TextView) convertView.findViewById(R.id.tv_test_name);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_payment = (TextView) convertView.findViewById(R.id.tv_payment);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PsychologicalProcessingResponse.FinalPsychologicalTest test = psychologicalTests.get(position);
        // The VIP level is read only to be written to the debug log.
        int counselorLeverVip = test.getLevelVip();
        Dlog.e("counselorLeverVip : " + counselorLeverVip);
        String counselorName_type = "";
        counselorName_type = test.getNameCouselor() + " 심리상담사";
        viewHolder.tv_counselor_name.setText(counselorName_type); // 카운셀러 이름
        // Only the date part of the request time is shown, with no weekday or clock time.
        viewHolder.tv_date.setText(TimeUtils.convertTimestampToString(test.getRequestPsychological(), "yyyy.MM.dd."));
        String testName = test.getTestName();

        // A comma-separated test name is shown with one test per line. Each part is trimmed, and
        // no newline follows the last part, so "A, B ,C" becomes the three lines A, B and C. A
        // name without commas is shown unchanged.
        if (testName.contains(",")) {
            String strings[] = testName.split(",");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                builder.append(strings[i].trim());
                if (i < strings.length - 1) {
                    builder.append("\n");
                }
            }
            viewHolder.tv_test_name.setText(builder.toString());
        } else {
            viewHolder.tv_test_name.setText(testName);
        }


        // A new listener is set on every bind. This way a recycled row reports the position it now
        // shows, not the one it was first inflated for.
        viewHolder.tv_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPaymentListener.onPayment(position);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_counselor_name;
        public TextView tv_test_name;
        public TextView tv_date;
        public TextView tv_payment;
    }

    /**
     * idx is the adapter position of the row whose payment view was tapped.
     */
    public interface OnPaymentListener {
        void onPayment(int idx);
    }
}
