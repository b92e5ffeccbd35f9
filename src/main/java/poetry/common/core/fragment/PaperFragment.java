/*
 * The paper tab. It shows a row of the background drawables; a tap stores that paper's index in
 * selected and redraws the frames, and save writes the index into the host EditActivity's writing.
 * The row is built once. At that moment a numeric picturePath such as "2" preselects paper 2,
 * while a file path leaves none framed.
 */
package poetry.common.core.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import poetry.common.core.AppSettings;
import poetry.common.core.model.WritingData;
import poetry.common.core.util.DimenUtils;
import poetry.common.core.util.StringUtils;

import com.elvilin.poetrycommon.activity.EditActivity;

/**
 * The paper tab: one of AppSettings.backgroundIds to show the writing on; the chosen one is framed.
 */
public class PaperFragment extends Fragment {
	private LinearLayout layout;
	// The chosen index into backgroundIds, or -1 while the writing shows a picture.
	private int selected = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (layout == null) {
			WritingData writing = ((EditActivity) getActivity()).writing;
			if (StringUtils.isNumeric(writing.picturePath))
				selected = Integer.parseInt(writing.picturePath);
			layout = new LinearLayout(getActivity());
			for (int i = 0; i < AppSettings.backgroundIds.length; i++) {
				// Each click listener needs its own final copy of the loop index.
				final int index = i;
				ImageView paper = new ImageView(getActivity());
				paper.setImageResource(AppSettings.backgroundIds[i]);
				paper.setScaleType(ImageView.ScaleType.FIT_XY);
				paper.setPadding(8, 8, 8, 8);
				paper.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selected = index;
						showSelected();
					}
				});
				// Width 0 with weight 1 gives each paper an equal share of the row's width. The
				// height is 120 dp.
				layout.addView(paper, new LinearLayout.LayoutParams(0, DimenUtils.dp(120), 1));
			}
			showSelected();
		}
		return layout;
	}

	private void showSelected() {
		for (int i = 0; i < layout.getChildCount(); i++)
			layout.getChildAt(i).setBackgroundColor(i == selected ? 0xffc0392b : 0);
	}

	/**
	 * A chosen paper replaces any picture.
	 */
	public void save() {
		if (selected < 0)
			return;
		WritingData writing = ((EditActivity) getActivity()).writing;
		writing.picturePath = String.valueOf(selected);
		writing.bitmap = null;
	}
}
