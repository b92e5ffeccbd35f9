/*
 * Robolectric tests for EditActivity's tabs. They cover opening a new writing from a former or a
 * saved writing, switching tabs and their icons, storing a paper index or a picked bitmap, and
 * saving on leave only when title or content changed. They also cover the done button writing the
 * picture as a jpg and opening the share card. Helpers open the activity, click tabs and fake a
 * gallery pick.
 */
package com.elvilin.poetrycommon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import poetry.common.core.Config;
import poetry.common.core.R;
import poetry.common.core.db.PoemFactory;
import poetry.common.core.model.WritingData;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * setup drives the activity through create, start and resume, so its first tab is already
	 * built.
	 */
	private ActivityController<EditActivity> open(String key, java.io.Serializable extra) {
		return Robolectric.buildActivity(EditActivity.class, new Intent(app, EditActivity.class).putExtra(key, extra)).setup();
	}

	/**
	 * index follows TextFragment's order: 0 title, 1 content, 2 pingze guide.
	 */
	private static String text(ViewGroup tab, int index) {
		return ((TextView) tab.getChildAt(index)).getText().toString();
	}

	/**
	 * Idles the main looper so the fragment change posted by the tab click runs before the test
	 * looks.
	 */
	private static void clickTab(EditActivity activity, int index) {
		((ViewGroup) activity.findViewById(R.id.tab_container)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getCreatedFromResId reports which drawable resource the tab icon was loaded from.
	 */
	private static int icon(EditActivity activity, int index) {
		ViewGroup tabs = activity.findViewById(R.id.tab_container);
		return shadowOf(((ImageView) tabs.getChildAt(index)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Album tab is index 2. Its child 0 is the pick button and child 1 the image. The picture is a
	 * 30 by 20 PNG returned as a file uri, so later checks expect width 30.
	 */
	private static void pickPicture(EditActivity activity) throws Exception {
		clickTab(activity, 2);
		ViewGroup album = (ViewGroup) activity.albumFragment.getView();
		album.getChildAt(0).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File file = File.createTempFile("picked", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertNotNull(((ImageView) album.getChildAt(1)).getDrawable());
	}

	@Test
	public void opensNewWritingFromFormerOrSavedWritingByFormerId() {
		// The stored author is expected to seed a new writing's author.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("author", "李白").commit();
		EditActivity activity = open("former", PoemFactory.findFormer(2)).get();
		assertEquals("七言绝句", activity.writing.title);
		assertEquals("李白", activity.writing.author);
		// A new writing is expected to start on paper index 0.
		assertEquals("0", activity.writing.picturePath);
		assertTrue(activity.textFragment.isVisible());
		ViewGroup tab = (ViewGroup) activity.textFragment.getView();
		assertEquals("七言绝句", text(tab, 0));
		assertEquals("", text(tab, 1));
		assertEquals(PoemFactory.findFormer(2).pingze, text(tab, 2));

		// A saved writing with only formerId 3. The test expects that former to be looked up and
		// its name shown as the title.
		WritingData saved = new WritingData();
		saved.formerId = 3;
		saved.content = "春水";
		activity = open("writing", saved).get();
		assertEquals("忆江南", activity.former.name);
		tab = (ViewGroup) activity.textFragment.getView();
		assertEquals("忆江南", text(tab, 0));
		assertEquals("春水", text(tab, 1));
		assertEquals(PoemFactory.findFormer(3).pingze, text(tab, 2));
	}

	@Test
	public void tabsSwitchIconsAndKeepTypedText() {
		EditActivity activity = open("former", PoemFactory.findFormer(1)).get();
		((EditText) ((ViewGroup) activity.textFragment.getView()).getChildAt(1)).setText("白日依山尽");
		// Tab 1 is paper; switching away must keep the typed content.
		clickTab(activity, 1);
		assertTrue(activity.paperFragment.isVisible());
		assertFalse(activity.textFragment.isVisible());
		assertEquals(R.drawable.layout_bg_edit, icon(activity, 0));
		assertEquals(R.drawable.layout_bg_paper_selected, icon(activity, 1));
		clickTab(activity, 2);
		assertTrue(activity.albumFragment.isVisible());
		assertEquals(R.drawable.layout_bg_paper, icon(activity, 1));
		assertEquals(R.drawable.layout_bg_album_sel, icon(activity, 2));
		clickTab(activity, 0);
		assertEquals(R.drawable.layout_bg_edit_selected, icon(activity, 0));
		assertEquals(R.drawable.layout_bg_album, icon(activity, 2));
		assertEquals("白日依山尽", text((ViewGroup) activity.textFragment.getView(), 1));
	}

	@Test
	public void paperSetsBackgroundIndexAndAlbumSetsBitmap() throws Exception {
		EditActivity activity = open("former", PoemFactory.findFormer(1)).get();
		clickTab(activity, 1);
		((ViewGroup) activity.paperFragment.getView()).getChildAt(2).performClick();
		activity.paperFragment.save();
		assertEquals("2", activity.writing.picturePath);
		pickPicture(activity);
		activity.albumFragment.save();
		assertEquals(30, activity.writing.bitmap.getWidth());
	}

	@Test
	public void leavingSavesOnlyChangedTitleOrContent() {
		WritingData writing = new WritingData();
		writing.id = 11;
		writing.formerId = 1;
		// The Java literal holds a backslash followed by n, not a line break. Typing the same
		// words without them must still count as unchanged.
		writing.content = "床前\\n明月光";
		ActivityController<EditActivity> controller = open("writing", writing);
		EditActivity activity = controller.get();
		((EditText) ((ViewGroup) activity.textFragment.getView()).getChildAt(1)).setText("床前明月光");
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Pauses the activity before reading the database, as leaving would.
		controller.pause();
		// A null title means no row with id 11 was saved.
		assertNull(PoemFactory.createPoem(11).title);

		controller = open("writing", writing);
		activity = controller.get();
		((EditText) ((ViewGroup) activity.textFragment.getView()).getChildAt(1)).setText("床前看月光");
		activity.getBackButton().performClick();
		assertTrue(activity.isFinishing());
		controller.pause();
		// The writing had no title, yet the saved title is former 1's name.
		assertEquals("五言绝句", PoemFactory.createPoem(11).title);
	}

	@Test
	public void doneSavesPictureAsJpgAndOpensShareCard() throws Exception {
		EditActivity activity = open("former", PoemFactory.findFormer(1)).get();
		pickPicture(activity);
		((ViewGroup) activity.findViewById(R.id.right_container)).getChildAt(0).performClick();
		// After done, picturePath must be a non-empty jpg directly in Config.imageDir, the writing
		// must be saved, and the share intent must carry the same path.
		File jpg = new File(activity.writing.picturePath);
		assertEquals(Config.imageDir, jpg.getParentFile());
		assertTrue(jpg.getName().endsWith(".jpg") && jpg.length() > 0);
		assertEquals("五言绝句", PoemFactory.createPoem(activity.writing.id).title);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(jpg.getPath(), ((WritingData) next.getSerializableExtra("writing")).picturePath);
		assertTrue(activity.isFinishing());
	}
}
