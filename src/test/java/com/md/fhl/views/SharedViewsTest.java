package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared widgets' own rules, each view built in a bare Activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedViewsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private void show(View v) {
        root.addView(v, new FrameLayout.LayoutParams(480, 800));
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void relayout() {
        root.requestLayout();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setHeight(100);
            return new RecyclerView.ViewHolder(tv) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void recyclerAsksLoadMoreOnceAtTheEndAndNotWhileLoading() {
        SwipeRecyclerView rv = new SwipeRecyclerView(activity);
        final int[] asked = new int[2];
        rv.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            public void onRefresh() { asked[0]++; }
            public void onLoadMore() { asked[1]++; }
        });
        Rows rows = new Rows();
        for (int i = 0; i < 10; i++) rows.items.add("row " + i);
        rv.setAdapter(rows);
        show(rv);
        assertEquals("the end is not on screen yet", 0, asked[1]);

        RecyclerView list = rv.getRecyclerView();
        list.scrollBy(0, 2000);
        assertEquals(1, asked[1]);
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        assertEquals("not again while loading", 1, asked[1]);

        rv.complete();
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        assertEquals(2, asked[1]);

        rv.onNoMore("");
        rv.complete();
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        assertEquals("nothing more after onNoMore", 2, asked[1]);
        assertEquals(0, asked[0]);
    }

    @Test
    public void listAsksMoreOnceAndRefreshesOnPullDown() {
        SwipeListView lv = new SwipeListView(activity);
        final List<Boolean> asked = new ArrayList<>();
        lv.setOnLoadListener(asked::add);
        ArrayAdapter<String> rows = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"});
        lv.setAdapter(rows);
        show(lv);
        assertEquals(Arrays.asList(false), asked);
        rows.notifyDataSetChanged();
        relayout();
        assertEquals("not again while loading", 1, asked.size());

        lv.finishLoad(true);
        long t = 0;
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        assertEquals(Arrays.asList(false, true), asked);
    }

    @Test
    public void loadingLayoutStates() {
        FrameLayout holder = new FrameLayout(activity);
        TextView content = new TextView(activity);
        holder.addView(content);
        LoadingLayout ll = new LoadingLayout(activity, content);
        assertTrue(holder.getChildAt(0) == ll);
        final int[] retried = {0};
        ll.setErrorClickListener(v -> retried[0]++);

        ll.showEmpty("暂无礼物");
        assertEquals(View.VISIBLE, ll.getBackGround().getVisibility());
        assertEquals("暂无礼物", ll.mTextView.getText().toString());
        ll.getBackGround().performClick();
        assertEquals("no retry on empty", 0, retried[0]);

        ll.showError("网络错误");
        assertTrue(ll.isError);
        ll.getBackGround().performClick();
        assertEquals(1, retried[0]);

        ll.hide();
        assertEquals(View.GONE, ll.getBackGround().getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertFalse(ll.isError);
    }

    private static PagerAdapter pages(String... titles) {
        return new PagerAdapter() {
            public int getCount() { return titles.length; }
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) { return v == o; }
            @NonNull public Object instantiateItem(@NonNull ViewGroup c, int p) {
                TextView tv = new TextView(c.getContext());
                c.addView(tv);
                return tv;
            }
            public void destroyItem(@NonNull ViewGroup c, int p, @NonNull Object o) { c.removeView((View) o); }
            public CharSequence getPageTitle(int p) { return titles[p]; }
        };
    }

    @Test
    public void tabStripTurnsThePagerAndColoursTheSelectedTab() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(pages("诗", "词", "曲"));
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        strip.setViewPager(pager);
        strip.setTextColor(0xFF000000);
        strip.setSelectedTextColor(0xFFFF0000);
        assertEquals(3, strip.tabsContainer.getChildCount());
        assertEquals("词", ((TextView) strip.tabsContainer.getChildAt(1)).getText().toString());

        strip.tabsContainer.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0xFFFF0000, ((TextView) strip.tabsContainer.getChildAt(2)).getCurrentTextColor());
        assertEquals(0xFF000000, ((TextView) strip.tabsContainer.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void noScrollPagerTakesNoSwipeButTurnsByCode() {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(pages("1", "2"));
        show(pager);
        pager.setScroll(false);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        pager.setCurrentItem(1, true);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void htmlViewShowsTheHtml() {
        HtmlView hv = new HtmlView(activity);
        hv.setHtml("<p>床前明月光</p>");
        String loaded = shadowOf(hv).getLastLoadDataWithBaseURL().data;
        assertTrue(loaded.contains("<p>床前明月光</p>"));
        assertTrue(loaded.contains("max-width:100%"));
    }
    /** Sections of 3 and 2 items in a grid of 2 columns: header, filler, a, b, c, filler, header, filler, d, e. */
    private static class Sections extends ArrayAdapter<String> implements com.md.fhl.views.stickygridheaders.StickyGridHeadersSimpleAdapter {
        Sections(Activity a) { super(a, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c", "d", "e"}); }
        public long getHeaderId(int position) { return position < 3 ? 1 : 2; }
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(parent.getContext());
            tv.setText("header " + getHeaderId(position));
            return tv;
        }
    }

    @Test
    public void stickyGridStartsEachSectionOnARowAndClicksGiveTheAdaptersPosition() {
        com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView grid =
                new com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView(activity);
        grid.setNumColumns(2);
        grid.setAdapter(new Sections(activity));
        show(grid);
        android.widget.ListAdapter cells = grid.getAdapter();
        assertEquals(10, cells.getCount());
        assertEquals("d", cells.getItem(8));
        assertFalse("a header is not clickable", cells.isEnabled(6));

        final List<Integer> clicked = new ArrayList<>();
        grid.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        grid.performItemClick(null, 8, 8);
        grid.performItemClick(null, 6, 6);
        assertEquals(Arrays.asList(3), clicked);
    }
    @Test
    public void unfoldButtonOpensItsElementsAndATapRunsOneAndFolds() {
        UnfoldButton button = new UnfoldButton(activity);
        final int[] runs = {0};
        button.addElement(android.R.drawable.ic_menu_edit, android.R.color.black, v -> runs[0]++);
        show(button);
        View element = button.elements.get(0);
        assertEquals(View.GONE, element.getVisibility());
        button.mainButton.performClick();
        assertEquals(View.VISIBLE, element.getVisibility());
        element.performClick();
        assertEquals(1, runs[0]);
        assertFalse(button.unfolded);
    }
}
