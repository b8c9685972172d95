/*
 * Checks the app's custom views under Robolectric by advancing the main looper clock. The views
 * are MainUpView's focus frame with its OpenEffectBridge animations, Banner's timed paging,
 * SmoothVorizontalScrollView's start and end callbacks, and AutoScrollingText's scrolling. Each
 * test sets up its own activity and layout and lets layout run. It then drives the view and idles
 * for a fixed span long enough for the view's timers or animations to finish.
 */
package com.torletec.stalker;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletec.stalker.banner.Banner;
import com.torletec.stalker.banner.holder.HolderCreator;
import com.torletec.stalker.banner.holder.ViewHolder;
import com.torletec.stalker.bridge.OpenEffectBridge;
import com.torletec.stalker.utils.AutoScrollingText;
import com.torletec.stalker.view.MainUpView;
import com.torletec.stalker.view.SmoothVorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewsFocusTest {

    @Test
    public void focusFrameFollowsFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        Button first = new Button(activity);
        Button second = new Button(activity);
        // Fixed sizes make the focus rectangle predictable: the first button covers x 0..100 and
        // the second x 100..300.
        row.addView(first, new LinearLayout.LayoutParams(100, 50));
        row.addView(second, new LinearLayout.LayoutParams(200, 80));
        root.addView(row);
        MainUpView upView = new MainUpView(activity, null);
        // The frame view overlays the whole root, so it can be drawn over either button.
        root.addView(upView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        // Layout must run before focusing so the buttons have real positions.
        ShadowLooper.idleMainLooper();

        final List<View> ended = new ArrayList<>();
        OpenEffectBridge bridge = (OpenEffectBridge) upView.getEffectBridge();
        // A 135 ms move fits well inside each 500 ms idle, so both animations end before the
        // checks.
        bridge.setTranDurAnimTime(135);
        bridge.setOnAnimatorListener(new OpenEffectBridge.NewAnimatorListener() {
            @Override
            public void onAnimationStart(OpenEffectBridge b, View view, Animator animation) {
            }

            @Override
            public void onAnimationEnd(OpenEffectBridge b, View view, Animator animation) {
                ended.add(view);
            }
        });
        // Focusing the first button scales it by 1.1. Moving focus with the old view passed in
        // scales the first button back to 1.0 and the second up to 1.1.
        upView.setFocusView(first, 1.1f);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        upView.setFocusView(second, first, 1.1f);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // The bridge reports each focused view once its animation ends, in focus order.
        assertEquals(Arrays.asList(first, second), ended);
        assertEquals(1.0f, first.getScaleX(), 0.001f);
        // Scaling 200 by 1.1 gives 220 and scaling 80 gives 88, so the frame extends 10 px left
        // and right and 4 px up and down. That yields the expected 90, -4, 310 and 84.
        assertEquals(1.1f, second.getScaleY(), 0.001f);
        // the second button spans x 100..300, y 0..80; the frame is that rect grown by 10 % around its centre
        assertEquals(new Rect(90, -4, 310, 84), bridge.getLocation());
    }

    @Test
    public void bannerPagesAdvance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity, null);
        activity.setContentView(banner);
        // The list is mutable so the test can clear it after handing it over.
        List<String> titles = new ArrayList<>(Arrays.asList("a", "b", "c"));
        banner.setPages(titles, new HolderCreator() {
            @Override
            public ViewHolder createViewHolder() {
                return new ViewHolder<String>() {
                    private TextView mText;

                    @Override
                    public View createView(android.content.Context context) {
                        mText = new TextView(context);
                        return mText;
                    }

                    @Override
                    public void onBind(android.content.Context context, int position, String data) {
                        mText.setText(position + data);
                    }
                };
            }
        });
        // the caller may refill its list afterwards (the home screen does)
        titles.clear();
        // The banner is expected to keep three pages after the caller's list is cleared, so it
        // must not depend on that list once setPages returns.
        banner.start();
        // The pager is the banner's first child.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) banner.getChildAt(0);
        assertEquals(0, pager.getCurrentItem());
        // Each 4000 ms idle moves one page, and after the third page the banner wraps back to page
        // 0.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        banner.pause();
        // After pause, 8000 ms, two full intervals, pass with no page change.
        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void scrollViewReportsStartAndEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmoothVorizontalScrollView scrollView = new SmoothVorizontalScrollView(activity, null);
        View tall = new View(activity);
        // A 5000 px child inside a 500 px tall view leaves room to scroll.
        tall.setMinimumHeight(5000);
        scrollView.addView(tall);
        activity.setContentView(scrollView, new ViewGroup.LayoutParams(100, 500));
        ShadowLooper.idleMainLooper();
        final List<String> events = new ArrayList<>();
        scrollView.setOnScrollChangedListener(new SmoothVorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollStart() {
                events.add("start");
            }

            @Override
            public void onScrollEnd() {
                events.add("end");
            }
        });
        // Two scrolls in a row report a single start. The end is reported only after scrolling
        // stops, here within the following 200 ms idle.
        scrollView.scrollTo(0, 100);
        scrollView.scrollTo(0, 200);
        assertEquals(Arrays.asList("start"), events);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("start", "end"), events);
    }

    @Test
    public void autoScrollingTextScrollsLongText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollingText text = new AutoScrollingText(activity, null);
        // set after the view exists, as the detail screens do
        AutoScrollingText.textLine = 4;
        activity.setContentView(text, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setText("1\n2\n3\n4\n5\n6\n7\n8");
        ShadowLooper.idleMainLooper();
        // With eight lines of text and textLine at 4, the view is laid out about four lines tall.
        // Rounding tolerates a height that is not an exact multiple of the line height.
        assertEquals(4, Math.round((float) text.getHeight() / text.getLineHeight()));
        // Even after this change to textLine after layout, the text is expected to scroll within
        // 3000 ms.
        AutoScrollingText.textLine = 3;
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(text.getScrollY() > 0);
        // With continuous scrolling turned off, the text is expected to return to the top after
        // another 3000 ms.
        text.setContinuousScrolling(false);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(0, text.getScrollY());
    }
}
