/*
 * One writing as passed between screens in intent extras. WritingFactory stores the ids, while
 * former and poem hold the loaded objects.
 */
package poetry.common.core.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class WritingData implements Serializable {
	public int id;
	public int formerId;
	public Former former;
	public String title;
	public String content;
	public String author;
	public String desc;
	// A background index into AppSettings.backgroundIds, or the path of a picture file.
	public String picturePath;
	public int poemId;
	public Poem poem;
	// A picked picture, until EditActivity writes it to a file; a Bitmap can't be serialized.
	public transient Bitmap bitmap;
}
