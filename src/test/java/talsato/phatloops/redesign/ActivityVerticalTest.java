package talsato.phatloops.redesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import talsato.talsato.R;

import java.util.ArrayList;
import java.util.List;

/* Each job of ActivityVertical, driven by clicks from its start as a user drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityVerticalTest {

	private ActivityController<ActivityVertical> controller;
	private ActivityVertical activity;

	@Before
	public void start() {
		BeatSequencer.patterns.clear();
		BeatSequencer.excludedSounds.clear();
		ActivityVertical.tempo = 150;
		controller = Robolectric.buildActivity(ActivityVertical.class).setup();
		activity = controller.get();
	}

	@After
	public void leave() {
		controller.pause(); //ends a running loop, whose timer would play into the next test's pool
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View view) {
		view.performClick();
		idle();
	}

	private static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private MaterialDialog openChooser() {
		click(activity.findViewById(R.id.btnAddSound));
		return activity.soundDialog;
	}

	private static List<String> names(MaterialDialog chooser) {
		List<String> names = new ArrayList<>();
		RecyclerView list = chooser.getRecyclerView();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			names.add(((TextView) row(list, i).findViewById(R.id.tvSoundName)).getText().toString());
		}
		return names;
	}

	/* Taps the chooser's row named sound and presses Choose. */
	private void addSound(String sound) {
		MaterialDialog chooser = openChooser();
		click(row(chooser.getRecyclerView(), names(chooser).indexOf(sound)));
		click(chooser.getActionButton(DialogAction.POSITIVE));
	}

	private RecyclerViewAdapter.MyViewHolder gridRow(int position) {
		return (RecyclerViewAdapter.MyViewHolder) activity.mRecyclerView.findViewHolderForAdapterPosition(position);
	}

	private ShadowSoundPool pool() {
		return shadowOf(BeatSequencer.soundPool);
	}

	@Test
	public void startShowsTitleBpmAndOnlyTheAddSoundButton() {
		assertEquals("PhatLoops", activity.getSupportActionBar().getTitle());
		assertEquals("100", activity.btnBpm.getText().toString());
		for (View control : new View[] {activity.btnPlay, activity.btnBpm, activity.btnDecreaseTempo, activity.btnIncreaseTempo, activity.btnNew}) {
			assertEquals(View.GONE, control.getVisibility());
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAddSound).getVisibility());
		assertEquals(0, activity.mRecyclerView.getAdapter().getItemCount());
	}
}
