/*
 * Converts dp to pixels with the system display density and rounds to the nearest pixel.
 */
package poetry.common.core.util;

import android.content.res.Resources;

public class DimenUtils {
	private static final DimenUtils instance = new DimenUtils();

	public static DimenUtils getInstance() {
		return instance;
	}

	public int dpToPx(double dp) {
		// Adding 0.5 before the cast rounds: 13 dp at density 1.5 is 19.5, plus 0.5 gives 20.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
	}

	public static int dp(int dp) {
		return instance.dpToPx(dp);
	}
}
