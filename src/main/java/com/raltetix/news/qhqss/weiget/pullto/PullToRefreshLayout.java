/*
 * Lays out a header hint above the content and a footer hint below it, all shifted by pullY, and
 * dispatchTouchEvent moves pullY from touch. release moves state from IDLE to REFRESHING or
 * LOADING, and only finish brings it back. While state is not IDLE, moves do not become pulls. The
 * hint texts follow pullY only in IDLE, so release sets state before it parks the layout at one
 * hint height.
 */
package com.raltetix.news.qhqss.weiget.pullto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.config.R;

/**
 * Holds one content view. Pulling it down past the header height and releasing calls
 * onRefresh; pulling it up at its end past the footer height calls onLoadMore. The header or
 * footer stays shown until finishRefresh / finishLoadMore.
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface RefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * 60dp in pixels, e.g. 120 px at density 2; it is both the hint height and the distance that
     * arms a refresh or load.
     */
    private final int triggerHeight;
    private RefreshListener refreshListener;
    private int state = IDLE;
    private float lastY;
    /**
     * Positive means pulled down with the header showing, negative means pulled up with the footer
     * showing, and zero means at rest.
     */
    private float pullY;
    /**
     * True from the first move that starts a pull until the finger lifts, so the release is
     * handled here rather than by the content.
     */
    private boolean pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = makeHint(context, R.string.pull_to_refresh);
        footerView = makeHint(context, R.string.pull_up_to_load);
    }

    private TextView makeHint(Context context, int text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The hints are added only here, once the XML children exist: the header at index 0 and
        // the footer last. A layout built in code never gets them.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight));
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * The result value is not read; both finish calls just return to IDLE and to rest.
     */
    public void finishRefresh(int result) {
        finish();
    }

    public void finishLoadMore(int result) {
        finish();
    }

    private void finish() {
        // IDLE is set before setPull so the hints go back to their pull texts.
        state = IDLE;
        setPull(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void setPull(float y) {
        pullY = y;
        if (state == IDLE) {
            // E.g. with triggerHeight 120, pullY 130 shows the release text and 90 the pull text;
            // the footer checks the negated value the same way.
            headerView.setText(pullY >= triggerHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
            footerView.setText(-pullY >= triggerHeight ? R.string.release_to_load : R.string.pull_up_to_load);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        headerView.measure(childWidth, MeasureSpec.makeMeasureSpec(triggerHeight, MeasureSpec.EXACTLY));
        footerView.measure(childWidth, MeasureSpec.makeMeasureSpec(triggerHeight, MeasureSpec.EXACTLY));
        View content = content();
        if (content != null) {
            content.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            // When the parent does not fix the height, this view takes the height of its content.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int offset = (int) pullY;
        // At pullY 0 the header sits just above the top edge, out of sight; a pull slides the
        // header, content and footer together.
        headerView.layout(0, offset - triggerHeight, width, offset);
        int bottom = b - t + offset;
        View content = content();
        if (content != null) {
            bottom = offset + content.getMeasuredHeight();
            content.layout(0, offset, width, bottom);
        }
        // E.g. pullY -120 with content 1000 tall puts the content at -120 to 880 and the footer at
        // 880 to 1000.
        footerView.layout(0, bottom, width, bottom + triggerHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                // The gesture is kept even when the content does not take it, so a pull can follow.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger travel is halved, so a 40 px drag moves the pull 20 px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state != IDLE) {
                    break;
                }
                boolean atTop = content == null || !content.canScrollVertically(-1);
                boolean atBottom = content == null || !content.canScrollVertically(1);
                // A pull starts only when the content cannot scroll further that way, and it
                // continues while any pull remains.
                if (pullY > 0 || pullY < 0 || (dy > 0 && atTop) || (dy < 0 && atBottom)) {
                    float next = pullY + dy;
                    // A pull never crosses from the header side to the footer side in one gesture.
                    if ((pullY > 0 && next < 0) || (pullY < 0 && next > 0)) {
                        next = 0;
                    }
                    if (!pulling) {
                        pulling = true;
                        // The children get a cancel for the gesture they had started, so a press
                        // or scroll in them ends when the pull takes over.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    setPull(next);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        // Returns true while pulling even if no child took the event.
        return super.dispatchTouchEvent(ev) || pulling;
    }

    private void release() {
        if (state != IDLE) {
            return;
        }
        // Past the threshold the layout is parked at one hint height and the listener is called;
        // shorter pulls spring back to 0.
        if (pullY >= triggerHeight) {
            state = REFRESHING;
            headerView.setText(R.string.refreshing);
            setPull(triggerHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (-pullY >= triggerHeight) {
            state = LOADING;
            footerView.setText(R.string.loading_more);
            setPull(-triggerHeight);
            if (refreshListener != null) {
                refreshListener.onLoadMore(this);
            }
        } else {
            setPull(0);
        }
    }
}
