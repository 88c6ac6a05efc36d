/*
 * Turns a list of Voucher records into item_voucher rows, styling each row by its used status and
 * formatting the expiry date. Tapping a row's detail area or use area hands the ItemClick listener
 * a Bundle. The bundle holds the row's displayed texts plus the voucher's ids and type, under keys
 * HelloVoucherDetailActivity reads. The use area first runs checks that can divert the tap to
 * onNotUseClick or drop it. The list reference is kept as given, and click handlers capture the
 * row position when the row is bound.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.content.Context;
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
import com.renvatec.helloeap.model.Voucher;
import com.renvatec.helloeap.util.TimeUtils;

import java.util.List;

public class HelloVoucherPossibilityAdapter extends RecyclerView.Adapter<HelloVoucherPossibilityAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private ItemClick itemClick;
    /**
     * The caller's list object itself. Its contents drive getItemCount and every bind, so changes
     * only show after a notify call.
     */
    private List<Voucher> voucherLists;
    /**
     * Read by the use-tap check: while it is 0, voucher types 6 and 8 go to onNotUseClick.
     */
    private int interpretTestResult = 0;//pdf

    HelloVoucherPossibilityAdapter(Context context, List<Voucher> data) {
        this.mInflater = LayoutInflater.from(context);
        this.voucherLists = data;
    }

    /**
     * Set through setItemClick. onClick serves the detail area, onUseClick an allowed use tap, and
     * onNotUseClick a blocked type 6 or 8 voucher.
     */
    public interface ItemClick {
        public void onClick(View view, int position, Bundle data);
        public void onUseClick(View view, int position, Bundle data);
        public void onNotUseClick();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_voucher, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // New listeners are set on every bind, replacing those left from the holder's previous
        // row. Each one reads voucherLists at the position captured here.
        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    // Texts are read back from the views, so the bundle carries the formatted
                    // strings shown in the row, such as the status label and the date with its
                    // suffix, not raw voucher fields.
                    String type = (String) holder.tv_voucher_type.getText();
                    String title = (String) holder.tv_voucher_title.getText();
                    String used_ticket = (String) holder.tv_used_ticket.getText();
                    String todate = (String) holder.tv_todate.getText();
                    Voucher voucher = voucherLists.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("title", title);
                    bundle.putString("used_ticket", used_ticket);
                    bundle.putString("todate", todate);
                    bundle.putInt("id", voucher.getId());
                    bundle.putInt("voucher_user_id", voucher.getVoucherUserId());
                    bundle.putInt("voucher_type", voucher.getVoucherType());
                    itemClick.onClick(view, position, bundle);
                }
            }
        });

        holder.ll_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order. A type 6 or 8 voucher with interpretTestResult 0 goes to
                // onNotUseClick whatever its status; otherwise status 1 drops the tap; every other
                // status, including 2 and 3, reaches onUseClick. Example: type 8 with status 0 is
                // diverted, type 3 with status 1 is ignored, and type 3 with status 2 is passed
                // on.
                if(interpretTestResult == 0 && ((voucherLists.get(position).getVoucherType() == 6 || voucherLists.get(position).getVoucherType() == 8))){
                    itemClick.onNotUseClick();
                    return;
                }else if(voucherLists.get(position).getUsedStatus() == 1) {
                    return;
                }
                if (itemClick != null) {
                    String type = (String) holder.tv_voucher_type.getText();
                    String title = (String) holder.tv_voucher_title.getText();
                    String used_ticket = (String) holder.tv_used_ticket.getText();
                    String todate = (String) holder.tv_todate.getText();
                    Voucher voucher = voucherLists.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("title", title);
                    bundle.putString("used_ticket", used_ticket);
                    bundle.putString("todate", todate);
                    bundle.putInt("id", voucher.getId());
                    bundle.putInt("voucher_user_id", voucher.getVoucherUserId());
                    bundle.putInt("voucher_type", voucher.getVoucherType());
                    // Beyond the detail keys, a use tap also passes the counselor id and a group
                    // flag that is true for any nonzero group id.
                    bundle.putString("counselorId", voucher.getCounselorId());//상담사 id
                    if(voucher.getCounselingGroupId() != 0)
                        bundle.putBoolean("counseling_group_id", true);
                    else
                        bundle.putBoolean("counseling_group_id", false);
                    itemClick.onUseClick(view, position, bundle);
                }
            }
        });
        // Read at bind time for the row texts, while the listeners above read the list again when
        // tapped.
        Voucher voucher = voucherLists.get(position);

        holder.tv_voucher_type.setText(voucher.getVoucherTypeName());
        holder.tv_voucher_title.setText(voucher.getVoucherName());

        // Every branch sets all the colors and the icon because holders are recycled. Unknown
        // statuses set nothing, so those keep the previous row's icon or styling.
        switch (voucher.getUsedStatus()){
            // Usable: dark type and title, grey secondary texts, and the use icon.
            case 0:
                holder.tv_used_ticket.setText("사용가능");
                holder.tv_voucher_type.setTextColor(Color.parseColor("#202020"));
                holder.tv_used_ticket.setTextColor(Color.parseColor("#202020"));
                holder.tv_voucher_title.setTextColor(Color.parseColor("#202020"));
                holder.tv_used_ticket_title.setTextColor(Color.parseColor("#666666"));
                holder.tv_used_ticket.setTextColor(Color.parseColor("#666666"));
                holder.tv_todate_title.setTextColor(Color.parseColor("#666666"));
                holder.tv_todate.setTextColor(Color.parseColor("#666666"));
                holder.iv_icon.setImageResource(R.mipmap.btn_use);
                break;
            // Completed: shows the used date in yyyy.MM.dd. form, greys every text and shows the
            // end icon.
            case 1:
                holder.tv_used_ticket.setText("완료(" + TimeUtils.convertTimestampToString(voucher.getVoucherUsedDate(), "yyyy.MM.dd.") + ")");
                holder.tv_voucher_type.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_used_ticket.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_voucher_title.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_used_ticket_title.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_used_ticket.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_todate_title.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_todate.setTextColor(Color.parseColor("#b1b1b1"));
                holder.iv_icon.setImageResource(R.mipmap.btn_end);
                break;
            // Expired: same grey styling and end icon as completed, with a fixed label instead of
            // a date.
            case 2:
                holder.tv_used_ticket.setText("이용기간 만료");
                holder.tv_voucher_type.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_used_ticket.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_voucher_title.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_used_ticket_title.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_used_ticket.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_todate_title.setTextColor(Color.parseColor("#b1b1b1"));
                holder.tv_todate.setTextColor(Color.parseColor("#b1b1b1"));
                holder.iv_icon.setImageResource(R.mipmap.btn_end);
                break;
            // On hold: styled like usable, but the icon is cleared so no button image shows.
            case 3:
                holder.tv_used_ticket.setText("사용보류");
                holder.tv_voucher_type.setTextColor(Color.parseColor("#202020"));
                holder.tv_used_ticket.setTextColor(Color.parseColor("#202020"));
                holder.tv_voucher_title.setTextColor(Color.parseColor("#202020"));
                holder.tv_used_ticket_title.setTextColor(Color.parseColor("#666666"));
                holder.tv_used_ticket.setTextColor(Color.parseColor("#666666"));
                holder.tv_todate_title.setTextColor(Color.parseColor("#666666"));
                holder.tv_todate.setTextColor(Color.parseColor("#666666"));
                holder.iv_icon.setImageDrawable(null);
                break;
            default:
        }

        // Set after the switch, so every status, including unknown ones, shows the current
        // voucher's expiry date.
        holder.tv_todate.setText(TimeUtils.convertTimestampToString(voucher.getToDate(), "yyyy.MM.dd.") + " 까지");
    }

    @Override
    public int getItemCount() {
        return voucherLists.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so later binds reuse the references
     * instead of searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tv_voucher_type;
        TextView tv_voucher_title;
        TextView tv_used_ticket_title;
        TextView tv_used_ticket;
        TextView tv_todate_title;
        TextView tv_todate;
        ImageView iv_icon;
        LinearLayout ll_detail;
        LinearLayout ll_use;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tv_voucher_type = (TextView) itemView.findViewById(R.id.tv_voucher_type);
            tv_voucher_title = (TextView) itemView.findViewById(R.id.tv_voucher_title);
            tv_used_ticket_title = (TextView) itemView.findViewById(R.id.tv_used_ticket_title);
            tv_used_ticket = (TextView) itemView.findViewById(R.id.tv_used_ticket);
            tv_todate_title = (TextView) itemView.findViewById(R.id.tv_todate_title);
            tv_todate = (TextView) itemView.findViewById(R.id.tv_todate);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            ll_use = (LinearLayout) itemView.findViewById(R.id.ll_use);
        }
    }
}
