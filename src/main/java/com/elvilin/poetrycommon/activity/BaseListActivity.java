/*
 * Filters a loaded list by the text in a search box and keeps the list view on the matching rows.
 * onCreate builds the adapter over items, fills allFormers from loadItems, then calls refreshList.
 * Both the adapter and allFormers must exist before that first call. Every later edit of the
 * search box calls refreshList again. The adapter holds the one items list, so refreshList changes
 * that list in place and never replaces it.
 */
package com.elvilin.poetrycommon.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import poetry.common.core.BaseActivity;
import poetry.common.core.R;
import poetry.common.core.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with a search box above it: the rows are the loaded items whose text holds the search text.
 */
public abstract class BaseListActivity<T> extends BaseActivity {
	protected List<T> items = new ArrayList<>();
	/**
	 * Every loaded item. Search results are always taken from here, never from items, so clearing
	 * the search brings rows back.
	 */
	protected List<T> allFormers;
	private EditText searchInput;
	private ItemAdapter<T> adapter;

	public abstract List<T> loadItems();

	public abstract ItemAdapter.OnItemListener createItemListener();

	public abstract int getHintResId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		searchInput = (EditText) findViewById(R.id.search);
		searchInput.setHint(getHintResId());
		adapter = new ItemAdapter<>(context, items, createItemListener());
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		list.setOnItemLongClickListener(adapter);
		allFormers = loadItems();
		refreshList();
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshList();
			}
		});
	}

	protected void refreshList() {
		// Leading and trailing spaces are dropped, so a search of only spaces keeps every row.
		// Matching uses each item's toString, so "言" keeps 五言绝句 and 七言绝句.
		String key = searchInput.getText().toString().trim();
		items.clear();
		for (T item : allFormers)
			if (String.valueOf(item).contains(key))
				items.add(item);
		// Without this the list view keeps showing the old rows, even though items has already
		// changed.
		adapter.notifyDataSetChanged();
	}
}
