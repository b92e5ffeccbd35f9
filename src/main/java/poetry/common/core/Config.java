/*
 * Static values shared across the app, filled in by App at start and by PoemFactory.loadCounts.
 */
package poetry.common.core;

import java.io.File;

public class Config {
	// Saved writings and formers the user made, as PoemFactory.loadCounts last read them.
	public static int poemCount;
	public static int formerCount;
	// Where EditActivity writes a picked picture as a jpg.
	public static File imageDir;
}
