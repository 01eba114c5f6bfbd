package it.sephiroth.android.library.tooltip;

/**
 * Stand-in for the tooltip library's close policy under its shortened name: whether a tap inside
 * ({@link #a}) or outside ({@link #b}) the tooltip closes it.
 */
public class k {

    boolean inside;
    boolean outside;

    public k a(boolean close, boolean consume) {
        inside = close;
        return this;
    }

    public k b(boolean close, boolean consume) {
        outside = close;
        return this;
    }
}
