package com.zalvavo.news977;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import newsportal.NewsPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start, not a test: brings up the news portal stand-in, launches the manifest's
 * launcher activity under Robolectric and saves pictures of its screen and of the home screen
 * it leads on to under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		NewsPortal portal = NewsPortal.start();
		try {
			Activity help = AppDriver.startLauncher().get();
			save(help, "target/start-launcher.png");
			shadowOf(help).clickMenuItem(R.id.help_done);
			final MainActivity main = Robolectric.buildActivity(MainActivity.class,
					AppDriver.nextStarted()).setup().get();
			AppDriver.idleUntil(() -> News977.newsLists != null && News977.featuredNewsLists != null);
			final android.widget.ImageView image = (android.widget.ImageView) main.findViewById(R.id.header_image);
			AppDriver.idleUntil(() -> image.getDrawable() != null);
			save(main, "target/start-home.png");
		} finally {
			portal.stop();
		}
	}

	private static void save(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file);
	}
}
