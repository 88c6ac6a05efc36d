/*
 * Shows one counseling-topic tile: the constructor inflates the item layout into itself and caches
 * the background container and icon view. setChecked prepares the caption text and then calls
 * display, which clears the background and loads either the checked or the unchecked icon URL with
 * Picasso.
 */
package com.renvatec.helloeap.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.util.StringUtils;
import com.squareup.picasso.Picasso;

public class CounselorTopicItem extends RelativeLayout {
    private RelativeLayout rlSelectCounselorTopic;
    private Context context;
    private ImageView imgIcons;

    public CounselorTopicItem(Context context){
        super(context);
        this.context = context;
        LayoutInflater.from(context).
                inflate(R.layout.item_counselor_topic, this);
        // Lookups go through getRootView; the view has no parent yet, so that root is this view,
        // which now holds the inflated children.
        rlSelectCounselorTopic = (RelativeLayout) getRootView().findViewById(R.id.rlSelectCounselorTopic);
        imgIcons = (ImageView) getRootView().findViewById(R.id.imgIcons);
    }

    public void setChecked(String strCommon, String strHotList, boolean checked, String imageUrl, String checkedImageUrl){
        // The regex matches a literal backslash followed by n, so a two-character escape in the
        // source text becomes a real line break; e.g. Work\nStress written with a backslash
        // becomes two lines.
        String strComment = TextUtils.join("\n", strCommon.split("\\\\n"));
        if (strHotList != null && strHotList.isEmpty() == false) {
            strComment += "\n" + strHotList;
            // 10 dp converted to pixels for the smaller text of the tail span.
            int textSize = (int)StringUtils.convertDpToPixel(10, this.context);
            SpannableStringBuilder strCommentBuf = new SpannableStringBuilder(strComment);
            // The span starts at index 6, or at the end of strComment when it is shorter than
            // 6 characters.
            strCommentBuf.setSpan(new AbsoluteSizeSpan(textSize), Math.min(6, strComment.length()), strComment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        display(checked, imageUrl, checkedImageUrl);
    }

    @SuppressWarnings("deprecation")
    public void display(boolean checked, String imageUrl, String checkedImageUrl){
        rlSelectCounselorTopic.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Loads checkedImageUrl when checked, else imageUrl, resized to 98x68 dp converted to
        // pixels.
        Picasso.with(this.context).load(checked ? checkedImageUrl : imageUrl).resize((int)StringUtils.convertDpToPixel(98, context), (int)StringUtils.convertDpToPixel(68, context)).into(imgIcons);
    }
}
