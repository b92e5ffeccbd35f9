/*
 * Robolectric tests for ShareView, the card that shows a writing, and for the activities that use
 * it. The writing helper fills a fixed WritingData whose picturePath decides what the card shows,
 * depending on the card's type: a numeric string picks an entry of AppSettings.backgroundIds,
 * while a file path or an empty string produces a picture. background and picture read back,
 * through Robolectric shadows, the resource each bitmap or drawable was decoded from. The later
 * tests change stored preferences and saved records, then check that the card's update methods or
 * a newly created BackupActivity pick up those changes.
 */
package com.elvilin.poetrycommon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvilin.poetrycommon.activity.BackupActivity;
import com.elvilin.poetrycommon.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import poetry.common.core.AppSettings;
import poetry.common.core.R;
import poetry.common.core.db.PoemFactory;
import poetry.common.core.db.WritingFactory;
import poetry.common.core.model.Former;
import poetry.common.core.model.WritingData;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private static WritingData writing(String picturePath) {
		WritingData writing = new WritingData();
		writing.id = 21;
		writing.title = "登高";
		writing.content = "风急天高猿啸哀";
		writing.author = "杜甫";
		writing.picturePath = picturePath;
		return writing;
	}

	private static String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	/**
	 * This works only when the background bitmap was decoded from a resource; a file-based image
	 * has no resource id.
	 */
	private static int background(ShareView card) {
		return shadowOf(card.getBackgroundView().bitmap).getCreatedFromResId();
	}

	private static int picture(ShareView card) {
		return shadowOf(card.getPictureView().getDrawable()).getCreatedFromResId();
	}

	@Test
	public void shareActivityShowsWritingOnItsPaper() {
		Intent intent = new Intent(app, ShareActivity.class).putExtra("writing", writing("1"));
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		// The card is the first child of the activity's content root.
		ShareView card = (ShareView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(AppSettings.backgroundIds[1], background(card));
		assertNull(card.getPictureView().getDrawable());
		assertEquals("登高", text(card, R.id.title));
		assertEquals("风急天高猿啸哀", text(card, R.id.text));
		assertEquals("杜甫", text(card, R.id.author));
		// The description row is hidden because this writing has no desc.
		assertEquals(View.GONE, card.findViewById(R.id.desc).getVisibility());
	}

	@Test
	public void typeAndPathChooseBackgroundOrPicture() throws Exception {
		// A 40×60 PNG makes an intrinsic width of 40 a sign that the picture came from this file.
		File file = File.createTempFile("picture", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShareView card = new ShareView(app, writing(file.getPath()));
		assertEquals(40, card.getPictureView().getDrawable().getIntrinsicWidth());
		assertNull(card.getBackgroundView().bitmap);

		card = new ShareView(app, writing("2"));
		// Under type 1, a file path is ignored and the background falls back to backgroundIds[0],
		// with no picture.
		card.setType(1);
		card.setWriting(writing(file.getPath()));
		assertEquals(AppSettings.backgroundIds[0], background(card));
		assertNull(card.getPictureView().getDrawable());

		card.setType(2);
		// Under type 2, an empty path shows the zuibaichi drawable, while a file path loads the
		// file.
		card.setWriting(writing(""));
		assertEquals(R.drawable.zuibaichi, picture(card));
		card.setWriting(writing(file.getPath()));
		assertEquals(40, card.getPictureView().getDrawable().getIntrinsicWidth());
	}

	@Test
	public void emptyFieldsFallBackAndSettingsApplyOnUpdate() {
		WritingFactory.saveWriting(writing("0"));
		WritingData writing = writing("0");
		writing.title = "";
		writing.author = "";
		writing.desc = "九月九日";
		writing.poemId = 21;
		// An empty title becomes 登高, the title of the writing saved above under id 21, and an
		// empty author becomes default_author.
		ShareView card = new ShareView(app, writing);
		TextView title = card.findViewById(R.id.title), text = card.findViewById(R.id.text), author = card.findViewById(R.id.author);
		assertEquals("登高", title.getText().toString());
		assertEquals(app.getString(R.string.default_author), author.getText().toString());
		assertEquals("九月九日", text(card, R.id.desc));
		// Text is centered horizontally by default.
		assertEquals(Gravity.CENTER_HORIZONTAL, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("text_size", 20).putBoolean("center_aligned", false)
				.putInt("left_margin", 30).putInt("theme_id", 1).putBoolean("author_visible", false).commit();
		// Each update method reads the preferences committed above and applies them to the card's
		// existing views.
		card.updateTextSize();
		card.updateGravity();
		card.updateMargin();
		card.updateTextColor();
		card.updateAuthorVisibility();
		assertEquals(20, text.getTextSize(), 0);
		// With text_size 20, the title is 2 larger (22) and the author 2 smaller (18).
		assertEquals(22, title.getTextSize(), 0);
		assertEquals(18, author.getTextSize(), 0);
		assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(30, ((LinearLayout.LayoutParams) text.getLayoutParams()).leftMargin);
		assertEquals(AppSettings.Theme.getTextColor(1), title.getCurrentTextColor());
		assertEquals(View.GONE, author.getVisibility());
	}

	@Test
	public void backupStepCountsSavedWritingsAndUserFormers() {
		BackupActivity activity = Robolectric.setupActivity(BackupActivity.class);
		// With nothing saved yet, both counts start at 0.
		assertEquals(app.getString(R.string.backup_step, 0, 0), text(activity.getWindow().getDecorView(), R.id.backup_step));
		Former former = new Former();
		former.name = "自度曲";
		PoemFactory.addFormer(former);
		WritingFactory.saveWriting(writing("0"));
		WritingFactory.saveWriting(writing("1"));
		WritingData second = writing("0");
		second.id = 22;
		// Two saves under id 21 and one under id 22 give a writing count of 2, so saving the same
		// id again adds no new record; the one added former counts as 1.
		WritingFactory.saveWriting(second);
		// A new activity is created because the counts shown are read when the activity is set up.
		activity = Robolectric.setupActivity(BackupActivity.class);
		assertEquals(app.getString(R.string.backup_step, 2, 1), text(activity.getWindow().getDecorView(), R.id.backup_step));
	}
}
