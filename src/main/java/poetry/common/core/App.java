/*
 * Runs once when the process starts, before any activity. It sets the static state other classes
 * read: App.context, PoemFactory's database helper, and Config.imageDir inside the app's private
 * files folder.
 */
package poetry.common.core;

import android.app.Application;
import android.content.Context;

import poetry.common.core.db.PoemFactory;

import java.io.File;

/**
 * Starts before any screen and hands its context to the static settings, the database and the
 * image folder.
 */
public class App extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		PoemFactory.helper = new PoemFactory.Helper(this);
		Config.imageDir = new File(getFilesDir(), "images");
	}
}
