/*
 * An AlertDialog that takes its title, message and two button labels from a Bundle, under the keys
 * "title", "content", "extra_confirm_text" and "extra_cancel_text". Both buttons report to one
 * Listener.
 */
package com.elvilin.poetrycommon.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks to confirm or cancel, with the title, content and button texts that the extra holds.
 */
public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface Listener {
		void onConfirm();

		void onCancel();
	}

	private final Listener listener;

	public ConfirmDialog(Context context, Listener listener, Bundle extra) {
		super(context);
		this.listener = listener;
		setTitle(extra.getString("title"));
		setMessage(extra.getString("content"));
		setButton(BUTTON_POSITIVE, extra.getString("extra_confirm_text"), this);
		setButton(BUTTON_NEGATIVE, extra.getString("extra_cancel_text"), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button other than the positive one counts as cancel.
		if (which == BUTTON_POSITIVE)
			listener.onConfirm();
		else
			listener.onCancel();
	}
}
