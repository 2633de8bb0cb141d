/*
 * Stand-in for ActionBar-PullToRefresh's OnRefreshListener (that library is not served at an API
 * with these classes): called when the user pulls a PullToRefreshLayout down far enough.
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

	void onRefreshStarted(View view);
}
