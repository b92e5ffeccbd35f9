/*
 * Static getters over the default SharedPreferences, each returning the stored value or its
 * default when the key was never written. Some take a Context and others use App.context, which
 * App sets in its onCreate, so those work only after the application has started. Theme groups the
 * settings that follow the "theme" switch.
 */
package poetry.common.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

/**
 * The user's settings, read from the default SharedPreferences with their defaults.
 */
public class AppSettings {
	// The papers a writing can be shown on; a writing's picturePath may hold an index into these.
	public static final int[] backgroundIds = { R.drawable.paper_0, R.drawable.paper_1, R.drawable.paper_2 };

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getAuthor() {
		return prefs(App.context).getString("author", "");
	}

	public static String defaultAuthor() {
		return App.context.getString(R.string.default_author);
	}

	/**
	 * The author line shows by default.
	 */
	public static boolean isAuthorVisible(Context context) {
		return prefs(context).getBoolean("author_visible", true);
	}

	public static int getThemeId(Context context) {
		return prefs(context).getInt("theme_id", 0);
	}

	public static boolean isCenterAligned(Context context) {
		return prefs(context).getBoolean("center_aligned", true);
	}

	public static int getLeftMargin(Context context) {
		return prefs(context).getInt("left_margin", 0);
	}

	public static int getTextSize(Context context) {
		return prefs(context).getInt("text_size", 18);
	}

	public static class Theme {
		// Text colours by theme id: ink, cinnabar, indigo.
		private static final int[] textColors = { Color.BLACK, 0xffa0302a, 0xff2b4a6f };

		public static boolean isEnabled() {
			return prefs(App.context).getBoolean("theme", false);
		}

		/**
		 * id must be 0, 1 or 2, matching textColors. getThemeId's default of 0 gives black, and
		 * any larger stored id has no colour here.
		 */
		public static int getTextColor(int id) {
			return textColors[id];
		}

		public static Typeface getTypeface() {
			return isEnabled() ? Typeface.SERIF : Typeface.DEFAULT;
		}
	}
}
