/*
 * Holds a ViewPager filled with pre-built page views and an auto-advance timer posted on this
 * view's message queue. setPages builds every page up front and swaps in a new adapter. The
 * Runnable mNextPage reads the current page list each time it fires, so a later setPages changes
 * the count it wraps at. start() and pause() only add or remove that Runnable, and detaching from
 * the window removes it too.
 */
package com.torletec.stalker.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torletec.stalker.banner.holder.HolderCreator;
import com.torletec.stalker.banner.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of pages, one per data item, each made by a ViewHolder from the HolderCreator. start()
 * advances one page every DELAY_TIME ms (after the last page comes the first), pause() stops.
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between page changes. The first change comes DELAY_TIME after start().
     */
    static final int DELAY_TIME = 4000;

    private ViewPager mViewPager;
    /**
     * Replaced whole by setPages and empty until then, so the timer moves nothing before pages
     * exist.
     */
    private List<View> mPageViews = new ArrayList<>();

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            int count = mPageViews.size();
            // With one page or none there is nothing to move to, but the Runnable still re-posts
            // itself. Pages set later therefore start turning without another start().
            if (count > 1) {
                // Wraps to the first page: with 3 pages, from index 2 it goes to (2+1)%3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            // Re-posting from inside run keeps the loop going until pause, start or detach removes
            // it.
            postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager itself never takes D-pad focus, so focus moves past the banner.
        mViewPager.setFocusable(false);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one page per item. The pages are made here from a copy of the data, so the caller may
     * change its list afterwards.
     */
    @SuppressWarnings("unchecked")
    public <T> void setPages(List<T> pages, HolderCreator creator) {
        List<T> data = new ArrayList<>(pages);
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each page gets its own holder. createView is called before onBind, which gets the
            // page index and its item.
            ViewHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(getContext());
            holder.onBind(getContext(), i, data.get(i));
            views.add(view);
        }
        mPageViews = views;
        // A new adapter is made on each call, and its pages come from the final views list. Every
        // page view is built once and is only added to or removed from the pager, never
        // re-created.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        // Removing first means repeated start() calls leave one pending Runnable, not several that
        // would make the pages turn faster.
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, DELAY_TIME);
    }

    public void pause() {
        removeCallbacks(mNextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window, so the Runnable does not keep posting
        // for a detached banner.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
