/*
 * Fills a list of psychological test requests. Each row shows the counselor, the request time, the
 * test names one per line, the total number of tests and the fee, and a payment control. Rows are
 * recycled through a ViewHolder kept in the view's tag. A tap on the payment text passes the row
 * position to the OnPaymentListener given to the constructor, which decides what to do with it.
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
import com.renvatec.helloeap.util.TimeUtils;

import java.util.List;

public class PsychologicalProcessingAdapter extends ArrayAdapter<PsychologicalProcessingResponse.FinalPsychologicalTest> {
    private LayoutInflater inflater;
    /**
     * Kept alongside the list given to super; getView reads items from it by position.
     */
    private List<PsychologicalProcessingResponse.FinalPsychologicalTest> psychologicalTests;
    private OnPaymentListener onPaymentListener;

    public PsychologicalProcessingAdapter(Context context, int resource, List<PsychologicalProcessingResponse.FinalPsychologicalTest> objects, OnPaymentListener onPaymentListener) {
        super(context, resource, objects);
        this.psychologicalTests = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onPaymentListener = onPaymentListener;
    }

    public static class ViewHolder {

        public TextView tvCounselorName;
        public TextView tvRequestTimePayment;
        public TextView tvListTestName;
        public TextView tvNumberTest;
        public TextView tvTestFee;
        public TextView tvPayment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_psychological_processing, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCounselorName = (TextView) convertView.findViewById(R.id.tvCounselorName);
            viewHolder.tvRequestTimePayment = (TextView) convertView.findViewById(R.id.tvRequestTimePayment);
            viewHolder.tvListTestName = (TextView) convertView.findViewById(R.id.tvListTestName);
            viewHolder.tvNumberTest = (TextView) convertView.findViewById(R.id.tvNumberTest);
            viewHolder.tvTestFee = (TextView) convertView.findViewById(R.id.tvTestFee);
            viewHolder.tvPayment = (TextView) convertView.findViewById(R.id.tvPayment);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is bound on each call, so a recycled view shows this position's data.
        final PsychologicalProcessingResponse.FinalPsychologicalTest finalPsychologicalTest = psychologicalTests.get(position);
        viewHolder.tvCounselorName.setText("심리상담사 : "+ finalPsychologicalTest.getNameCouselor());
        viewHolder.tvNumberTest.setText("총 " + finalPsychologicalTest.getTotalTest() + "건");
        viewHolder.tvTestFee.setText(finalPsychologicalTest.getFee() + "원");
        viewHolder.tvRequestTimePayment.setText(TimeUtils.convertTimestampToString(finalPsychologicalTest.getRequestPsychological(), "yyyy.MM.dd.  HH:mm:ss"));

        // A comma-separated name is split, each part is trimmed and the parts are joined with line
        // breaks, so "Test A, Test B,Test C" becomes three lines. String.split drops trailing
        // empty parts, so "A,B," gives two lines, while "A,,B" keeps an empty middle line.
        if (finalPsychologicalTest.getTestName().contains(",")){
            String[] listTestName = finalPsychologicalTest.getTestName().split(",");
            StringBuilder listTestNameSb = new StringBuilder();
            for (int i = 0; i < listTestName.length; i++) {
                listTestNameSb.append(listTestName[i].trim());
                if (i < listTestName.length - 1) {
                    listTestNameSb.append("\n");
                }
            }
            viewHolder.tvListTestName.setText(listTestNameSb.toString());
        }else {
            viewHolder.tvListTestName.setText(finalPsychologicalTest.getTestName());
        }


        // The listener is replaced on each bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        viewHolder.tvPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPaymentListener.onPayment(position);
            }
        });

        return convertView;
    }

    public interface OnPaymentListener{
        void onPayment(int position);
    }
}
