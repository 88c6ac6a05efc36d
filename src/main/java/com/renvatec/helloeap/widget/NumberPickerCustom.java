package com.renvatec.helloeap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * NumberPicker whose value listener is given this picker's own type, as the country-code dialogs
 * take it.
 */
public class NumberPickerCustom extends NumberPicker {

    /**
     * Called when the picked value changes.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerCustom picker, int oldVal, int newVal);
    }

    public NumberPickerCustom(Context context) {
        super(context);
    }

    public NumberPickerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(NumberPickerCustom.this, oldVal, newVal));
    }
}
