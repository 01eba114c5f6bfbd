/*
 * Holds a single tooltip reference and uses it to show, replace and hide a tooltip. showToolTip
 * builds the tooltip from the given options, hides any current one with animation, then stores and
 * shows the new one. The reference is cleared either by hideToolTip or by the hidden callback,
 * which also runs the caller's action. isShowingToolTip only reports whether the reference is set.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.view.View;

import it.sephiroth.android.library.tooltip.a_2;
import it.sephiroth.android.library.tooltip.g;
import it.sephiroth.android.library.tooltip.h;
import it.sephiroth.android.library.tooltip.i;
import it.sephiroth.android.library.tooltip.j;
import it.sephiroth.android.library.tooltip.k;
import it.sephiroth.android.library.tooltip.l;
import it.sephiroth.android.library.tooltip.m;

import rx.functions.Action0;

/**
 * Shows and hides a single tooltip at a time.
 */
public class ToolTipHelper {

    a_2 tooltipView;

    public ToolTipHelper() {
        g.a = false;
    }

    public boolean isShowingToolTip() {
        return tooltipView != null;
    }

    public void hideToolTip() {
        hideToolTip(false);
    }

    /**
     * Does nothing when no tooltip is held; hideToolTip() passes false, so only explicit callers
     * get an animated hide.
     */
    public void hideToolTip(boolean animated) {
        if (tooltipView != null) {
            tooltipView.a(animated);
            // Cleared at once, so isShowingToolTip reports false even while a hide animation is
            // still running.
            tooltipView = null;
        }
    }

    public void showToolTip(Context context, View rootView, String text, Action0 action, l position, int styleId, boolean withActionbar) {
        showTooltip(new a_2(context, createTooltipBuilder(rootView, text, action, position, styleId, withActionbar)));
    }

    private void showTooltip(a_2 tv) {
        // The current tooltip is hidden with animation before the field is overwritten, so the
        // replaced one is dismissed rather than dropped.
        hideToolTip(true);
        if (tv != null) {
            tooltipView = tv;
            tooltipView.a();
        }
    }

    private i createTooltipBuilder(View rootView, String text, final Action0 onHidden,
                                                 l position, int styleId, boolean withActionbar) {
         i builder = new i(1)
                .a(styleId)
                .a(rootView, position)
                .a(new k().a(true, true).b(true, true), 0L)
                .a(500L)
                .b(300L)
                .a(text)
                .b(true)
                .a(true)
                        .a(new j() {
                    @Override
                    public void onTooltipShown(m tooltipView) {}

                    @Override
                    public void onTooltipHidden(m tooltipView) {
                        // The caller's action may be null; the reference check below still runs.
                        if (onHidden != null) {
                            onHidden.call();
                        }

                        // Clears the reference when the tooltip hides by itself, unless a newer
                        // tooltip has replaced this one.
                        if (ToolTipHelper.this.tooltipView == tooltipView) {
                            ToolTipHelper.this.tooltipView = null;
                        }
                    }

                    @Override
                    public void onTooltipClose(m tooltipView, boolean fromUser, boolean containsTouch) {}

                    @Override
                    public void onTooltipFailed(m tooltipView) {}
                });
        // This extra option is added only when withActionbar is set, before a() finishes the
        // builder.
        if (withActionbar) {
            builder.a(h.e);
        }

        return builder.a();
    }

}
