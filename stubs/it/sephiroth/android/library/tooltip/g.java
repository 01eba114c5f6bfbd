package it.sephiroth.android.library.tooltip;

/**
 * Stand-in for the tooltip library's debug switch under its shortened name.
 */
public final class g {

    public static boolean a;

    private g() {
    }
}
