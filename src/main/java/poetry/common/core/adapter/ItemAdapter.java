/*
 * Binds a list to one-line rows through the platform's simple_list_item_1, so each row shows the
 * item's toString. It turns the list view's click and long-click callbacks into position-only
 * calls on an OnItemListener. Positions index the list the adapter was given.
 */
package poetry.common.core.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows each item as a row of its text and tells the listener which row was tapped or long-pressed.
 */
public class ItemAdapter<T> extends ArrayAdapter<T> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public interface OnItemListener {
		void onItemClick(int position);

		void onItemLongClick(int position);
	}

	private final OnItemListener listener;

	public ItemAdapter(Context context, List<T> items, OnItemListener listener) {
		super(context, android.R.layout.simple_list_item_1, items);
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onItemClick(position);
	}

	/**
	 * Returning true marks the long press as handled, so no ordinary click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onItemLongClick(position);
		return true;
	}
}
