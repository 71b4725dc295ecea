/*
 * A text view that stays still until start() turns it into a single line that scrolls without end.
 */
package com.welnotra.imameazam.Helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text view whose text scrolls sideways once start() is called.
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // A marquee only runs while the view is selected, so this step is what starts the
        // scrolling.
        setSelected(true);
    }
}
