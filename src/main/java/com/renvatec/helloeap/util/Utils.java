package com.renvatec.helloeap.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatec.helloeap.R;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * View and data helpers shared by the screens.
 */
public class Utils {

    /**
     * The resource ids held by a typed array resource, such as a list of icons.
     */
    public static int[] GetResourceIds(Resources resources, int arrayId) {
        TypedArray typedArray = resources.obtainTypedArray(arrayId);
        int[] ids = new int[typedArray.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return ids;
    }

    public static void showCustomToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Gives a list view, placed inside a scrolling parent, the full height of its rows so that
     * it shows them all without scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = listView.getWidth();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            ViewGroup.LayoutParams itemParams = item.getLayoutParams();
            // A row with a fixed height keeps it, as the list itself would lay it out.
            int heightSpec = itemParams != null && itemParams.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(itemParams.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            item.measure(widthSpec, heightSpec);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The birthday without the separators of its input form: "1990.01.31." (or "1990/01/31")
     * becomes "19900131".
     */
    public static String StringReplace(String text) {
        return text.replace(".", "").replace("/", "");
    }

    /**
     * Shows the text with the characters from start to end in bold.
     */
    public static void setStyleBold(TextView textView, int start, int end, String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    public static int getStringIndex(String text, String part) {
        return text.indexOf(part);
    }

    /**
     * Shows the text in a small popup under the anchor; a touch outside closes it.
     */
    public static void displayPopupWindow(View anchor, Context context, String text) {
        showPopup(anchor, context, text, 0);
    }

    /**
     * The mind note graph's explanation, shown beside the anchor and moved left by xOff pixels.
     */
    public static void displayPopupWindowGraph(View anchor, Context context, int xOff) {
        showPopup(anchor, context, context.getString(R.string.comment_mindnote_history), -xOff);
    }

    private static void showPopup(View anchor, Context context, String text, int xOff) {
        TextView textView = new TextView(context);
        int padding = (int) StringUtils.convertDpToPixel(12, context);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#CC333333"));
        textView.setText(text);
        PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAsDropDown(anchor, xOff, 0);
    }

    /**
     * The key's value as text, or "" when the key is missing or null.
     */
    public static String getJsonString(JSONObject object, String key) {
        if (object == null || !object.has(key) || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /**
     * True when someone born at the given time (milliseconds) is at least minAge years old today.
     */
    public static boolean checkAge(int minAge, long birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -minAge);
        return !birth.after(limit);
    }

    public static boolean getInstallPackage(Context context, String packageName) {
        return isPackageInstalled(packageName, context.getPackageManager());
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
