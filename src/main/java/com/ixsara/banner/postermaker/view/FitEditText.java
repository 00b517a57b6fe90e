/*
 * An EditText subclass with only the two-argument constructor, the one used when it is inflated
 * from layout XML.
 */
package com.ixsara.banner.postermaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FitEditText extends EditText {

    public FitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
