/*
 * Adds pull gestures to a ListView. onTouchEvent keeps the finger's raw Y between events. A
 * downward pull at the top grows the header container's height, and an upward pull at the end
 * grows the footer's bottom padding. On release the code either starts a refresh or a load-more
 * and tells the listener. The refreshing and loading flags block a second start until the owner
 * calls stopRefresh or stopLoadMore.
 */
package com.zennotec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennotec.travel.R;

/**
 * ListView with a pull-down-to-refresh header and a load-more footer. Both are added as
 * non-selectable rows, so the header is always position 0 and clicks on them open no item.
 */
public class XListView extends ListView {

	/**
	 * Told when the header is pulled past its height and let go (refresh), and when the footer is
	 * pulled up or tapped (load more).
	 */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private XListViewListener listener;

	private LinearLayout headerView;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	/**
	 * Natural height of the header content. Letting go after pulling the container past it starts
	 * a refresh, and the header stays open at this height while refreshing.
	 */
	private int headerHeight;

	private LinearLayout footerView;
	private TextView footerHint;
	/**
	 * Current bottom padding of the footer in pixels, never negative. It grows while the list is
	 * pushed up at its last row.
	 */
	private int footerPull;
	private int loadMoreDelta;

	private boolean enablePullRefresh = true;
	/**
	 * Stays off until setPullLoadEnable(true). While it is off the footer hint is hidden and
	 * startLoadMore returns at once, even for footer taps.
	 */
	private boolean enablePullLoad = false;
	private boolean refreshing = false;
	private boolean loading = false;

	/**
	 * -1 means no gesture is being tracked. ACTION_UP and ACTION_CANCEL reset it to -1.
	 */
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		initViews(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		// the pulled height is set on the inner container: ListView gives a row of height 0 its natural size
		headerView = (LinearLayout) header.findViewById(R.id.xlistview_header_container);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		// Read from the content view, whose height pulls never change, so this stays the full
		// header height while the container is resized.
		headerHeight = headerContent.getLayoutParams().height;
		setHeaderHeight(0);
		addHeaderView(header, null, false);

		footerView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, this, false);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
		footerView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerHint.setVisibility(View.GONE);
		addFooterView(footerView, null, false);

		// This is 50 dp in pixels. At density 2.0 the footer must be pulled more than 100 px
		// before release starts loading.
		loadMoreDelta = (int) (50 * context.getResources().getDisplayMetrics().density);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Only the content is hidden. onTouchEvent also checks the flag, so the header no longer
		// grows while this is disabled.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		// Turning loading off also ends any load in progress and removes the footer pull.
		if (!enable) {
			loading = false;
			footerHint.setText("查看更多");
			setFooterPull(0);
		}
		footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		// Acts only while a refresh is running, so calls made at other times are ignored.
		if (refreshing) {
			refreshing = false;
			headerHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			// The footer padding was already reset to 0 on release, so only the flag and hint need
			// restoring here.
			loading = false;
			footerHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When no gesture is tracked yet, the current position seeds lastY, so the first move
		// gives a delta of 0 instead of one measured from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header grows when the first row is visible and the finger moves down. It keeps
			// tracking while already open, so moving back up shrinks it. Example: a 40 px header
			// and a +30 px move give 40 + 15 = 55 px.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (headerView.getLayoutParams().height > 0 || deltaY > 0)) {
				// the header follows the finger at half its speed
				setHeaderHeight((int) (headerView.getLayoutParams().height + deltaY / 2));
				if (!refreshing) {
					// Example: with headerHeight 60, a height of 55 shows 下拉刷新 and a height of 61
					// shows 松开刷新.
					headerHint.setText(headerView.getLayoutParams().height > headerHeight ? "松开刷新" : "下拉刷新");
				}
				// Keeps the list pinned to its first row while the header changes height.
				setSelection(0);
			} else if (enablePullLoad && !loading && getLastVisiblePosition() == getCount() - 1
					&& (footerPull > 0 || deltaY < 0)) {
				// Upward moves have a negative deltaY, so subtracting half of it grows the
				// padding. Example: a -40 px move from 0 gives 20 px. Header pulls take
				// precedence, because this is an else branch.
				setFooterPull((int) (footerPull - deltaY / 2));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// let go
			lastY = -1;
			// A refresh starts only if the header was let go above its natural height and no
			// refresh is running.
			if (enablePullRefresh && !refreshing && headerView.getLayoutParams().height > headerHeight) {
				refreshing = true;
				headerHint.setText("正在刷新...");
				if (listener != null) {
					listener.onRefresh();
				}
			}
			// During a refresh the header stays at its natural height until stopRefresh collapses
			// it. Otherwise it snaps shut.
			if (refreshing) {
				setHeaderHeight(headerHeight);
			} else {
				setHeaderHeight(0);
			}
			// This is checked before the pull is cleared below. startLoadMore itself refuses when
			// loading is disabled or already running.
			if (footerPull > loadMoreDelta) {
				startLoadMore();
			}
			setFooterPull(0);
			break;
		}
		// The event still reaches ListView, so ordinary scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Guards both the release path and footer taps, so only one load runs until stopLoadMore.
		if (!enablePullLoad || loading) {
			return;
		}
		loading = true;
		footerHint.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// Negative heights clamp to 0. Example: moving up 30 px on a 10 px header gives 10 - 15 =
		// -5, which is stored as 0.
		lp.height = height < 0 ? 0 : height;
		headerView.setLayoutParams(lp);
	}

	private void setFooterPull(int pull) {
		// Clamped at 0, so pulling back down cannot give negative padding.
		footerPull = pull < 0 ? 0 : pull;
		footerView.setPadding(0, 0, 0, footerPull);
	}
}
