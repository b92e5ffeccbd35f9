/*
 * Holds only a saved writing's title, as PoemFactory.createPoem reads it.
 */
package poetry.common.core.model;

import java.io.Serializable;

public class Poem implements Serializable {
	public String title;
}
