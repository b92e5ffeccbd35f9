package com.elvilin.poetrycommon.activity;

import android.os.Bundle;
import android.widget.TextView;

import poetry.common.core.BaseActivity;
import poetry.common.core.Config;
import poetry.common.core.Ids;
import poetry.common.core.Layouts;
import poetry.common.core.Strings;

public class BackupActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_backup);
		showBackupStep();
	}
	
	/**
	 * The format string receives two values in this order: the poem count first, then the former
	 * count.
	 */
	private void showBackupStep() {
		((TextView) findViewById(Ids.backup_step)).setText(String.format(getString(Strings.backup_step), Config.poemCount, Config.formerCount));
	}

}
