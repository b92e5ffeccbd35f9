/*
 * Keeps the formers and the saved writings in one SQLite database, opened through the static
 * helper that App creates. Every method goes through db(), so the helper must be set first. The
 * first open creates both tables and inserts the shipped formers. Formers are read by queryFormers
 * and written through values, and both use the same five columns. Writings are written by
 * WritingFactory and read back here only as a Poem title or as a count.
 */
package poetry.common.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import poetry.common.core.Config;
import poetry.common.core.model.Former;
import poetry.common.core.model.Poem;

import java.util.ArrayList;
import java.util.List;

/**
 * The formers, and the saved writings read back as poems, in the app's SQLite database.
 */
public class PoemFactory {
	// The shipped formers: id, parent id, name, intro, pingze, visible. They are not editable.
	private static final Object[][] FORMERS = {
			{ 1, 1, "五言绝句", "四句，每句五字，二、四句押平声韵。", "仄仄平平仄，平平仄仄平。平平平仄仄，仄仄仄平平。", 1 },
			{ 2, 1, "七言绝句", "四句，每句七字，首句入韵。", "平平仄仄仄平平，仄仄平平仄仄平。仄仄平平平仄仄，平平仄仄仄平平。", 1 },
			{ 3, 1, "忆江南", "词牌，单调二十七字，五句三平韵。", "中平仄，中仄仄平平。中仄中平平仄仄，中平中仄仄平平。中仄仄平平。", 1 },
			{ 4, 1, "如梦令", "词牌，单调三十三字，七句五仄韵一叠韵。", "中仄中平中仄，中仄中平中仄。中仄仄平平，中仄中平中仄。平仄，平仄，中仄中平中仄。", 0 } };

	public static Helper helper;

	/**
	 * The helper keeps the database open once it has opened it, so each call reuses it. The first
	 * call ever creates the file through Helper.onCreate.
	 */
	static SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	public static List<Former> loadFormers() {
		return queryFormers(null, null);
	}

	public static List<Former> loadVisibleFormers() {
		// The fourth shipped former is stored with visible 0. A fresh database therefore returns
		// three here and four from loadFormers.
		return queryFormers("visible = 1", null);
	}

	public static Former findFormer(int id) {
		List<Former> formers = queryFormers("id = ?", new String[] { String.valueOf(id) });
		return formers.isEmpty() ? null : formers.get(0);
	}

	private static List<Former> queryFormers(String selection, String[] args) {
		// Columns are read back by position. This column list and the indices below must change
		// together. visible is not read.
		Cursor cursor = db().query("former", new String[] { "id", "parent_id", "name", "intro", "pingze" }, selection, args, null, null, null);
		List<Former> formers = new ArrayList<>();
		while (cursor.moveToNext()) {
			Former former = new Former();
			former.id = cursor.getInt(0);
			former.parentId = cursor.getInt(1);
			former.name = cursor.getString(2);
			former.intro = cursor.getString(3);
			former.pingze = cursor.getString(4);
			formers.add(former);
		}
		cursor.close();
		return formers;
	}

	public static void addFormer(Former former) {
		db().insert("former", null, values(former));
	}

	public static void updateFormer(Former former) {
		db().update("former", values(former), "id = ?", new String[] { String.valueOf(former.id) });
	}

	public static void deleteFormer(Former former) {
		db().delete("former", "id = ?", new String[] { String.valueOf(former.id) });
	}

	/**
	 * visible is not put, so an added former takes the column default of 1 and an update leaves
	 * the stored value as it is. The id is put too, so addFormer keeps the caller's id, and adding
	 * with an id already in the table inserts no row.
	 */
	private static ContentValues values(Former former) {
		ContentValues values = new ContentValues();
		values.put("id", former.id);
		values.put("parent_id", former.parentId);
		values.put("name", former.name);
		values.put("intro", former.intro);
		values.put("pingze", former.pingze);
		return values;
	}

	/**
	 * Reads the saved writing with this id back as a poem; an empty poem when there is none.
	 */
	public static Poem createPoem(int id) {
		Poem poem = new Poem();
		// Only the title is read. A missing id leaves it null, and EditTest relies on that to see
		// that a writing was not saved.
		Cursor cursor = db().rawQuery("SELECT title FROM writing WHERE id = ?", new String[] { String.valueOf(id) });
		if (cursor.moveToFirst())
			poem.title = cursor.getString(0);
		cursor.close();
		return poem;
	}

	/**
	 * Reads Config's counts: the saved writings and the formers the user made.
	 */
	public static void loadCounts() {
		Config.poemCount = (int) DatabaseUtils.queryNumEntries(db(), "writing");
		// Shipped formers have parent 1, so only the user's own formers (parent 0) are counted.
		// queryNumEntries returns a long.
		Config.formerCount = (int) DatabaseUtils.queryNumEntries(db(), "former", "parent_id = ?", new String[] { String.valueOf(Former.DEFAULT_PARENT_ID) });
	}

	public static class Helper extends SQLiteOpenHelper {
		public Helper(Context context) {
			// Schema version 1. onCreate runs only when poetry.db does not exist yet.
			super(context, "poetry.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE former (id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT, intro TEXT, pingze TEXT, visible INTEGER DEFAULT 1)");
			db.execSQL("CREATE TABLE writing (id INTEGER PRIMARY KEY, former_id INTEGER, title TEXT, content TEXT, author TEXT, description TEXT, picture_path TEXT, poem_id INTEGER)");
			for (Object[] former : FORMERS)
				db.execSQL("INSERT INTO former VALUES (?, ?, ?, ?, ?, ?)", former);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1 is the only schema so far: there is nothing to upgrade from.
		}
	}
}
