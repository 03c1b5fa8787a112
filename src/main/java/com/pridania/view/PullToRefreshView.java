/*
 * A vertical layout that wraps one list or ScrollView between a header and a footer. It handles
 * both pull-to-refresh and pull-to-load-more by changing only the header's top margin. At rest the
 * margin is minus the header height, which hides the header above the content. A larger margin
 * pulls the header into view, and a smaller one pushes the content up so the footer shows below
 * it. onInterceptTouchEvent takes over a vertical drag at the content's edge, onTouchEvent moves
 * the margin, and on release the view either starts a refresh or snaps back.
 */
package com.pridania.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

/**
 * 下拉刷新、上拉加载更多的容器：包住一个列表（AdapterView）或ScrollView，
 * 列表在顶部时下拉出现头部，松开后回调 OnHeaderRefreshListener；
 * 在底部时上拉出现尾部，松开后回调 OnFooterRefreshListener。
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Header and footer states. REFRESHING in either one blocks all touch handling until the
     * matching complete method resets it.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    /**
     * Raw screen Y of the last handled event. onTouchEvent updates it on every move, so each move
     * applies only the distance since the previous one.
     */
    private int mLastMotionY;
    private int mTouchSlop;

    private View mHeaderView;
    private View mFooterView;
    private AdapterView<?> mAdapterView;
    private ScrollView mScrollView;

    /**
     * Measured once, when each view is added, and used for every threshold. The footer threshold
     * is the sum of both heights.
     */
    private int mHeaderViewHeight;
    private int mFooterViewHeight;

    private ImageView mHeaderImageView;
    private ImageView mFooterImageView;
    private TextView mHeaderTextView;
    private TextView mFooterTextView;
    private ProgressBar mHeaderProgressBar;
    private ProgressBar mFooterProgressBar;

    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    /**
     * Set only by isRefreshViewScroll. onTouchEvent uses whatever value the latest interception
     * left, and it starts as PULL_UP_STATE (0).
     */
    private int mPullState;

    /** 是否允许上拉加载更多 */
    private boolean enablePullLoadMore = true;

    private OnFooterRefreshListener mOnFooterRefreshListener;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        addHeaderView();
    }

    private void addHeaderView() {
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
        mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
        mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
        // Measured before any layout pass, because getMeasuredHeight is 0 until the view has been
        // measured.
        measureView(mHeaderView);
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        // Fixed height and a negative top margin of the same size put the header just above the
        // top edge. Index 0 puts it before the content inflated from XML.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        params.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, 0, params);
    }

    private void addFooterView() {
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
        mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
        measureView(mFooterView);
        mFooterViewHeight = mFooterView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight);
        // Appended after the XML children, so the footer sits below the content. It shows only
        // when the header margin goes below minus the header height.
        addView(mFooterView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is added here, not in init, because the XML children are attached only by
        // now. Added in the constructor, it would sit above them.
        addFooterView();
        initContentAdapterView();
    }

    /**
     * Scans every child. If there are several lists or ScrollViews, the last of each kind wins,
     * and the header and footer match neither.
     */
    private void initContentAdapterView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                mAdapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                mScrollView = (ScrollView) view;
            }
        }
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width comes from getChildMeasureSpec with a zero parent size. Height is exact only for a
        // positive layout height; otherwise it is unspecified, so the view reports its natural
        // height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        if (p.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Screen-relative Y, the same kind of value that onTouchEvent stores in mLastMotionY.
        int y = (int) e.getRawY();
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            int deltaY = y - mLastMotionY;
            // Intercepts only once the finger passes the touch slop and the content sits at the
            // edge it is pulled from. mLastMotionY still holds the down position, so the first
            // move handled in onTouchEvent includes the slop distance.
            if (Math.abs(deltaY) > mTouchSlop && isRefreshViewScroll(deltaY)) {
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, every event is consumed and ignored, so neither edge can be pulled
        // again until a complete method runs.
        if (isRefreshing()) {
            return true;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            int deltaY = y - mLastMotionY;
            if (mPullState == PULL_DOWN_STATE) {
                headerPrepareToRefresh(deltaY);
            } else if (mPullState == PULL_UP_STATE) {
                footerPrepareToRefresh(deltaY);
            }
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            int topMargin = getHeaderTopMargin();
            if (mPullState == PULL_DOWN_STATE) {
                // A pull-down released with the header fully out (margin 0 or more) starts a
                // refresh. With less of the header showing, the margin springs back to hidden.
                if (topMargin >= 0) {
                    headerRefreshing();
                } else {
                    setHeaderTopMargin(-mHeaderViewHeight);
                }
            } else if (mPullState == PULL_UP_STATE) {
                // A pull-up must bring the margin to minus the header and footer heights. With a
                // 100-pixel header and an 80-pixel footer that is -180, which takes 160 pixels of
                // finger travel at half speed.
                if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
                    footerRefreshing();
                } else {
                    setHeaderTopMargin(-mHeaderViewHeight);
                }
            }
            break;
        default:
            break;
        }
        // Returns true for every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    private boolean isRefreshing() {
        return mHeaderState == REFRESHING || mFooterState == REFRESHING;
    }

    /**
     * 是否应该由本控件处理滑动：列表在顶部且向下拉，或在底部且向上拉
     */
    private boolean isRefreshViewScroll(int deltaY) {
        if (isRefreshing()) {
            return false;
        }
        if (mAdapterView != null) {
            if (deltaY > 0) {
                // An empty list, with no first child, counts as being at the top, so it can still
                // be pulled down.
                View child = mAdapterView.getChildAt(0);
                if (child == null) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
                // Counts as the top only if item 0 is visible and not scrolled under the top
                // padding.
                if (mAdapterView.getFirstVisiblePosition() == 0
                        && child.getTop() >= mAdapterView.getPaddingTop()) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
            } else if (deltaY < 0) {
                if (!enablePullLoadMore) {
                    return false;
                }
                // A pull-up needs load-more enabled, at least one child, and the last adapter item
                // visible with its bottom within this view's height.
                View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
                if (lastChild == null) {
                    return false;
                }
                if (lastChild.getBottom() <= getHeight()
                        && mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }
        }
        // Checked even when a list exists but did not match. A ScrollView is at the top at scroll
        // 0, and at the bottom once its child's height fits within this view's height plus the
        // scroll offset.
        if (mScrollView != null) {
            View child = mScrollView.getChildAt(0);
            if (deltaY > 0 && mScrollView.getScrollY() == 0) {
                mPullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && enablePullLoadMore && child != null
                    && child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
                mPullState = PULL_UP_STATE;
                return true;
            }
        }
        // Any other direction or position leaves the gesture to the child and leaves mPullState
        // unchanged.
        return false;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The text changes only when a threshold is crossed: release text once the header is fully
        // out, pull text while it is partly out. With the margin at or below minus the header
        // height, nothing changes.
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
            mHeaderState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
            mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        if (Math.abs(newTopMargin) >= (mHeaderViewHeight + mFooterViewHeight)
                && mFooterState != RELEASE_TO_REFRESH) {
            mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
            mFooterState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < (mHeaderViewHeight + mFooterViewHeight)) {
            mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
            mFooterState = PULL_TO_REFRESH;
        }
    }

    /**
     * 按手指移动距离的一半改变头部的上边距
     */
    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        // For example, a 200-pixel drag down moves the margin by 100, taking a 100-pixel header
        // from -100 to 0.
        float newTopMargin = params.topMargin + deltaY * 0.5f;
        // During a pull-up, a downward move can't lift the margin above the resting value. During
        // a pull-down, an upward move stops once the margin is at or below it. One step can still
        // cross that line, because the check uses the margin before the move.
        if (deltaY > 0 && mPullState == PULL_UP_STATE
                && Math.abs(params.topMargin) <= mHeaderViewHeight) {
            return params.topMargin;
        }
        if (deltaY < 0 && mPullState == PULL_DOWN_STATE
                && Math.abs(params.topMargin) >= mHeaderViewHeight) {
            return params.topMargin;
        }
        // The cast truncates toward zero: a 3-pixel move from -100 gives -98.5, which becomes -98.
        params.topMargin = (int) newTopMargin;
        mHeaderView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    /**
     * 显示头部并开始刷新
     */
    public void headerRefreshing() {
        // The state is set before the listener runs, so touches are ignored until
        // onHeaderRefreshComplete. Being public, this method can also show a refresh without any
        // drag.
        mHeaderState = REFRESHING;
        setHeaderTopMargin(0);
        mHeaderImageView.setVisibility(View.GONE);
        mHeaderProgressBar.setVisibility(View.VISIBLE);
        mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * 显示尾部并开始加载更多
     */
    public void footerRefreshing() {
        mFooterState = REFRESHING;
        // This margin lifts the content by exactly the footer height, so the whole footer shows.
        int top = mHeaderViewHeight + mFooterViewHeight;
        setHeaderTopMargin(-top);
        mFooterImageView.setVisibility(View.GONE);
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
        invalidate();
    }

    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * 下拉刷新完成，收起头部
     */
    public void onHeaderRefreshComplete() {
        // Returns the margin to rest and restores the icon and pull text. The listener is not
        // called again.
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderImageView.setVisibility(View.VISIBLE);
        mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderState = PULL_TO_REFRESH;
    }

    /**
     * 加载更多完成，收起尾部
     */
    public void onFooterRefreshComplete() {
        // The same resting margin as the header case, because the footer is shown only through the
        // header's margin.
        setHeaderTopMargin(-mHeaderViewHeight);
        mFooterImageView.setVisibility(View.VISIBLE);
        mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterState = PULL_TO_REFRESH;
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        // Read only when a new gesture is checked, so a pull-up already in progress is not
        // stopped.
        enablePullLoadMore = enable;
    }

    /**
     * 显示或隐藏尾部
     */
    public void setFooterViewVisable(boolean visible) {
        // Does nothing before onFinishInflate has added the footer.
        if (mFooterView != null) {
            mFooterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    /**
     * 上拉加载更多的回调
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * 下拉刷新的回调
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }
}
