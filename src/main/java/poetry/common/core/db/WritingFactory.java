/*
 * Prepares and saves WritingData in PoemFactory's writing table, the same table that
 * PoemFactory.createPoem and loadCounts read.
 */
package poetry.common.core.db;

import android.content.ContentValues;

import poetry.common.core.model.WritingData;

public class WritingFactory {

	/**
	 * EditActivity compares the title and the content with their first values: neither may be null.
	 */
	public static void prepare(WritingData writing) {
		if (writing.title == null)
			writing.title = "";
		if (writing.content == null)
			writing.content = "";
	}

	/**
	 * Inserts the writing, or replaces the one saved under its id.
	 */
	public static void saveWriting(WritingData writing) {
		ContentValues values = new ContentValues();
		values.put("id", writing.id);
		values.put("former_id", writing.formerId);
		values.put("title", writing.title);
		values.put("content", writing.content);
		values.put("author", writing.author);
		values.put("description", writing.desc);
		values.put("picture_path", writing.picturePath);
		values.put("poem_id", writing.poemId);
		// replace removes any row with the same id and inserts this one. The id is stored as
		// given, so two writings with one id overwrite each other. The Former, the Poem and the
		// bitmap are not stored; only their ids and picturePath are.
		PoemFactory.db().replace("writing", null, values);
	}
}
