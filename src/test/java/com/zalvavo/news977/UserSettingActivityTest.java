/*
 * Opens the settings screen from MainActivity's menu, which a fresh launch before each test
 * provides. openSettings checks that the menu's Intent names UserSettingActivity, builds that
 * activity from it and returns its preference list; the PushManager stub only records
 * registration, which the first test reads.
 */
package com.zalvavo.news977;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.groboot.pushapps.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest extends AppDriver {

	private ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		main = AppDriver.launch();
	}

	private ListView openSettings() {
		shadowOf(main.get()).clickMenuItem(R.id.action_settings);
		Intent intent = AppDriver.nextStarted();
		assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
		AppDriver.idle();
		return settings.getListView();
	}

	@Test
	public void notificationSwitchUnregistersAndRegistersPushAtOnceAndOnResume() {
		PushManager push = PushManager.getInstance(AppDriver.app());
		// The launch alone has already named the activity that a push opens and registered the
		// client.
		assertEquals("com.zalvavo.news977.MainActivity", push.getIntentNameToLaunch());
		assertTrue(push.isRegistered());

		ListView list = openSettings();
		// Row 0 is the notification switch; each click flips registration at once, and the first
		// toast is found among all shown since a later one replaces the latest.
		list.performItemClick(null, 0, 0);
		assertFalse(push.isRegistered());
		assertTrue(ShadowToast.showedToast("Notification Disabled"));
		list.performItemClick(null, 0, 0);
		assertTrue(push.isRegistered());
		assertEquals("Notification Enabled", ShadowToast.getTextOfLatestToast());

		// Setting the preference directly skips the switch, so the unregister after pause and
		// resume comes from MainActivity's resume.
		PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).edit()
				.putBoolean("enable_notification", false).commit();
		main.pause().resume();
		assertFalse(push.isRegistered());
	}

	@Test
	public void helpOpensFromSettingsAndDoneReturns() {
		// Row 1 opens help, whose fourth page, index 3, holds the pull-up hint; done finishes help
		// and starts nothing, so no Intent waits after teardown.
		openSettings().performItemClick(null, 1, 1);
		Intent intent = AppDriver.nextStarted();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class, intent).setup();
		ViewPager pager = (ViewPager) help.get().findViewById(R.id.help_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(AppDriver.texts(AppDriver.page(pager, 3)).contains(
				"Pull upward at the end of each news to close the page and go back to News lists."));
		shadowOf(help.get()).clickMenuItem(R.id.help_done);
		assertTrue(help.get().isFinishing());
		help.pause().stop().destroy();
		assertNull(AppDriver.nextStarted());
	}
}
