package it.sephiroth.android.library.tooltip;

import android.view.View;

/**
 * Stand-in for the tooltip library's builder under its shortened name. Only what the tooltip
 * view uses is kept; the other options are taken and have no effect here.
 */
public class i {

    int style;
    View anchor;
    l gravity;
    k closePolicy = new k();
    long showDelay;
    CharSequence text;
    j callback;

    public i(int id) {
    }

    public i a(int style) {
        this.style = style;
        return this;
    }

    public i a(View anchor, l gravity) {
        this.anchor = anchor;
        this.gravity = gravity;
        return this;
    }

    public i a(k closePolicy, long duration) {
        this.closePolicy = closePolicy;
        return this;
    }

    public i a(long showDelay) {
        this.showDelay = showDelay;
        return this;
    }

    public i b(long activateDelay) {
        return this;
    }

    public i a(CharSequence text) {
        this.text = text;
        return this;
    }

    public i a(boolean option) {
        return this;
    }

    public i b(boolean option) {
        return this;
    }

    public i a(j callback) {
        this.callback = callback;
        return this;
    }

    public i a(h option) {
        return this;
    }

    public i a() {
        return this;
    }
}
