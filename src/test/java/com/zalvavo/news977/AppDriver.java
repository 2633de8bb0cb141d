package com.zalvavo.news977;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the app the way its users do, from the manifest's launcher, and waits for the answers
 * that Volley delivers from its own threads.
 */
final class AppDriver {

	/** Each test is a new process: the statics a previous test left behind are cleared. */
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

	/** The launcher's help screen, left with Done, hands on to MainActivity. */
	static ActivityController<MainActivity> launch() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		ActivityController<FirstHelpActivity> help = Robolectric
				.buildActivity(FirstHelpActivity.class, launcher).setup();
		shadowOf(help.get()).clickMenuItem(R.id.help_done);
		help.destroy();
		Intent main = shadowOf(app()).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, main).setup();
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
