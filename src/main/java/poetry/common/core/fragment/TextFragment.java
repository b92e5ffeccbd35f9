/*
 * The text tab. Two fields start from the host EditActivity's writing title and content, a label
 * under them shows the former's pingze, and save copies the fields back into the writing. Building
 * the view reads activity.writing and activity.former, so the host must set both before the tab is
 * first shown. The view is built once, so typed text stays between shows.
 */
package poetry.common.core.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import poetry.common.core.R;

import com.elvilin.poetrycommon.activity.EditActivity;

/**
 * The text tab: the writing's title and content, with the former's pingze as the guide.
 */
public class TextFragment extends Fragment {
	// Built once and shown again after a tab switch, so what was typed stays.
	private LinearLayout layout;
	private EditText titleInput;
	private EditText contentInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (layout == null) {
			EditActivity activity = (EditActivity) getActivity();
			layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			titleInput = new EditText(activity);
			titleInput.setHint(R.string.title);
			// WritingFactory.prepare keeps title and content non-null before they reach this
			// field.
			titleInput.setText(activity.writing.title);
			contentInput = new EditText(activity);
			contentInput.setHint(R.string.content);
			contentInput.setText(activity.writing.content);
			TextView guide = new TextView(activity);
			guide.setText(activity.former.pingze);
			layout.addView(titleInput);
			layout.addView(contentInput);
			layout.addView(guide);
		}
		return layout;
	}

	public void save() {
		EditActivity activity = (EditActivity) getActivity();
		// Overwrites title and content whether or not the user changed them.
		activity.writing.title = titleInput.getText().toString();
		activity.writing.content = contentInput.getText().toString();
	}
}
