/*
 * Lists coin history entries, each with a reason, a balance, a formatted date and a signed coin
 * amount. getView reuses rows through a ViewHolder and formats numbers with grouping separators.
 * It colours and signs the amount according to whether the entry is an increase.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.CoinSummaryResponse;
import com.renvatec.helloeap.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CoinSummaryAdapter extends ArrayAdapter<CoinSummaryResponse.HistoryRecharge> {

    private List<CoinSummaryResponse.HistoryRecharge> historyRecharges;
    private LayoutInflater inflater;
    private Context mContext;

    public CoinSummaryAdapter(Context context, int resource, List<CoinSummaryResponse.HistoryRecharge> objects) {
        super(context, resource, objects);
        mContext = context;
        historyRecharges = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_coin_summary, parent, false);
            holder.tvInformation = (TextView) convertView.findViewById(R.id.tvInformation);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvCost = (TextView) convertView.findViewById(R.id.tvCost);
            holder.tvCoin = (TextView) convertView.findViewById(R.id.tvCoin);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        CoinSummaryResponse.HistoryRecharge historyRecharge = historyRecharges.get(position);

        // Default sign only; both branches below overwrite it.
        String signer = "-";

        int isIncrease = historyRecharge.getIsIncrease();
        holder.tvInformation.setText(historyRecharge.getReason());

        // Groups digits by three and shows no decimals, e.g. 1234567 becomes "1,234,567" and 0
        // becomes "0".
        DecimalFormat df = new DecimalFormat("#,###,##0");
        holder.tvCoin.setText(df.format(historyRecharge.getCurrentCoin()));

        // A null create date clears tvDate.
        if (historyRecharge.getCreateDate() != null) {
            holder.tvDate.setText(TimeUtils.convertTimestampToString(historyRecharge.getCreateDate(), "MM. dd. EEEE hh:mm"));
        } else {
            // Setting empty text rather than skipping keeps a recycled row from showing another
            // entry's date.
            holder.tvDate.setText("");
        }

        // Only a flag of exactly 1 marks an increase, shown with "+" in the green colour. Any
        // other value is shown as a deduction with "-" in the primary colour, e.g. coin 500 with
        // flag 0 reads "-500".
        if (isIncrease == 1) {
            holder.tvCost.setTextColor(ContextCompat.getColor(mContext, R.color.text_button_green));
            signer = "+";
        } else {
            holder.tvCost.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            signer = "-";
        }
        holder.tvCost.setText(signer + df.format(historyRecharge.getCoin()));


        return convertView;
    }

    public static class ViewHolder {
        public TextView tvInformation, tvDate, tvCost, tvCoin;
    }
}
