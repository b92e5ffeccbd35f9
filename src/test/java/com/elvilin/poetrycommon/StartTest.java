/*
 * Robolectric test that starts the app the way a launcher would. It lists the rows on the first
 * screen and checks their count, then draws the screen into a PNG.
 */
package com.elvilin.poetrycommon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import poetry.common.core.R;

/**
 * Starts the app as Android does: the launcher intent, its activity, the rows it lists and a PNG
 * of the screen in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherListsEveryFormer() throws Exception {
		// Finds the launcher activity from the manifest through the package manager instead of
		// naming a class.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("poetry.common.core");
		// setup runs create, start and resume, so the list is already filled.
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		ListView list = activity.findViewById(R.id.list);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println(list.getItemAtPosition(i));
		// A fresh database holds only the four shipped formers.
		assertEquals(4, list.getCount());
		View screen = activity.getWindow().getDecorView();
		// Uses the decor view's size after layout. NATIVE graphics mode makes draw produce real
		// pixels. The target folder must exist, or opening the output file throws.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
