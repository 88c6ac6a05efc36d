package com.renvatec.helloeap.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Birthday input in the yyyy.MM.dd. form, the form ChangeUserInfoSetting turns into the server's
 * yyyy/MM/dd by dropping the last character and the dots. Whatever is typed or set keeps its first
 * eight digits; each dot is put in as the digits after it come, the last one with the day's second
 * digit. Deleting a dot takes the digit before it too.
 */
public class DateInputMask extends AppCompatEditText {

    private boolean formatting;
    private int deletedDotAt = -1;

    public DateInputMask(Context context) {
        this(context, null);
    }

    public DateInputMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                deletedDotAt = count == 1 && after == 0 && s.charAt(start) == '.' ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String text = s.toString();
                if (deletedDotAt > 0) {
                    text = text.substring(0, deletedDotAt - 1) + text.substring(deletedDotAt);
                }
                String masked = mask(text);
                if (!masked.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    formatting = false;
                }
            }
        });
        // Text set from the layout came before the watcher.
        setText(getText());
    }

    /**
     * "19900131" and "1990/01/31" both give "1990.01.31."; "19900" gives "1990.0".
     */
    static String mask(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() > 8) {
            digits = digits.substring(0, 8);
        }
        StringBuilder masked = new StringBuilder(digits);
        if (digits.length() == 8) {
            masked.append('.');
        }
        if (digits.length() > 6) {
            masked.insert(6, '.');
        }
        if (digits.length() > 4) {
            masked.insert(4, '.');
        }
        return masked.toString();
    }
}
