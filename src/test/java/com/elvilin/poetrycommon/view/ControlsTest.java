/*
 * Robolectric tests for the custom views: TouchEffectImageView's pressed tint and click,
 * PasteEditText's delayed paste callback, TypefaceTextView's preference-driven typeface,
 * VScrollView's edge stretch and spring-back, VerticalTextView's swapped measurement, and
 * MirrorLoaderView's bitmap scaling. JUnit builds a new instance for each test, so every test gets
 * its own fresh application context and activity. Posted or delayed work is driven by idling the
 * main looper, so each assertion is placed before or after a specific idle.
 */
package com.elvilin.poetrycommon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import poetry.common.core.R;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * setupActivity runs the lifecycle through resume, so views given to setContentView are
	 * attached to a window and can post to the main looper.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/**
	 * Only y varies; x is fixed at 10 and both time stamps are 0, which is enough for views that
	 * react to the action and to vertical travel.
	 */
	private static MotionEvent touch(int action, float y) {
		return MotionEvent.obtain(0, 0, action, 10, y, 0);
	}

	@Test
	public void touchEffectImageViewTintsWhilePressed() {
		TouchEffectImageView view = new TouchEffectImageView(activity, null);
		view.setImageResource(R.drawable.done);
		final List<View> clicks = new ArrayList<>();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicks.add(v);
			}
		});
		// When attached, the view posts the click from ACTION_UP instead of running it inline,
		// which is why the click count is checked only after idling.
		activity.setContentView(view);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));
		assertNotNull(view.getDrawable().getColorFilter());
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5));
		assertNull(view.getDrawable().getColorFilter());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, clicks.size());
		// A press ended by ACTION_CANCEL must also clear the tint, not just a normal release.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 5));
		assertNull(view.getDrawable().getColorFilter());
	}

	@Test
	public void pasteEditTextTellsListenerAfterPaste() {
		PasteEditText input = new PasteEditText(activity);
		activity.setContentView(input);
		// The id passed to the listener is taken from pasteId, so a non-default value shows that
		// it is forwarded unchanged.
		input.pasteId = 3;
		final List<Integer> pasted = new ArrayList<>();
		input.setOnPasteListener(new PasteEditText.OnPasteListener() {
			@Override
			public void onPaste(int id) {
				pasted.add(id);
			}
		});
		((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "明月"));
		// Selecting all first makes the paste replace the field's whole content.
		input.onTextContextMenuItem(android.R.id.selectAll);
		input.onTextContextMenuItem(android.R.id.paste);
		assertEquals("明月", input.getText().toString());
		// The callback is delayed: nothing has arrived after 100 ms, and it has arrived by 200 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(pasted.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("[3]", pasted.toString());
	}

	@Test
	public void typefaceTextViewCarriesThemeTypeface() {
		// commit writes synchronously, so each constructor below already sees theme set to true
		// and chooses SERIF.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("theme", true).commit();
		assertEquals(Typeface.SERIF, new TypefaceTextView(app).getTypeface());
		assertEquals(Typeface.SERIF, new TypefaceTextView(app, null).getTypeface());
		assertEquals(Typeface.SERIF, new TypefaceTextView(app, null, 0).getTypeface());
	}

	@Test
	public void vScrollViewStretchesAtEdgeAndSpringsBack() {
		VScrollView scroll = new VScrollView(activity);
		FrameLayout content = new FrameLayout(activity);
		scroll.addView(content, new FrameLayout.LayoutParams(100, 100));
		// The view is built in code rather than inflated, so the post-inflation hook is called
		// directly.
		scroll.onFinishInflate();
		activity.setContentView(scroll);
		// Idling runs the layout pass so the child has its 100×100 size before the drag.
		shadowOf(Looper.getMainLooper()).idle();
		scroll.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		// A 50 px downward drag from y=100 to y=150 moves the content only 20 px, shown as a
		// scrollY of -20.
		scroll.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150));
		assertEquals(-20, content.getScrollY());
		scroll.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150));
		// After 20 ms the content is partway back, and after a full second it has settled at 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue(content.getScrollY() > -20 && content.getScrollY() < 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, content.getScrollY());
	}

	@Test
	public void verticalTextViewSwapsMeasureAndTurnsBottomIntoTop() {
		// Gravity bottom|right turns rotate90 off and is reported as top|right; without attributes
		// rotate90 stays on.
		VerticalTextView vertical = new VerticalTextView(app, Robolectric.buildAttributeSet().addAttribute(android.R.attr.gravity, "bottom|right").build());
		assertFalse(vertical.rotate90);
		assertEquals(Gravity.TOP | Gravity.RIGHT, vertical.getGravity());
		assertTrue(new VerticalTextView(app, null).rotate90);
		TextView plain = new TextView(app);
		plain.setText("春眠不觉晓");
		vertical.setText("春眠不觉晓");
		// UNSPECIFIED lets both views take their natural size, so the vertical view's width and
		// height must equal the plain view's height and width.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		plain.measure(spec, spec);
		vertical.measure(spec, spec);
		assertEquals(plain.getMeasuredHeight(), vertical.getMeasuredWidth());
		assertEquals(plain.getMeasuredWidth(), vertical.getMeasuredHeight());
		// As Android does when it starts an app: clip checks follow its target SDK.
		ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion", ClassParameter.from(int.class, app.getApplicationInfo().targetSdkVersion));
		vertical.layout(0, 0, vertical.getMeasuredWidth(), vertical.getMeasuredHeight());
		// Drawing into a bitmap only checks that the rotated draw completes without throwing under
		// the app's clip rules.
		vertical.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void mirrorLoaderViewScalesBitmapToItsWidth() {
		MirrorLoaderView view = new MirrorLoaderView(app);
		view.layout(0, 0, 256, 400);
		// Right after loading, the bitmap is 64 px wide; the first draw rescales it to a 256×256
		// square matching the view's width.
		view.setDrawableId(R.drawable.paper_0);
		assertEquals(64, view.bitmap.getWidth());
		view.draw(new Canvas(Bitmap.createBitmap(256, 400, Bitmap.Config.ARGB_8888)));
		assertEquals(256, view.bitmap.getWidth());
		assertEquals(256, view.bitmap.getHeight());
	}
}
