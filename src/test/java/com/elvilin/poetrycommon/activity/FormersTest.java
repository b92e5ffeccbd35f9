/*
 * Robolectric tests for the former screens. They check the search list, with the theme switch and
 * search narrowing, its tap and long-press menu, and the editor's add, edit, delete and read-only
 * modes. They also check the save prompt on back and the intro page. Formers come from the shipped
 * rows or from userFormer, which adds one the user could have made.
 */
package com.elvilin.poetrycommon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import poetry.common.core.R;
import poetry.common.core.db.PoemFactory;
import poetry.common.core.model.Former;

@RunWith(RobolectricTestRunner.class)
public class FormersTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * setup fills the editor's fields from the intent before the test reads them.
	 */
	private FormerEditActivity edit(Intent intent) {
		return Robolectric.buildActivity(FormerEditActivity.class, intent).setup().get();
	}

	private FormerEditActivity edit(Former former) {
		return edit(new Intent(app, FormerEditActivity.class).putExtra("former", former));
	}

	private static void fill(Activity editor, String name, String intro, String pingze) {
		((EditText) editor.findViewById(R.id.et_name)).setText(name);
		((EditText) editor.findViewById(R.id.et_intro)).setText(intro);
		((EditText) editor.findViewById(R.id.et_pingze)).setText(pingze);
	}

	/**
	 * Calls the list's long-click listener directly with the given position. It returns the item
	 * labels of the dialog that opens.
	 */
	private static CharSequence[] longPress(FormerSearchActivity activity, int position) {
		ListView list = activity.findViewById(R.id.list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
	}

	/**
	 * parentId stays 0, DEFAULT_PARENT_ID, so this former is editable. Id 7 is clear of the
	 * shipped ids 1 to 4.
	 */
	private Former userFormer() {
		Former former = new Former();
		former.id = 7;
		former.name = "自度曲";
		former.intro = "自创";
		former.pingze = "平平仄";
		PoemFactory.addFormer(former);
		return former;
	}

	@Test
	public void themeShowsVisibleFormersAndSearchNarrowsThem() {
		// With the theme on, only the three visible formers are listed.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("theme", true).commit();
		FormerSearchActivity activity = Robolectric.setupActivity(FormerSearchActivity.class);
		assertEquals("[五言绝句, 七言绝句, 忆江南]", activity.items.toString());
		EditText search = activity.findViewById(R.id.search);
		assertEquals(app.getString(R.string.search_former_hint), search.getHint().toString());
		// "言" matches only 五言绝句 and 七言绝句.
		search.setText("言");
		assertEquals(2, ((ListView) activity.findViewById(R.id.list)).getCount());
		// Cleared first so the reload below is not narrowed by the search.
		search.setText("");
		// Request 1 with RESULT_OK, as the editor returns it, makes the list reload from the
		// database.
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals("[五言绝句, 七言绝句, 忆江南]", activity.items.toString());
	}

	@Test
	public void tapOpensNewWritingAndClosesList() {
		FormerSearchActivity activity = Robolectric.setupActivity(FormerSearchActivity.class);
		ListView list = activity.findViewById(R.id.list);
		// Position 1 is 七言绝句; the tap must pass it on and close the list.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("七言绝句", ((Former) next.getSerializableExtra("former")).name);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void addFromMenuNeedsNameAndPingzeThenReloadsList() {
		FormerSearchActivity activity = Robolectric.setupActivity(FormerSearchActivity.class);
		// A shipped former's menu starts with 查看.
		assertEquals("查看", longPress(activity, 0)[0]);
		// Item 1 opens the editor for a new former, with request code 1 and no former extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		assertFalse(started.intent.hasExtra("former"));

		FormerEditActivity editor = edit(started.intent);
		// A new former has nothing to delete.
		assertEquals(View.GONE, editor.findViewById(R.id.delete).getVisibility());
		// A name of only spaces is refused with the value_null toast.
		fill(editor, "  ", "", "仄仄平平仄");
		editor.findViewById(R.id.button).performClick();
		assertEquals(app.getString(R.string.former_add_value_null), ShadowToast.getTextOfLatestToast());
		// A blank pingze is refused too: the editor stays open and the table still has four rows.
		fill(editor, "五律", "", " ");
		editor.findViewById(R.id.button).performClick();
		assertFalse(editor.isFinishing());
		assertEquals(4, PoemFactory.loadFormers().size());

		// The spaces around the name are trimmed before the former is stored.
		fill(editor, " 五律 ", "", "仄仄平平仄");
		editor.findViewById(R.id.button).performClick();
		assertEquals(app.getString(R.string.former_add), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertTrue(editor.isFinishing());

		// Delivering the editor's OK reloads the list. The theme switch is not set in this test,
		// so all five formers are listed, the hidden shipped one included.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(5, ((ListView) activity.findViewById(R.id.list)).getCount());
		assertEquals("五律", activity.items.get(4).name);
		// The new former is editable, so its menu starts with 编辑.
		assertEquals("编辑", longPress(activity, 4)[0]);
	}

	@Test
	public void shippedFormerIsOnlyShown() {
		// Shipped former 1 opens read-only: fields filled, save and delete hidden.
		FormerEditActivity editor = edit(PoemFactory.findFormer(1));
		assertEquals("五言绝句", ((TextView) editor.findViewById(R.id.et_name)).getText().toString());
		assertEquals("仄仄平平仄，平平仄仄平。平平平仄仄，仄仄仄平平。", ((TextView) editor.findViewById(R.id.et_pingze)).getText().toString());
		assertEquals(View.GONE, editor.findViewById(R.id.button).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.delete).getVisibility());
		// Changes typed into a shipped former are dropped on back, with no prompt.
		fill(editor, "改", "", "平");
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals("五言绝句", PoemFactory.findFormer(1).name);
	}

	@Test
	public void editThenDeleteUserFormer() {
		FormerEditActivity editor = edit(userFormer());
		// Saving an existing former updates its row under id 7 and returns RESULT_OK.
		fill(editor, "自度曲二", "新", "平平仄");
		editor.findViewById(R.id.button).performClick();
		assertEquals(app.getString(R.string.former_save), ShadowToast.getTextOfLatestToast());
		assertEquals("自度曲二", PoemFactory.findFormer(7).name);
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

		editor = edit(PoemFactory.findFormer(7));
		editor.findViewById(R.id.delete).performClick();
		assertEquals(app.getString(R.string.former_delete), ShadowToast.getTextOfLatestToast());
		assertNull(PoemFactory.findFormer(7));
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void backAsksToSaveOnlyValidChanges() {
		Former former = userFormer();
		FormerEditActivity editor = edit(former);
		// These values equal the stored ones after trimming, so back closes with no dialog.
		fill(editor, "自度曲", " 自创", "平平仄 ");
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		editor = edit(former);
		// A real change to the intro makes back ask whether to save.
		fill(editor, "自度曲", "改", "平平仄");
		editor.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.save_title), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.save_content), shadowOf(dialog).getMessage().toString());
		assertEquals(app.getString(R.string.give_up), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// give_up closes the editor and leaves the stored intro unchanged.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the button handler the dialog posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
		assertEquals("自创", PoemFactory.findFormer(7).intro);

		editor = edit(former);
		fill(editor, "自度曲", "改", "平平仄");
		editor.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.save), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// save writes the change, then closes the editor.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("改", PoemFactory.findFormer(7).intro);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void introShowsFormerAndBundledPage() throws Exception {
		// Former 3's name and intro, and the bundled intro.html page in a WebView.
		Intent intent = new Intent(app, FormerIntroActivity.class).putExtra("former", PoemFactory.findFormer(3));
		Activity activity = Robolectric.buildActivity(FormerIntroActivity.class, intent).setup().get();
		assertEquals("忆江南", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals("词牌，单调二十七字，五句三平韵。", ((TextView) activity.findViewById(R.id.content)).getText().toString());
		WebView page = activity.findViewById(R.id.intro);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals("file:///android_asset/intro.html", shadowOf(page).getLastLoadedUrl());
		// Reads the asset itself to check that the loaded page is the bundled one about pingze.
		assertTrue(new String(activity.getAssets().open("intro.html").readAllBytes(), "UTF-8").contains("平仄"));
	}
}
