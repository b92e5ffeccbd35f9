/*
 * Builds the whole screen in code as a ShareView of the WritingData passed in the "writing" extra.
 * EditTest shows EditActivity starting this screen after it saves.
 */
package com.elvilin.poetrycommon.activity;

import android.os.Bundle;

import poetry.common.core.BaseActivity;
import poetry.common.core.model.WritingData;

import com.elvilin.poetrycommon.view.ShareView;

/**
 * Shows the "writing" extra as a share card.
 */
public class ShareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ShareView(context, (WritingData) getIntent().getSerializableExtra("writing")));
	}
}
