/*
 * Dialog that lists category names, marks the preset one in bold, and on a tap reports the chosen
 * name and index to a listener before closing. The data and listener come only through the
 * four-argument constructor. onCreateView inflates the list, and onActivityCreated then attaches
 * the adapter and the click handling.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.util.Dlog;

import java.util.ArrayList;

public class SpinnerDialogFragment extends DialogFragment {
  Context mContext;
  ListView lvCategory;
  ArrayList<String> categoryItems;
  SelectDialogListener mSelectDialogListener;
  int mPositionCate;
  /**
   * Leaves the context, items and listener null, so a dialog created this way closes itself in
   * onActivityCreated.
   */
  public SpinnerDialogFragment(){
    super();
  }

  public SpinnerDialogFragment(Context context, ArrayList<String> categoryNames, SelectDialogListener selectDialogListener, int positionCate){
    Dlog.e("SpinnerDialogFragment()");
    mContext = context;
    categoryItems = categoryNames;
    mSelectDialogListener = selectDialogListener;
    mPositionCate = positionCate;
  }

  @Override
  public void setArguments(Bundle args) {
    super.setArguments(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Dlog.e("onCreateView");
    View view = inflater.inflate(R.layout.dialog_category_spinner, null, false);
    lvCategory = view.findViewById(R.id.lv_category);

    // Removes the dialog's title bar; window features must be requested before the dialog's
    // content is set.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Dlog.e("onActivityCreated");

    // Any missing input means nothing can be shown or reported, so the dialog closes right away.
    if (mContext == null || categoryItems == null || mSelectDialogListener == null) {
      dismiss();
      return;
    }

    SpinnerDialogAdapter adapter = new SpinnerDialogAdapter(mContext, R.layout.item_inquiry, categoryItems);
    adapter.setNotifyOnChange(true);
    adapter.setSelectedPos(mPositionCate);

    lvCategory.setAdapter(adapter);

    lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        view.setSelected(true);
        adapter.setSelectedPos(position);
        Dlog.e("테스트 :: onclick position = " + position);
        // Example: tapping the third row passes categoryItems.get(2) and 2 to the listener, then
        // closes the dialog.
        mSelectDialogListener.onSelectDialog(categoryItems.get(position), position);
        dismiss();
      }
    });
  }

  public interface SelectDialogListener{
    void onSelectDialog(String itemSelected, int position);
  }
}
