package com.zalvavo.news977;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import newsportal.NewsPortal;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the tests: each runs as a new process of the app against the news portal stand-in.
 * Starts the app the way its users do, from the manifest's launcher, and waits for the answers
 * that Volley delivers from its own threads.
 */
abstract class AppDriver {

	NewsPortal portal;

	@Before
	public void startPortal() throws Exception {
		newProcess();
		portal = NewsPortal.start();
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** A new process: the statics a previous test left behind are cleared. */
	static void newProcess() {
		News977.featuredNewsLists = null;
		News977.newsLists = null;
		News977.breakingNewsLists = null;
		News977.favoriteNewsLists = null;
		News977.newsListHash.clear();
		News977.categoryNewsListHash.clear();
		News977.FIRST_LOAD = true;
		TodaysNewsActivity.newsLists = null;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The activity that the manifest's launcher intent starts. */
	static ActivityController<FirstHelpActivity> startLauncher() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(FirstHelpActivity.class, launcher).setup();
	}

	/** The launcher's help screen, left with Done, hands on to MainActivity. */
	static ActivityController<MainActivity> launch() {
		ActivityController<FirstHelpActivity> help = startLauncher();
		shadowOf(help.get()).clickMenuItem(R.id.help_done);
		help.destroy();
		return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
	}

	/** The next intent the app asked to start, or null. */
	static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.call()) {
				return;
			}
			Thread.sleep(5);
		}
		fail("the answer never came");
	}

	/** Scrolls a list to its top and back to its end, where paging asks for the next page. */
	static void scrollToTheEndAgain(ListView list) {
		list.setSelection(0);
		idle();
		list.setSelection(list.getCount() - 1);
		idle();
	}

	/** Lets a drawer or pager animation run to its end. */
	static void settle(View view) {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			view.computeScroll();
		}
	}

	/** Shows a pager's item and gives its fragment's view (the support library wraps it). */
	static View page(ViewPager pager, int item) {
		pager.setCurrentItem(item, false);
		idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			}
		}
		return null;
	}

	/** The busy bar that the pull-to-refresh stand-in adds last. */
	static View busyBar(View ptrLayout) {
		return ((ViewGroup) ptrLayout).getChildAt(((ViewGroup) ptrLayout).getChildCount() - 1);
	}

	/** A finger put down on view at fromY, moved to toY in steps of 20 pixels and lifted. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		int steps = (int) Math.abs(toY - fromY) / 20;
		for (int i = 1; i <= steps; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
					fromY + (toY - fromY) * i / steps, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 10 + 10, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/** A pull down the whole height of a pull-to-refresh layout. */
	static void pullDown(View ptrLayout) {
		drag(ptrLayout, 5, ptrLayout.getHeight() - 5);
	}

	/** The texts of all TextViews below root, in layout order. */
	static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		if (root instanceof TextView) {
			texts.add(((TextView) root).getText().toString());
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return texts;
	}
}
