package it.sephiroth.android.library.tooltip;

/**
 * Stand-in for the tooltip library's gravity under its shortened name: where the tooltip sits
 * beside its anchor.
 */
public enum l {
    BOTTOM
}
