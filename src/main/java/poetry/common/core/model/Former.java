/*
 * A fixed form as stored in the former table. It is Serializable so it can travel in an intent
 * extra. Only formers under the default parent can be edited.
 */
package poetry.common.core.model;

import java.io.Serializable;

/**
 * A fixed form with a name, an intro and a pingze tone pattern.
 */
public class Former implements Serializable {
	// Formers the user made stand under this parent; the shipped ones under another.
	public static final int DEFAULT_PARENT_ID = 0;

	public int id;
	public int parentId;
	public String name;
	public String intro;
	public String pingze;

	public boolean isEditable() {
		return parentId == DEFAULT_PARENT_ID;
	}

	// The list shows and searches formers by name.
	@Override
	public String toString() {
		return name;
	}
}
