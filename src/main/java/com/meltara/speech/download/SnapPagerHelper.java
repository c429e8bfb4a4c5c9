/*
 * Makes a RecyclerView page one item at a time with slow smooth scrolls. setupPagerSnap attaches a
 * PagerSnapHelper, turns off overscroll and replaces the current LinearLayoutManager with
 * SlowSmoothLayoutManager. The replacement keeps the old orientation and forwards accessibility
 * and child-rectangle requests to the old manager. Because the old manager is no longer attached,
 * reflection writes the RecyclerView into its mRecyclerView field so those forwarded calls still
 * reach the view. The static freeScroll flag set by setupPagerSnap decides whether
 * bindTouchHandler does anything, so setupPagerSnap must run first.
 */
package com.meltara.speech.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.touch.TouchInterceptor;
import com.meltara.speech.voicereadsdk.ui.widget.indicator.PageIndicatorView;

import java.lang.reflect.Field;

import app.voice.pages.PagerState;

/**
 * <p>@Description 滑动处理<p/>
 * <p>主要是设置viewpager的滑动速度<p/>
 */

public class SnapPagerHelper {

    /**
     * Static, so it is shared by every pager in the process and the most recent setupPagerSnap
     * call decides it.
     */
    public static boolean freeScroll;

    public static class SlowSmoothLayoutManager extends LinearLayoutManager {

        public final RecyclerView.LayoutManager delegate;

        public SlowSmoothLayoutManager(Context context, LinearLayoutManager layoutManager) {
            // Copies only the orientation from the wrapped manager; reverse layout is always
            // false.
            super(context, layoutManager.getOrientation(), false);
            delegate = layoutManager;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, @NonNull AccessibilityNodeInfoCompat info) {
            delegate.onInitializeAccessibilityNodeInfo(recycler, state, info);
        }

        @Override
        public boolean performAccessibilityAction(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int action, @Nullable Bundle args) {
            return delegate.performAccessibilityAction(recycler, state, action, args);
        }

        @Override
        public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
            return delegate.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                // Fixed deceleration time, independent of the scroll distance
                @Override
                public int calculateTimeForDeceleration(int dx) {
                    // 800 × 0.6644 = 531.52, cast down to 531 ms for every deceleration.
                    return (int) (800L * 0.6644);
                }
            };
            // The target must be set before startSmoothScroll so the scroller knows which position
            // to stop on.
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setupPagerSnap(Context context, RecyclerView recyclerView, PageIndicatorView indicatorView, boolean freeScrollEnabled) {
        freeScroll = freeScrollEnabled;
        try {
            // With free scroll off, the indicator is hidden but keeps its layout space, and
            // onTouch returns true so every touch is consumed. Pages then move only through code,
            // such as smoothScrollToPosition.
            if (!freeScrollEnabled) {
                if (indicatorView != null) {
                    indicatorView.setVisibility(View.INVISIBLE);
                }
                recyclerView.addOnItemTouchListener(new TouchInterceptor());
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Assumes the RecyclerView already has a LinearLayoutManager; any other type throws a
            // ClassCastException, which is not caught here.
            LinearLayoutManager delegate = (LinearLayoutManager) recyclerView.getLayoutManager();
            final SlowSmoothLayoutManager slow = new SlowSmoothLayoutManager(context, delegate);
            recyclerView.setLayoutManager(slow);

            // Keep the old layout manager attached so the delegated calls still work
            Field recyclerViewField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            // The field is not public, so access must be opened before it can be written.
            recyclerViewField.setAccessible(true);
            recyclerViewField.set(delegate, recyclerView);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attach a touch handler on the RecyclerView that resets the flag.
     */
    public static void bindTouchHandler(RecyclerView recycler, PagerState state) {
        // Returning here leaves the touch-consuming listener from setupPagerSnap in place, because
        // setOnTouchListener would replace it.
        if (!freeScroll) {
            return;
        }
        recycler.setOnTouchListener((v, event) -> resetFlagOnTouch(state, v, event));
    }

    /**
     * Only ACTION_DOWN clears touchFlag, and returning false lets the RecyclerView still handle
     * the event and scroll.
     */
    public static boolean resetFlagOnTouch(PagerState state, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            state.touchFlag = false;
        }
        return false;
    }
}
