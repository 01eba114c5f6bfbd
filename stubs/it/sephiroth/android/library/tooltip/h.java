package it.sephiroth.android.library.tooltip;

/**
 * Stand-in for the tooltip library's options under their shortened name: {@link #e} is given
 * when the screen has an action bar.
 */
public final class h {

    public static final h e = new h();

    private h() {
    }
}
