/*
 * Adds a clear icon in the right compound-drawable slot of an AppCompat edit field. The
 * constructor picks the icon and sizes it, then installs a focus listener and a text watcher that
 * both call setClearIconVisible, so the icon shows only while the field is focused and non-empty.
 * onTouchEvent empties the field on a release inside the icon's area.
 */
package com.account.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Edit field with a clear icon at its end: shown while the field has focus and text, a tap on it
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of getCompoundDrawables is the right drawable, so an icon set there in the
        // layout replaces the default ic_delete.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have no size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // A later setOnFocusChangeListener call replaces this listener, and the icon then stops
        // following focus.
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes while the field is unfocused, such as a setText from code, leave
                // the icon as it is.
                if (hasFocus()) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The other three drawables are kept; only the right slot switches between the icon and
        // null.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area lies between the right padding and the total right padding, which is the
        // icon plus its drawable padding. With width 600, paddingRight 20 and totalPaddingRight
        // 80, a release at x between 520 and 580 clears the text. The null check ignores taps
        // there while the icon is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing fires onTextChanged, which hides the icon while focused. The event still
            // reaches super for normal cursor handling.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
