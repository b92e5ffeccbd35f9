/*
 * Views, edits, adds or deletes one former. Without a former extra it starts a new one and sets
 * adding, and whether the inputs can be saved depends on the former's isEditable result. Saving
 * writes name, intro and pingze through PoemFactory as an update or an add, sets RESULT_OK and
 * finishes. Back asks whether to keep unsaved changes that are valid.
 */
package com.elvilin.poetrycommon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import poetry.common.core.BaseActivity;
import poetry.common.core.R;
import poetry.common.core.db.PoemFactory;
import poetry.common.core.model.Former;

import com.elvilin.poetrycommon.view.ConfirmDialog;

public class FormerEditActivity extends BaseActivity {
	private Former former;
	private boolean editable;
	private boolean adding;
	private EditText nameInput;
	private EditText introInput;
	private EditText pingzeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_former_edit);
		if (getIntent().hasExtra("former")) {
			former = (Former) getIntent().getSerializableExtra("former");
		} else {
			// A new former gets the default parent and the millisecond clock cast to int as its
			// id.
			former = new Former();
			former.parentId = Former.DEFAULT_PARENT_ID;
			former.id = (int) System.currentTimeMillis();
			adding = true;
		}
		editable = former.isEditable();
		initViews();
	}

	private void initViews() {
		nameInput = (EditText) findViewById(R.id.et_name);
		introInput = (EditText) findViewById(R.id.et_intro);
		pingzeInput = (EditText) findViewById(R.id.et_pingze);

		nameInput.setText(former.name);
		introInput.setText(former.intro);
		pingzeInput.setText(former.pingze);

		// Only an editable former shows the save button, and the delete button appears only when
		// that former is also an existing one.
		if (editable) {
			findViewById(R.id.button).setVisibility(View.VISIBLE);
			findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isInputValid()) {
						Toast.makeText(context, R.string.former_add_value_null, Toast.LENGTH_SHORT).show();
						return;
					}
					saveFormer();
				}
			});
			if (!adding) {
				findViewById(R.id.delete).setVisibility(View.VISIBLE);
				findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PoemFactory.deleteFormer(former);
						Toast.makeText(context, R.string.former_delete, Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		}
	}

	/**
	 * Name and pingze must be non-empty after trimming; intro may stay empty.
	 */
	private boolean isInputValid() {
		String name = nameInput.getText().toString().trim();
		String pingze = pingzeInput.getText().toString().trim();
		return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pingze);
	}

	private void saveFormer() {
		former.name = nameInput.getText().toString().trim();
		former.intro = introInput.getText().toString().trim();
		former.pingze = pingzeInput.getText().toString().trim();
		if (!adding) {
			PoemFactory.updateFormer(former);
			Toast.makeText(context, R.string.former_save, Toast.LENGTH_SHORT).show();
		} else {
			PoemFactory.addFormer(former);
			Toast.makeText(context, R.string.former_add, Toast.LENGTH_SHORT).show();
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	private void confirmExit() {
		// The dialog appears only when the screen is editable, the input passes validation and it
		// differs from the stored former; otherwise back just finishes and drops any edits.
		// Confirm saves, which finishes by itself, and cancel finishes without saving.
		if (editable && isInputValid() && hasChanges()) {
			Bundle extra = new Bundle();
			extra.putString("content", context.getString(R.string.save_content));
			extra.putString("title", context.getString(R.string.save_title));
			extra.putString("extra_confirm_text", context.getString(R.string.save));
			extra.putString("extra_cancel_text", context.getString(R.string.give_up));
			ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.Listener() {
				@Override
				public void onConfirm() {
					saveFormer();
				}

				@Override
				public void onCancel() {
					finish();
				}
			}, extra);
			dialog.show();
		} else {
			finish();
		}
	}

	/**
	 * Compares trimmed input with the stored fields, so a stored name Qiu against an input of
	 * space, Qiu, space counts as unchanged; TextUtils.equals treats two nulls as equal.
	 */
	private boolean hasChanges() {
		return !TextUtils.equals(former.name, nameInput.getText().toString().trim())
				|| !TextUtils.equals(former.intro, introInput.getText().toString().trim())
				|| !TextUtils.equals(former.pingze, pingzeInput.getText().toString().trim());
	}

}
