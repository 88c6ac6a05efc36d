/*
 * Array adapter for the spinner dialog's list that shows each string in a row and draws the row at
 * selectedPos in bold, so the current choice stands out; setSelectedPos changes that row and
 * triggers a redraw.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.util.Dlog;

import java.util.ArrayList;

public class SpinnerDialogAdapter extends ArrayAdapter<String> {

  Context context;
  int resourse;
  /**
   * Defaults to 0, so the first row is bold until setSelectedPos is called; a value that matches
   * no position makes no row bold.
   */
  int selectedPos;

  public SpinnerDialogAdapter (Context context, int resource, ArrayList<String> objects) {
    super(context, resource, objects);

    this.context = context;
    this.resourse = resource;
  }

  public void setSelectedPos(int pos){
    selectedPos = pos;
    notifyDataSetChanged();
    Dlog.e("테스트 :: getView setSelectedPos = " + selectedPos);
  }

  public int getSelectedPos(){
    return selectedPos;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    Dlog.e("getView");
    if (convertView == null) {
      LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = li.inflate(resourse, null);
    }

    TextView tv = (TextView) convertView.findViewById(R.id.tv_spinner_item);
    tv.setText(getItem(position).toString());

    Dlog.e("테스트 :: getView mSelectedItem = " + selectedPos);

    // The selected entry is shown in bold
    if (selectedPos == position) {
      tv.setTypeface(Typeface.DEFAULT_BOLD);
    } else {
      // Recycled rows keep their old typeface, so the normal face must be set again here, or a
      // previously bold row stays bold.
      tv.setTypeface(Typeface.DEFAULT);
    }

    return convertView;
  }
}
