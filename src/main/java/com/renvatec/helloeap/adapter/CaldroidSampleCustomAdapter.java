/*
 * Renders cells for a Caldroid month grid. getView reuses or inflates caldroid_custom_cell and
 * resets the day text and background image. It then styles in a fixed order: Sunday text colour,
 * out-of-range or disabled dates, dates from the custom data list, selected dates, and last the
 * blanking of days outside the shown month, so later steps override earlier ones. It reads the
 * min/max, disabled and selected state kept by CaldroidGridAdapter and ends with
 * setCustomResources.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CaldroidSampleCustomAdapter extends CaldroidGridAdapter {
    private static final String TAG = CaldroidSampleCustomAdapter.class.getSimpleName().toString();
    List<DateTime> reservations;
    int mScreenWidth = 0;
    int mScreenHeght = 0;
    DisplayMetrics disp;
    SimpleDateFormat mSdfMonth = new SimpleDateFormat("yyyyMM", Locale.KOREA);
    Context mContext;

    public CaldroidSampleCustomAdapter(Context context, int month, int year,
                                       Map<String, Object> caldroidData,
                                       Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
        mContext = context;

        disp = context.getResources().getDisplayMetrics();
        mScreenWidth = disp.widthPixels;
        mScreenHeght = disp.heightPixels;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
           convertView = layoutInflater.inflate(R.layout.caldroid_custom_cell, null);
        }

        // Padding is read from the cell root before any styling and later copied onto tvDay, so
        // the day text uses the same insets as the cell layout.
        int top = convertView.getPaddingTop();
        int left = convertView.getPaddingLeft();
        int bottom = convertView.getPaddingBottom();
        int right = convertView.getPaddingRight();


        // Get customData from extraData, custom data can be the availability of the dates
        ArrayList<DateTime> customData = (ArrayList<DateTime>) extraData
                .get("YOUR_CUSTOM_DATA_KEY1");
        TextView tvDay = (TextView) convertView.findViewById(R.id.tv_day);
        ImageView imDayBg = (ImageView) convertView.findViewById(R.id.im_day_bg);
        // Every property changed below is reset first, because a recycled cell may still carry the
        // background, colour or typeface of another date.
        imDayBg.setVisibility(View.GONE);
        tvDay.setTextColor(Color.parseColor("#ffffff"));
        tvDay.setTypeface(Typeface.DEFAULT);

        tvDay.setText(" ");

        DateTime dateTime = this.datetimeList.get(position);
        // date4j numbers weekdays from 1 for Sunday, so only Sundays get the accent text colour.
        if (dateTime.getWeekDay() == 1) {
            tvDay.setTextColor(Color.parseColor("#fff176"));
        }

        // Dates before minDateTime, after maxDateTime or in the disabled map get no background
        // here. The custom-data and selection checks run afterwards and can still add one.
        if ((minDateTime != null && dateTime.lt(minDateTime))
                || (maxDateTime != null && dateTime.gt(maxDateTime))
                || (disableDates != null && disableDatesMap
                .containsKey(dateTime))) {
            imDayBg.setVisibility(View.GONE);
            tvDay.setTypeface(Typeface.DEFAULT);
        }

        // Dates from the custom data get an outlined background
        if (customData != null && customData.indexOf(dateTime) != -1) {
            imDayBg.setVisibility(View.VISIBLE);
            imDayBg.setImageResource(R.drawable.bg_button_oval_line_white);
            tvDay.setTypeface(Typeface.DEFAULT);
        }

        // Selection is applied after the custom-data check, so a selected date shows the filled
        // background even when it is also in the custom data.
        if (selectedDates != null && selectedDatesMap.containsKey(dateTime)) {
            imDayBg.setVisibility(View.VISIBLE);
            imDayBg.setImageResource(R.drawable.bg_button_oval_white);
            tvDay.setTextColor(Color.parseColor("#01579b"));
            // setTextAppearance runs after setTextColor, so a text colour defined in
            // TextSelectedDate would replace the one just set.
            tvDay.setTextAppearance(mContext, R.style.TextSelectedDate);
        }

        tvDay.setText(String.valueOf(dateTime.getDay()));

        //Out of month
        if (dateTime.getMonth() != month) {
            tvDay.setText(" ");
            imDayBg.setVisibility(View.GONE);
        }

        tvDay.setPadding(left, top, right, bottom);
        setCustomResources(dateTime, convertView, tvDay);
        return convertView;
    }
}
