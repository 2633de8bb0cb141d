/*
 * Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout for ActionBarSherlock (that library
 * is not served at an API with these classes). A pull down of at least a quarter of the layout's
 * height, while its content is scrolled to the top, starts a refresh: the listener is called and
 * a busy bar shows at the top until setRefreshComplete.
 */
package uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

	private final ProgressBar busyBar;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float startY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		busyBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		busyBar.setIndeterminate(true);
		busyBar.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(busyBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Like any view on a device, it refuses to be changed from a thread other than the UI's. */
	public void setRefreshing(boolean refreshing) {
		if (!getContext().getMainLooper().isCurrentThread()) {
			throw new IllegalStateException("Only the original thread that created a view hierarchy can touch its views.");
		}
		this.refreshing = refreshing;
		busyBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	public void setRefreshComplete() {
		setRefreshing(false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			return false;
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& ev.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& !getChildAt(0).canScrollVertically(-1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && listener != null
				&& ev.getY() - startY >= getHeight() / 4) {
			setRefreshing(true);
			listener.onRefreshStarted(this);
		}
		return true;
	}
}
