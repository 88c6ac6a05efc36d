/*
 * Binds counselor entries to RecyclerView rows showing avatar, name, a fixed label, introduction,
 * rating, and online and reservation status icons. Each holder looks up its views once.
 * onBindViewHolder fills them from the Counselor at that position, checks the user type read
 * through SharePrefUtils to decide whether the rating is shown, and loads the avatar with Picasso.
 * Row taps reach OnItemClickCounselor as positions, which the caller maps back to the list it
 * supplied.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.Counselor;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CounselorAdapter extends RecyclerView.Adapter<CounselorAdapter.CounselorListHolder> {
    private List<Counselor> counselors;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickCounselor itemClickCounselor;


    public static class CounselorListHolder extends RecyclerView.ViewHolder {

        /**
         * Root item view; the row-wide click listener is attached to it.
         */
        View view;
        public ImageView imgCounselorAvatar, imgCounselorOnlineStatus, imgCounselorReservStatus;
        public TextView tvCounselorName, tvCounselorVip, tvCounselorDescription;
        public LinearLayout lnItemCounselor;
        public RatingBar rateBarCounselor;

        public CounselorListHolder(View itemView) {
            super(itemView);

            view = itemView;

            lnItemCounselor = (LinearLayout) itemView.findViewById(R.id.lnItemCounselor);
            imgCounselorAvatar = (ImageView) itemView.findViewById(R.id.imgCounselorAvatar);
            imgCounselorOnlineStatus = (ImageView) itemView.findViewById(R.id.imgCounselorOnlineStatus);
            imgCounselorReservStatus = (ImageView) itemView.findViewById(R.id.imgCounselorReservStatus);
            tvCounselorName = (TextView) itemView.findViewById(R.id.tvCounselorName);
            tvCounselorVip = (TextView) itemView.findViewById(R.id.tvCounselorVip);
            tvCounselorDescription = (TextView) itemView.findViewById(R.id.tvCounselorDescription);
            rateBarCounselor = (RatingBar) itemView.findViewById(R.id.rateBarCounselor);
        }
    }

    public CounselorAdapter(Context context, int resource, List<Counselor> objects, OnItemClickCounselor onItemClickCounselor) {
        this.context = context;
        counselors = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemClickCounselor = onItemClickCounselor;
    }

    @Override
    public CounselorListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CounselorListHolder(inflater.inflate(R.layout.item_psychological_counselor, parent, false));
    }

    @Override
    public void onBindViewHolder(CounselorListHolder holder, final int position) {
        Counselor counselor = counselors.get(position);

        // The listener is replaced on every bind, so a recycled holder reports the position it
        // currently shows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCounselor.onItemClickCounselor(position);
            }
        });

        holder.tvCounselorName.setText(counselor.getGuidanceUsername());
        // Every row gets the same fixed label rather than a per-counselor value.
        holder.tvCounselorVip.setText("심리상담사");
        holder.tvCounselorDescription.setText(counselor.getIntroduce());


        // When the stored type is "Y", the rating bar is hidden with INVISIBLE, which keeps its
        // space so the row layout does not shift. Otherwise a null point value is shown as zero
        // stars.
        if ("Y".equals(SharePrefUtils.getType(context))) {
            holder.rateBarCounselor.setVisibility(View.INVISIBLE);
        } else {
            if (counselor.getPoints() != null) {
                holder.rateBarCounselor.setRating(counselor.getPoints());
            } else {
                holder.rateBarCounselor.setRating(0f);
            }
        }

        // Both status icons are made visible on each bind before their images are chosen.
        holder.imgCounselorOnlineStatus.setVisibility(View.VISIBLE);
        holder.imgCounselorReservStatus.setVisibility(View.VISIBLE);

        // Only 0 means offline; any other online status shows the online icon.
        if (counselor.getStatusOnline() == 0) {
            holder.imgCounselorOnlineStatus.setImageResource(R.mipmap.ic_online_off);
        } else {
            holder.imgCounselorOnlineStatus.setImageResource(R.mipmap.ic_online_on);
        }

        // A false reservation status shows the reservation-off icon, and true shows the on icon.
        if (!counselor.getStatusReserv()) {
            holder.imgCounselorReservStatus.setImageResource(R.mipmap.ic_reserv_off);
        } else {
            holder.imgCounselorReservStatus.setImageResource(R.mipmap.ic_reserv_on);
        }

        //Load image from url into counselor's avatar
        String imgCounselorAvatarUrl = counselor.getThumbnailUrl();
        // Picasso loads asynchronously; a new load into the same recycled ImageView supersedes any
        // load still pending for it.
        Picasso.with(context).load(imgCounselorAvatarUrl).into(holder.imgCounselorAvatar);
    }

    @Override
    public int getItemCount() {
        return counselors.size();
    }

    public interface OnItemClickCounselor {
        void onItemClickCounselor(int pos);
    }
}
