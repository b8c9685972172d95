/*
 * Checks, on a laid-out five-column RecyclerView, that HeaderAndFooterWrapper puts a footer view
 * after the wrapped items as one grid cell, and that SpacesItemDecoration gives each cell the
 * expected offsets. Both tests build their grid through grid(), then read holders, child views and
 * decoration rects from the finished layout.
 */
package com.torletec.stalker;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletec.stalker.utils.HeaderAndFooterWrapper;
import com.torletec.stalker.utils.SpacesItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ViewsListTest {

    /**
     * Seven cells, so with five columns row two holds only positions 5 and 6, which the footer
     * test counts on.
     */
    private static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("app " + position);
        }

        @Override
        public int getItemCount() {
            return 7;
        }
    }

    /**
     * Idling the main looper runs the pending layout pass before returning. The 1000 by 1000 size
     * lets all seven cells be laid out, so position lookups and getChildAt find each one.
     */
    private RecyclerView grid(Activity activity, RecyclerView.Adapter adapter, RecyclerView.ItemDecoration decoration) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(1000, 1000));
        ShadowLooper.idleMainLooper();
        return recyclerView;
    }

    @Test
    public void footerComesAfterTheInnerItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderAndFooterWrapper<Object> wrapper = new HeaderAndFooterWrapper<>(new TextAdapter());
        View foot = new TextView(activity);
        wrapper.addFootView(foot);
        RecyclerView recyclerView = grid(activity, wrapper, new SpacesItemDecoration(10));

        assertEquals(8, wrapper.getItemCount());
        assertEquals("app 6", ((TextView) recyclerView.findViewHolderForAdapterPosition(6).itemView).getText());
        assertSame(foot, recyclerView.findViewHolderForAdapterPosition(7).itemView);
        // the footer is a cell of its own: the third of the second row
        assertEquals(recyclerView.getLayoutManager().findViewByPosition(2).getLeft(), foot.getLeft());
    }

    @Test
    public void decorationOffsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With 5, 50, true the expected rects follow left = 50 − 10 × column and right = 10 ×
        // (column + 1), 10 being 50 / 5. Only row one gets a top of 50.
        RecyclerView recyclerView = grid(activity, new TextAdapter(), new SpacesItemDecoration(5, 50, true));
        Rect first = new Rect();
        recyclerView.getLayoutManager().calculateItemDecorationsForChild(recyclerView.getChildAt(0), first);
        assertEquals(new Rect(50, 50, 10, 50), first);
        Rect sixth = new Rect();
        recyclerView.getLayoutManager().calculateItemDecorationsForChild(recyclerView.getChildAt(6), sixth);
        // second row, second column: no top, the gaps shared so every column keeps the same width
        assertEquals(new Rect(40, 0, 20, 50), sixth);

        RecyclerView rows = grid(activity, new TextAdapter(), new SpacesItemDecoration(30));
        Rect cell = new Rect();
        rows.getLayoutManager().calculateItemDecorationsForChild(rows.getChildAt(3), cell);
        // Position 3 is in row one, column 3, yet gets only a bottom gap of 30 and no side or top
        // offset.
        assertEquals(new Rect(0, 0, 0, 30), cell);
    }
}
