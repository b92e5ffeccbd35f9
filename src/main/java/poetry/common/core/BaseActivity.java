/*
 * Base for the app's screens. It gives subclasses a log TAG named after their own class, the
 * activity itself as context, and helpers that look up ids in the current layout. Those helpers
 * only work after setContentView with a layout that holds back, tab_container and right_container.
 */
package poetry.common.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A screen whose layout may hold a title bar: a back button, a tab container and a right container.
 */
public class BaseActivity extends Activity {
	protected final String TAG = getClass().getSimpleName();
	protected Context context = this;

	public View getBackButton() {
		return findViewById(R.id.back);
	}

	/**
	 * The layout's own title bar takes the place of the system action bar.
	 */
	public void setupTitleBar() {
		getActionBar().hide();
	}

	public void addRightView(View view, ViewGroup.LayoutParams params) {
		((ViewGroup) findViewById(R.id.right_container)).addView(view, params);
	}

	public void addTabView(View view, LinearLayout.LayoutParams params) {
		((ViewGroup) findViewById(R.id.tab_container)).addView(view, params);
	}
}
