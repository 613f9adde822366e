/*
 * Helpers for the Robolectric tests: start MainActivity fully, follow the intent a screen started
 * to a new live screen, and search a screen's views. find walks the tree depth first from the
 * decor view. Indexes such as Button 2 therefore depend on the order in which views are added.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Starts screens the way the player reaches them and finds their views. */
class Screens {

	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The screen that {@code from} started last, asserted to be of {@code type}, started. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails if the last started intent is for another screen; when none was started, the null
		// intent throws NullPointerException.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The views of {@code type} on the screen, in the order they are laid out. */
	static <T extends View> List<T> find(Activity activity, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	/**
	 * Returns the first TextView in layout order whose text starts with $, or null. A Button is a
	 * TextView, so its text counts too.
	 */
	static String cashLabel(Activity activity) {
		for (TextView text : find(activity, TextView.class)) {
			if (text.getText().toString().startsWith("$")) {
				return text.getText().toString();
			}
		}
		return null;
	}
}
