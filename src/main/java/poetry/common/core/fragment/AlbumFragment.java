/*
 * The album tab. A button starts the gallery picker for a result, onActivityResult decodes the
 * chosen image and shows it, and save hands that bitmap to the host EditActivity's writing. The
 * view is built once and reused, so a picked picture stays on screen after a tab switch. The host
 * must be an EditActivity.
 */
package poetry.common.core.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import poetry.common.core.R;

import com.elvilin.poetrycommon.activity.EditActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The album tab: a picture picked in the gallery app to show the writing on.
 */
public class AlbumFragment extends Fragment {
	/**
	 * Tells this tab's picker result apart from other results reaching onActivityResult.
	 */
	private static final int PICK_PICTURE = 1;
	private LinearLayout layout;
	private ImageView pictureView;
	private Bitmap bitmap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (layout == null) {
			layout = new LinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			Button pick = new Button(getActivity());
			pick.setText(R.string.pick_picture);
			pick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PICTURE);
				}
			});
			pictureView = new ImageView(getActivity());
			pictureView.setAdjustViewBounds(true);
			layout.addView(pick);
			layout.addView(pictureView);
		}
		return layout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Another request, a cancelled pick or missing data leaves the current picture unchanged.
		if (requestCode != PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null)
			return;
		try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
			// decodeStream gives null for data it cannot decode, and setImageBitmap(null) then
			// clears the view. The try block closes the stream either way.
			bitmap = BitmapFactory.decodeStream(in);
			pictureView.setImageBitmap(bitmap);
		} catch (IOException e) {
			Log.e("AlbumFragment", "pick " + data.getData(), e);
		}
	}

	/**
	 * Writes bitmap even when nothing was picked, so it can put null over a bitmap the writing
	 * already held. EditTest calls PaperFragment.save first and still finds the picked picture
	 * after this call.
	 */
	public void save() {
		((EditActivity) getActivity()).writing.bitmap = bitmap;
	}
}
