package it.sephiroth.android.library.tooltip;

/**
 * Stand-in for the tooltip library's callback under its shortened name.
 */
public interface j {

    void onTooltipShown(m tooltipView);

    void onTooltipHidden(m tooltipView);

    void onTooltipClose(m tooltipView, boolean fromUser, boolean containsTouch);

    void onTooltipFailed(m tooltipView);
}
