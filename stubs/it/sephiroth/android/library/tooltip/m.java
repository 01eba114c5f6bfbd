package it.sephiroth.android.library.tooltip;

/**
 * Stand-in for the tooltip library's tooltip type under its shortened name.
 */
public interface m {
}
