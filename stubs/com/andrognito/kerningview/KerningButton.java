// Stand-in for KerningView's KerningButton (com.andrognito.kerningview, not served by any
// registry): the project only uses it as a Button.
package com.andrognito.kerningview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class KerningButton extends AppCompatButton {

    public KerningButton(Context context) {
        super(context);
    }

    public KerningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KerningButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
