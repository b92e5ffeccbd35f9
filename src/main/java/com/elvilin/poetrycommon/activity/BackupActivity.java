/*
 * Shows the backup screen with a step text formatted from Config's poem and former counts.
 */
package com.elvilin.poetrycommon.activity;

import android.os.Bundle;
import android.widget.TextView;

import poetry.common.core.BaseActivity;
import poetry.common.core.Config;
import poetry.common.core.R;
import poetry.common.core.db.PoemFactory;

public class BackupActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup);
		// Must run before showBackupStep, which reads Config.poemCount and Config.formerCount into
		// the string.
		PoemFactory.loadCounts();
		showBackupStep();
	}
	
	private void showBackupStep() {
		((TextView) findViewById(R.id.backup_step)).setText(String.format(getString(R.string.backup_step), Config.poemCount, Config.formerCount));
	}

}
