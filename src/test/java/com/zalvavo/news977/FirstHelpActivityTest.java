/*
 * Checks the launcher's help screen: four pages with a line indicator. Leaving it by Done or by
 * Back must start exactly one MainActivity. Recreating the activity must start nothing, so
 * MainActivity is started only on leaving.
 */
package com.zalvavo.news977;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.viewpagerindicator.LinePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstHelpActivityTest extends AppDriver {

	@Test
	public void showsFourHelpPagesAndDoneLeadsOnToOneMainActivity() {
		ActivityController<FirstHelpActivity> help = AppDriver.startLauncher();
		ViewPager pager = (ViewPager) help.get().findViewById(R.id.help_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(AppDriver.texts(pager).contains(
				"Pull down the listview to refresh and get the latest news."));
		assertTrue(help.get().findViewById(R.id.circlePageIndicator1) instanceof LinePageIndicator);
		// A recreate, as on a configuration change, must not start MainActivity.
		help.recreate();
		assertNull(AppDriver.nextStarted());

		shadowOf(help.get()).clickMenuItem(R.id.help_done);
		assertTrue(help.get().isFinishing());
		help.destroy();
		assertEquals(MainActivity.class.getName(),
				AppDriver.nextStarted().getComponent().getClassName());
		// This second empty result shows only one MainActivity was asked for, although the
		// activity both finished and was destroyed.
		assertNull(AppDriver.nextStarted());
	}

	@Test
	public void backLeadsOnToOneMainActivity() {
		ActivityController<FirstHelpActivity> help = AppDriver.startLauncher();
		help.get().onBackPressed();
		help.pause().stop().destroy();
		assertEquals(MainActivity.class.getName(),
				AppDriver.nextStarted().getComponent().getClassName());
		assertNull(AppDriver.nextStarted());
	}
}
