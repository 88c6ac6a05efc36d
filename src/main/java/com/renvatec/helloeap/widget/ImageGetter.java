/*
 * Resolves inline images for Html text: only the source name stack.jpg maps to the heart icon,
 * sized to its intrinsic bounds and vertically centered, and any other source yields null.
 */
package com.renvatec.helloeap.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;

import com.renvatec.helloeap.R;

public class ImageGetter implements Html.ImageGetter {
    private Context mContext;
    public ImageGetter(Context context) {
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        if(source.equals("stack.jpg")){
            Drawable icon = mContext.getResources().getDrawable(R.mipmap.icon_heart2);
            // Html needs explicit bounds; the intrinsic width and height draw the icon at its
            // natural size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            BitmapDrawable thumb=(BitmapDrawable)icon;
            thumb.setGravity(Gravity.CENTER_VERTICAL);
            return icon;
        }else{
            return null;
        }

    }
}
