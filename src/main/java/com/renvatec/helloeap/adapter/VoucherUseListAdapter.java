package com.renvatec.helloeap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The vouchers a payment check found usable, one row each with its name and last day. Tapping a
 * row chooses that voucher alone and tells the ItemClick; getVudid then gives its id.
 */
public class VoucherUseListAdapter extends BaseAdapter {

    /**
     * Told when the user chooses a voucher, so the dialog can enable its confirm button.
     */
    public interface ItemClick {
        void onClick();
    }

    private static class Voucher {
        final String voucherName;
        final int vudId;
        final long toDate;

        Voucher(String voucherName, int vudId, long toDate) {
            this.voucherName = voucherName;
            this.vudId = vudId;
            this.toDate = toDate;
        }
    }

    private final List<Voucher> vouchers = new ArrayList<>();
    /**
     * Row of the chosen voucher, or -1 while none is chosen.
     */
    private int selectedPosition = -1;
    private ItemClick itemClick;

    public void addItem(String voucherName, int vudId, long toDate) {
        vouchers.add(new Voucher(voucherName, vudId, toDate));
        notifyDataSetChanged();
    }

    /**
     * Empties the list and drops the choice, before the next payment check fills it.
     */
    public void clearItems() {
        vouchers.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * The id of the chosen voucher, or 0 when none is chosen.
     */
    public int getVudid() {
        return selectedPosition < 0 ? 0 : vouchers.get(selectedPosition).vudId;
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voucher_use, parent, false);
        }
        Voucher voucher = vouchers.get(position);
        ((TextView) convertView.findViewById(R.id.tvVoucherName)).setText(voucher.voucherName);
        ((TextView) convertView.findViewById(R.id.tvVoucherToDate)).setText(
                TimeUtils.convertTimestampToString(voucher.toDate, "yyyy.MM.dd") + " 까지");
        ((ImageView) convertView.findViewById(R.id.ivVoucherCheck)).setImageResource(position == selectedPosition
                ? R.drawable.counselor_voucher_checked : R.drawable.counselor_voucher_unchecked);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (itemClick != null) {
                    itemClick.onClick();
                }
            }
        });
        return convertView;
    }
}
