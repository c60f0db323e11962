/*
 * Working replacement for SlidingMenu: holds the content and the menu behind it; showing the menu
 * lays it over the content, and the open and close listeners fire on each change.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private final FrameLayout above, behind;
    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;
    private OnClosedListener closedListener;

    public interface OnOpenListener { void onOpen(); }

    public interface OnOpenedListener { void onOpened(); }

    public interface OnCloseListener { void onClose(); }

    public interface OnClosedListener { void onClosed(); }

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        behind = new FrameLayout(context);
        behind.setVisibility(View.GONE);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    /** The width of the content left visible beside the open menu, in pixels. */
    public void setBehindOffset(int offset) {
        ((LayoutParams) behind.getLayoutParams()).rightMargin = offset;
        behind.requestLayout();
    }

    public boolean isMenuShowing() {
        return behind.getVisibility() == View.VISIBLE;
    }

    /**
     * The library slides the content aside, by swipe or by call, with an animation and fires
     * onOpened when it ends; this stub shows the menu at once over the content, so onOpen and
     * onOpened fire back to back.
     */
    public void showMenu() {
        if (isMenuShowing()) return;
        if (openListener != null) openListener.onOpen();
        behind.setVisibility(View.VISIBLE);
        if (openedListener != null) openedListener.onOpened();
    }

    public void showContent() {
        if (!isMenuShowing()) return;
        if (closeListener != null) closeListener.onClose();
        behind.setVisibility(View.GONE);
        if (closedListener != null) closedListener.onClosed();
    }

    public void toggle() {
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }
}
