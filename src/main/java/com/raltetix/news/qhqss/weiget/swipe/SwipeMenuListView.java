/*
 * Turns an ordinary list into one whose rows can be dragged sideways to show buttons. setAdapter
 * wraps the caller's adapter, so that each row view becomes a SwipeRow holding the caller's view
 * plus a button strip built from the menu creator. Both touch entry points record the down point
 * and the row under it, and startSwipe decides when a move becomes a swipe. From then on the row
 * is scrolled with the finger and settles open or closed on release. The fields downX/downY,
 * touchRow, openRow, swiping and swallowGesture carry this state across the events of one gesture,
 * and openRow across gestures.
 */
package com.raltetix.news.qhqss.weiget.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows slide left under a horizontal drag to show the buttons of a SwipeMenu.
 * A tap on a button reports the row's adapter position and the button index; unless the listener
 * returns true the row closes again. A touch outside an open menu closes it.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private OnMenuStateChangeListener menuStateChangeListener;

    /**
     * Pixels a finger must travel horizontally before startSwipe treats the drag as a swipe, taken
     * from the system configuration.
     */
    private final int touchSlop;
    /**
     * Point of the latest ACTION_DOWN, set in both the intercept and the touch path because a down
     * may reach either one.
     */
    private float downX, downY;
    /**
     * Row under the down point, or null when the point hits no position or a view that is not a
     * SwipeRow, such as a header.
     */
    private SwipeRow touchRow;
    /**
     * The one row whose menu is open; openMenu closes any other row first, so there is never more
     * than one.
     */
    private SwipeRow openRow;
    private boolean swiping;
    /**
     * True after a down that only closed the open menu; onTouchEvent then consumes every event up
     * to the next ACTION_UP or ACTION_CANCEL.
     */
    private boolean swallowGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.menuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row view is built by MenuWrapper, and a null adapter is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuWrapper(adapter));
    }

    /** Closes the open menu, if any. */
    public void closeMenu() {
        if (openRow != null) {
            SwipeRow row = openRow;
            // openRow is cleared before the scroll and the callback, so a listener that opens or
            // closes a menu from onMenuClose sees no row still marked open.
            openRow = null;
            row.setOpen(false);
            if (menuStateChangeListener != null) {
                menuStateChangeListener.onMenuClose(row.position);
            }
        }
    }

    private void openMenu(SwipeRow row) {
        if (openRow != null && openRow != row) {
            // The previous row's onMenuClose fires before the new row's onMenuOpen.
            closeMenu();
        }
        row.setOpen(true);
        openRow = row;
        if (menuStateChangeListener != null) {
            menuStateChangeListener.onMenuOpen(row.position);
        }
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition returns an adapter position, so subtracting the first visible position
        // gives the child index; getChildAt yields null when that index is out of range, and the
        // instanceof test then returns null.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A swipe starts only once, only on a row with swiping enabled and at least one button,
        // and only when the horizontal travel passes the slop and exceeds the vertical travel.
        // With a slop of 16, a move of dx -30, dy 10 starts a swipe, while dx 12 or dx 20, dy 25
        // does not. Drags in either direction count.
        if (swiping || touchRow == null || !touchRow.swipeEnabled || touchRow.menuWidth() == 0
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        swiping = true;
        if (getParent() != null) {
            // Ancestor views stop intercepting the rest of this gesture, so they cannot take over
            // the horizontal drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (swipeListener != null) {
            swipeListener.onSwipeStart(touchRow.position);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swallowGesture = false;
                touchRow = rowAt(downX, downY);
                // Either the down hit another row (or no row), or it landed left of the visible
                // buttons. With a list 1080 px wide and a menu 360 px wide, a down at x 700 on the
                // open row closes it. Returning true sends this down and the rest of the gesture
                // to onTouchEvent, where swallowGesture eats them, so no row click follows.
                if (openRow != null && (touchRow != openRow || downX < getWidth() - openRow.menuWidth())) {
                    // A touch outside the open menu only closes it.
                    closeMenu();
                    swallowGesture = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture away from the row's children, which receive
                // ACTION_CANCEL. Later moves arrive in onTouchEvent with swiping already set.
                if (startSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (swallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallowGesture = false;
            }
            return true;
        }
        // This runs when no child claimed the down. swallowGesture needs no reset here because it
        // was cleared or returned on above.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchRow = rowAt(downX, downY);
        } else if (action == MotionEvent.ACTION_MOVE && !swiping && startSwipe(ev)) {
            // The list stops its own press and scroll handling for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (swiping) {
            int menuWidth = touchRow.menuWidth();
            if (action == MotionEvent.ACTION_MOVE) {
                // An open row starts from its full menu width, so dragging it back reduces the
                // scroll. With a menu 360 px wide, an open row dragged 100 px right gives 360 +
                // (-100) = 260. A closed row dragged 100 px left gives 100. The result is clamped
                // to 0..360.
                int base = touchRow == openRow ? menuWidth : 0;
                int x = (int) (base + downX - ev.getX());
                touchRow.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
                SwipeRow row = touchRow;
                // The row settles open only when more than half the menu shows. With a 360 px
                // menu, 181 opens but 180 does not, since 360 / 2 is 180 and the test is strict. A
                // closed row snaps back without callbacks, while the open row goes through
                // closeMenu so onMenuClose fires. ACTION_CANCEL settles the row the same way as
                // ACTION_UP.
                if (row.getScrollX() > menuWidth / 2) {
                    openMenu(row);
                } else if (row == openRow) {
                    closeMenu();
                } else {
                    row.setOpen(false);
                }
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(row.position);
                }
            }
            // Every event of a swipe is consumed, so the list neither scrolls nor reports a click
            // for it.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onMenuButtonClick(SwipeRow row, int index) {
        // With no listener the menu closes. It stays open only when the listener returns true, and
        // only the open row is closed here.
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen && row == openRow) {
            closeMenu();
        }
    }

    /** One list row: the adapter's view with the menu buttons laid out to its right. */
    private class SwipeRow extends ViewGroup {
        /**
         * Replaced through setContent when the caller's adapter returns a different view for a
         * recycled row.
         */
        View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * Adapter position last bound by MenuWrapper.getView; it is what the listeners receive.
         */
        int position;
        /**
         * Changed only by MenuWrapper for SwipeMenuAdapter adapters; otherwise it stays true.
         */
        boolean swipeEnabled = true;

        SwipeRow(Context context, View content, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            // Buttons are built once per row. A recycled row keeps the buttons of the menu it was
            // created with, because the creator runs only for new rows.
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                button.setBackgroundDrawable(item.getBackground());
                // The loop index is copied into a final local so that each click listener reports
                // its own button.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(SwipeRow.this, index);
                    }
                });
                // Each button gets its item width and the full row height; the strip is exactly
                // menuWidth() wide.
                menuView.addView(button, new LinearLayout.LayoutParams(itemWidth(item), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
            // Content goes in at index 0, keeping menuView after it in child order.
            setContent(content);
        }

        private int itemWidth(SwipeMenuItem item) {
            return item.getWidth() > 0 ? item.getWidth()
                    : (int) (90 * getResources().getDisplayMetrics().density);
        }

        void setContent(View view) {
            if (content != null) {
                // The old content is removed first, so the row holds only the content view and
                // menuView.
                removeView(content);
            }
            content = view;
            addView(view, 0);
        }

        int menuWidth() {
            // The width is summed again on each call. At density 3, items of width 0 and 200 give
            // 270 + 200 = 470 px.
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += itemWidth(item);
            }
            return width;
        }

        void setOpen(boolean open) {
            // The row scrolls its own content, which moves both children. The strip, laid out past
            // the right edge, slides into view as the content slides out.
            scrollTo(open ? menuWidth() : 0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row is exactly as wide as the list offers. Its height is the content's height,
            // measured from the content's own layout params, or WRAP_CONTENT when there are none.
            // The strip is forced to menuWidth() by that height and is left out of the row's own
            // measured width.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The strip starts at x = width, just outside the row's bounds, so it shows only while
            // scrollX is above 0.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /** Wraps the caller's adapter so that each row view carries its menu. */
    private class MenuWrapper implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuWrapper(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // A recycled view may be the open row. Its mark is dropped without onMenuClose, so
                // the row's new position does not start open.
                if (row == openRow) {
                    openRow = null;
                }
                row.setOpen(false);
                // The caller's adapter gets its own previous view back as convertView, not the
                // SwipeRow.
                View content = adapter.getView(position, row.content, parent);
                if (content != row.content) {
                    row.setContent(content);
                }
            } else {
                // New rows get a fresh menu; without a creator the menu stays empty, and such rows
                // never swipe because menuWidth() is 0.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), adapter.getView(position, null, parent), menu);
            }
            row.position = position;
            // Plain adapters leave swipeEnabled as it was; a recycled row keeps its earlier value.
            if (adapter instanceof SwipeMenuAdapter) {
                SwipeMenuAdapter swipeAdapter = (SwipeMenuAdapter) adapter;
                row.swipeEnabled = swipeAdapter.isSwipeEnabled(position);
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // The caller's adapter is observed directly, so its notifyDataSetChanged reaches the
            // list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is passed through, so a recycled SwipeRow's content comes from a row
            // of the same type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
