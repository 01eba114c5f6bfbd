package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the appcompat image view that the support library ships under this shortened
 * name; it is the served AppCompatImageView.
 */
public class ar extends AppCompatImageView {

    public ar(Context context) {
        super(context);
    }

    public ar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
