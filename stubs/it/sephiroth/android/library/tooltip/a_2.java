package it.sephiroth.android.library.tooltip;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the tooltip library's tooltip view under its shortened name: {@link #a()} shows
 * the text below its anchor over the activity's content, {@link #a(boolean)} hides it, and a tap
 * inside or outside closes it as the close policy says. Each hide is told to the callback once
 * the tooltip is gone, after its fade when animated.
 */
public class a_2 implements m {

    private final i builder;
    private final ViewGroup root;
    private final FrameLayout overlay;
    private final TextView textView;
    private final Runnable showTask = this::attach;
    private boolean hidden;

    public a_2(Context context, i builder) {
        this.builder = builder;
        root = ((Activity) context).findViewById(android.R.id.content);
        overlay = new FrameLayout(context);
        textView = new TextView(context, null, 0, builder.style);
        textView.setText(builder.text);
        overlay.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        overlay.setOnClickListener(v -> {
            if (builder.closePolicy.outside) {
                a(true);
            }
        });
        textView.setOnClickListener(v -> {
            if (builder.closePolicy.inside) {
                a(true);
            }
        });
    }

    public void a() {
        root.postDelayed(showTask, builder.showDelay);
    }

    private void attach() {
        final int[] anchor = new int[2];
        final int[] origin = new int[2];
        builder.anchor.getLocationInWindow(anchor);
        root.getLocationInWindow(origin);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        params.leftMargin = anchor[0] - origin[0];
        params.topMargin = anchor[1] - origin[1] + builder.anchor.getHeight();
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.callback != null) {
            builder.callback.onTooltipShown(this);
        }
    }

    public void a(boolean animated) {
        if (hidden) {
            return;
        }
        hidden = true;
        root.removeCallbacks(showTask);
        if (animated && overlay.isAttachedToWindow()) {
            overlay.animate().alpha(0f).setDuration(200L).withEndAction(this::remove);
        } else {
            remove();
        }
    }

    private void remove() {
        root.removeView(overlay);
        if (builder.callback != null) {
            builder.callback.onTooltipHidden(this);
        }
    }
}
