/*
 * Starts the app, waits for the video list to load, then prints every visible non-empty text of
 * the window and draws the decor view into a bitmap saved as a PNG. Launcher runs this class as
 * the app's start command.
 */
package com.quaralio.khmer_daily_video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app, prints the texts of its first screen and writes a PNG of it to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = AppTestSupport.startApp();
		ListView list = activity.findViewById(R.id.lvItemVideo);
		AppTestSupport.waitUntil(() -> list.getAdapter().getCount() > 2);
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		// NATIVE graphics mode makes drawing real. The bitmap takes the decor view's size, which
		// it already has once setup has laid it out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so Bitmap.compress ignores the quality value 100 for it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A text is printed only if part of it is on screen, as getGlobalVisibleRect reports, and
		// it is not empty; children are visited in index order.
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
