/*
 * Renders each Caldroid day cell for the mind note calendar: the day number, Sunday in the primary
 * colour, a background mark on days listed in extraData, a teal oval with white text on selected
 * days, and a blank cell for days outside the shown month. getView first resets the reused cell to
 * its default look, then applies these rules in order, so later rules override earlier ones.
 */
package com.renvatec.helloeap.ui.activity.mindNote;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Customized Adapter class extended from CaldroidGridAdapter
 */
public class MindnoteCaldroidCustomAdapter extends CaldroidGridAdapter {
    private static final String TAG = MindnoteCaldroidCustomAdapter.class.getSimpleName().toString();
    Context mContext;
    DisplayMetrics disp;
    int mScreenWidth = 0;
    int mScreenHeght = 0;
    SimpleDateFormat mSdfMonth = new SimpleDateFormat("yyyyMM", Locale.KOREA);

    public MindnoteCaldroidCustomAdapter(Context context, int month, int year, Map<String, Object> caldroidData, Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
        mContext = context;
        disp = mContext.getResources().getDisplayMetrics();
        mScreenWidth = disp.widthPixels;
        mScreenHeght = disp.heightPixels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Expects a list of date4j DateTime under this key; when the key is absent the list is
        // null and no day gets the mark.
        ArrayList<DateTime> dates = (ArrayList<DateTime>) extraData.get("YOUR_CUSTOM_DATA_KEY1");
        // For reuse
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mindnote_caldroid_custom_cell, null);
            ImageView bg = (ImageView) convertView.findViewById(R.id.im_day_bg);
            // Keeps the layout's original background drawable in the tag so a reused cell can
            // restore it after a selected day replaced it with the teal oval.
            bg.setTag(bg.getDrawable());
        }

        int topPadding = convertView.getPaddingTop();
        int leftPadding = convertView.getPaddingLeft();
        int bottomPadding = convertView.getPaddingBottom();
        int rightPadding = convertView.getPaddingRight();

        TextView tv_day = (TextView) convertView.findViewById(R.id.tv_day);
        ImageView im_day_bg = (ImageView) convertView.findViewById(R.id.im_day_bg);
        tv_day.setTypeface(null, Typeface.NORMAL);

        // Reset everything, since a recycled view may still carry another day's look.
        im_day_bg.setVisibility(View.GONE);
        im_day_bg.setImageDrawable((Drawable) im_day_bg.getTag());
        tv_day.setTextColor(Color.parseColor("#666666"));
        tv_day.setText(" ");

        // Get dateTime of this cell
        DateTime dateTime = this.datetimeList.get(position);
        // Sunday
        if (dateTime.getWeekDay() == 1) {
            tv_day.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        tv_day.setText(String.valueOf(dateTime.getDay()));

        // enabled/disabled dates
        if ((minDateTime != null && dateTime.lt(minDateTime)) || (maxDateTime != null && dateTime.gt(maxDateTime))) {
            im_day_bg.setVisibility(View.GONE);
            tv_day.setTypeface(null, Typeface.NORMAL);
        }

        // 체크한 날짜를 받아와서 분석기록이 있는 날짜에 tint를 설정해준다.
        if (dates != null && dates.contains(dateTime)) {
            im_day_bg.setVisibility(View.VISIBLE);
        }

        if (selectedDates != null) {
            // Selection overrides the record mark because it runs later and swaps the image
            // itself.
            if (selectedDates.indexOf(dateTime) != -1) {
                im_day_bg.setVisibility(View.VISIBLE);
                im_day_bg.setImageResource(R.drawable.bg_button_oval_tealish);
                tv_day.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }

        // Hide days outside the current month
        if (dateTime.getMonth() != month) {
            tv_day.setText(" ");
            im_day_bg.setVisibility(View.GONE);
        }


        // Copies the cell's padding, read before the changes above, onto the day text.
        tv_day.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        // This is to recover the padding

        // Set custom color if required
        setCustomResources(dateTime, convertView, tv_day);


        return convertView;
    }
}
