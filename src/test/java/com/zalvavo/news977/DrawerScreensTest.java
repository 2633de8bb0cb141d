/*
 * Opens drawer screens on a freshly launched main activity and checks them. The contact screen has
 * address and feedback tabs, and its form sends mail only when every field is filled; the about
 * screen has three texts. open clicks a drawer item, lets the fragment transaction run and returns
 * the view now in frame_container.
 */
package com.zalvavo.news977;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.TitlePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest extends AppDriver {

	private MainActivity main;

	@Before
	public void setUp() {
		// Each test gets its own launch, after AppDriver's setup has cleared the statics and
		// started the portal.
		main = AppDriver.launch().get();
	}

	private View open(int drawerItem) {
		main.findViewById(drawerItem).performClick();
		AppDriver.idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	private static void type(View form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	@Test
	public void contactHasAddressAndFeedbackTabsAndMailsAFilledForm() {
		View contact = open(R.id.contact_item);
		assertEquals("सम्पर्क", main.getSupportActionBar().getTitle());
		ViewPager pager = (ViewPager) contact.findViewById(R.id.pager);
		assertTrue(contact.findViewById(R.id.indicator) instanceof TitlePageIndicator);
		assertEquals("सम्पर्क ठेगाना", pager.getAdapter().getPageTitle(0));
		assertEquals("प्रतिक्रिया", pager.getAdapter().getPageTitle(1));
		assertTrue(AppDriver.texts(AppDriver.page(pager, 0)).get(0).contains("News977"));

		View form = AppDriver.page(pager, 1);
		type(form, R.id.name_et, "Ram");
		type(form, R.id.feedbak_et, "Good app");
		form.findViewById(R.id.send_button).performClick();
		// With the email field still empty, sending shows the fill-all-fields toast and starts no
		// intent.
		assertEquals("कृपया सबै खाली खोथाहरु भर्नु होला !!!", ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted());

		// The email is typed with surrounding spaces, yet it appears trimmed in the mail. The text
		// is the feedback, a blank line, then the name and email on their own lines.
		type(form, R.id.email_et, " ram@example.com ");
		form.findViewById(R.id.send_button).performClick();
		Intent mail = AppDriver.nextStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@portal.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Good app\n\nRam\nram@example.com", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutUsShowsItsTitleAndThreeTexts() {
		View about = open(R.id.about_us);
		assertEquals("हाम्रो बारेमा", main.getSupportActionBar().getTitle());
		assertEquals("हाम्रो उद्देश्य र अपेक्षा", ((TextView) about.findViewById(R.id.about_title)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.about_body)).getText().toString().startsWith("आजको समाज"));
		assertTrue(((TextView) about.findViewById(R.id.about_footer)).getText().toString().startsWith("हरि प्रसाद नमुना"));
	}
}
