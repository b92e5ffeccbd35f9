/*
 * Lists formers for searching through BaseListActivity. A tap opens EditActivity for that former
 * and closes the list. A long press offers to edit or view that former, or to add a new one, both
 * in FormerEditActivity under request code 1.
 */
package com.elvilin.poetrycommon.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import poetry.common.core.AppSettings;
import poetry.common.core.R;
import poetry.common.core.adapter.ItemAdapter;
import poetry.common.core.db.PoemFactory;
import poetry.common.core.model.Former;

import java.util.List;

public class FormerSearchActivity extends BaseListActivity<Former> {

	@Override
	public List<Former> loadItems() {
		// With the theme setting enabled only visible formers are listed; otherwise all of them
		// are.
		if (AppSettings.Theme.isEnabled()) {
			return PoemFactory.loadVisibleFormers();
		} else {
			return PoemFactory.loadFormers();
		}
	}

	@Override
	public ItemAdapter.OnItemListener createItemListener() {
		return new ItemAdapter.OnItemListener() {

			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent(context, EditActivity.class);
				intent.putExtra("former", items.get(position));
				startActivity(intent);
				finish();
			}

			@Override
			public void onItemLongClick(int position) {
				final Former former = items.get(position);
				// The first label reads edit for an editable former and view otherwise;
				// FormerEditActivity also hides its buttons for a former that is not editable.
				AlertDialog dialog = new AlertDialog.Builder(context).setItems(new String[] { former.isEditable() ? "编辑" : "查看", "添加" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i;
						if (which == 0) {
							i = new Intent(context, FormerEditActivity.class);
							i.putExtra("former", former);
						} else {
							// Without a former extra, FormerEditActivity creates a new former.
							i = new Intent(context, FormerEditActivity.class);
						}
						startActivityForResult(i, 1);
					}
				}).create();
				dialog.show();
			}
		};
	}

	@Override
	public int getHintResId() {
		return R.string.search_former_hint;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// FormerEditActivity returns RESULT_OK only after a save or a delete, so backing out
		// leaves the list as it is.
		if (requestCode == 1 && resultCode == RESULT_OK) {//编辑作者或添加作者，放回更新数据
			// Reloads through loadItems, which follows the theme setting, then refreshes the list.
			allFormers = loadItems();
			refreshList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
