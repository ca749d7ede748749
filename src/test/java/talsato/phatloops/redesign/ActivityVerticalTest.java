/*
 * Drives ActivityVertical under Robolectric the way a user would, through clicks on its buttons,
 * the sound chooser dialog and the grid rows, and then checks what is shown, toasted and played.
 * Each test begins from a new activity whose shared static state has been reset. After every
 * action the main looper is run, so that the results are in place before any assert. Sound output
 * is read from the shadow of BeatSequencer's SoundPool. The playback tests sleep on the real
 * clock, so their step timing rests on the tempo value set before each test.
 */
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

	/**
	 * Kept alongside the activity so that leave() can pause it and the chooser test can recreate
	 * it.
	 */
	private ActivityController<ActivityVertical> controller;
	private ActivityVertical activity;

	@Before
	public void start() {
		// These lists are static and outlive each activity, so without clearing them one test's
		// rows and used sounds would carry into the next test's grid and chooser.
		BeatSequencer.patterns.clear();
		BeatSequencer.excludedSounds.clear();
		// Set before setup() so that the sleeps in the playback tests match the step timing given
		// in their comments.
		ActivityVertical.tempo = 150;
		controller = Robolectric.buildActivity(ActivityVertical.class).setup();
		activity = controller.get();
	}

	@After
	public void leave() {
		controller.pause(); //ends a running loop, whose timer would play into the next test's pool
	}

	private static void idle() {
		// The main looper holds posted work until it is idled, so a click's effects, such as
		// dialogs, list updates and visibility changes, exist only after this call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View view) {
		view.performClick();
		idle();
	}

	private static View row(RecyclerView list, int position) {
		// findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
		// list is scrolled there and idled first; a row off screen in a long list would otherwise
		// fail with a NullPointerException.
		list.scrollToPosition(position);
		idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private MaterialDialog openChooser() {
		click(activity.findViewById(R.id.btnAddSound));
		return activity.soundDialog;
	}

	/**
	 * Reads the chooser's names in adapter order by scrolling to each row, so the index of a name
	 * is also its position for row().
	 */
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
		// indexOf gives -1 for a sound the chooser no longer offers, and row() then finds no
		// holder, so adding the same sound twice fails here.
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

	@Test
	public void chooserPreviewsAndAddsRowsThatLeaveIt() {
		MaterialDialog chooser = openChooser();
		List<String> offered = names(chooser);
		assertEquals(21, offered.size());

		click(row(chooser.getRecyclerView(), offered.indexOf("Snare")));
		// The preview sound is played only once the pool reports it loaded, and the Choose button
		// takes on the tapped name.
		assertFalse(pool().wasResourcePlayed(R.raw.snare));
		pool().notifyResourceLoaded(R.raw.snare, true);
		assertTrue(pool().wasResourcePlayed(R.raw.snare));
		assertEquals("Snare", chooser.getActionButton(DialogAction.POSITIVE).getText().toString());

		click(chooser.getActionButton(DialogAction.POSITIVE));
		assertFalse(chooser.isShowing());
		assertEquals(1, activity.mRecyclerView.getAdapter().getItemCount());
		offered = names(openChooser());
		// One sound added leaves 20 of the 21 offered.
		assertEquals(20, offered.size());
		assertFalse(offered.contains("Snare"));

		addSound("Clap");
		assertEquals(2, activity.mRecyclerView.getAdapter().getItemCount());
		assertEquals("Snare", gridRow(0).pattern.first);
		assertEquals("Clap", gridRow(1).pattern.first);

		addSound("High Tom 4"); //the chooser's last row
		// Choose with no row tapped since the last add must not add a second High Tom 4, so the
		// count stays at 3.
		click(openChooser().getActionButton(DialogAction.POSITIVE)); //Choose with no row tapped since
		assertEquals(3, activity.mRecyclerView.getAdapter().getItemCount());

		controller.recreate(); //as on a rotation: the rows stay, each with its own sound
		activity = controller.get();
		assertEquals("Snare", gridRow(0).pattern.first);
		offered = names(openChooser());
		// After the rebuild, 21 minus Snare, Clap and High Tom 4 leaves 18; High Tom 3 is still
		// offered, so the removal matched the added sound and not one next to it.
		assertEquals(18, offered.size());
		assertFalse(offered.contains("Clap"));
		assertTrue(offered.contains("High Tom 3"));
	}

	@Test
	public void stepsToggleAndRevealControlsRowByRow() {
		addSound("Kick");
		addSound("Snare");
		addSound("Clap");

		ToggleButton step = gridRow(0).button1;
		click(step);
		assertTrue(step.isChecked());
		// Compared with an unchecked neighbour in the same row, the checked step's background
		// looks different.
		assertNotEquals(colour(gridRow(0).button2), colour(step));
		assertEquals(View.VISIBLE, activity.btnPlay.getVisibility());
		assertEquals(View.GONE, activity.btnIncreaseTempo.getVisibility());

		// Controls appear by row: a step in row 0 shows Play, one in row 1 shows BPM and the tempo
		// buttons, and one in row 2 shows New.
		click(gridRow(1).button5);
		assertEquals(View.VISIBLE, activity.btnBpm.getVisibility());
		assertEquals(View.VISIBLE, activity.btnIncreaseTempo.getVisibility());
		assertEquals(View.VISIBLE, activity.btnDecreaseTempo.getVisibility());
		assertEquals(View.GONE, activity.btnNew.getVisibility());

		click(gridRow(2).button9);
		assertEquals(View.VISIBLE, activity.btnNew.getVisibility());
	}

	private static int colour(ToggleButton step) {
		// Samples the corner pixel of the drawable for the button's current state, which needs the
		// NATIVE graphics mode to give real bitmap pixels.
		return ((BitmapDrawable) step.getBackground().getCurrent()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void playWithoutStepsOnlyToasts() {
		addSound("Kick");
		click(gridRow(0).button1);
		// A second click unchecks the step, so Play finds the grid empty.
		click(gridRow(0).button1);

		click(activity.btnPlay);
		assertEquals("Press a square in the grid first!", ShadowToast.getTextOfLatestToast());
		assertEquals("Play", activity.btnPlay.getText().toString());
	}

	@Test
	public void playSoundsTheCheckedStepsReachedUntilStop() throws Exception {
		addSound("Kick");
		addSound("Snare");
		addSound("Clap");
		for (ToggleButton step : new ToggleButton[] {gridRow(0).button1, gridRow(0).button8, gridRow(0).button9, gridRow(0).button10}) {
			click(step);
		}
		click(gridRow(1).button3);
		click(gridRow(2).button13);
		// Records how each row's unchecked button2 looks before playing, so that after Stop no
		// playback highlight is left behind.
		int[] looks = {colour(gridRow(0).button2), colour(gridRow(1).button2), colour(gridRow(2).button2)};

		click(activity.btnPlay);
		assertEquals("Stop", activity.btnPlay.getText().toString());
		Thread.sleep(600); //steps 0 to 4 at 150 ms a step
		// At 150 ms a step, button n is step n-1: the kick's button1 is step 0 and the snare's
		// button3 is step 2, both reached within 600 ms, while the clap's button13 is step 12,
		// which is not.
		assertTrue(pool().wasResourcePlayed(R.raw.kick));
		assertTrue(pool().wasResourcePlayed(R.raw.snare));
		assertFalse(pool().wasResourcePlayed(R.raw.clap));

		click(activity.btnPlay);
		assertEquals("Play", activity.btnPlay.getText().toString());
		for (int row = 0; row < 3; row++) {
			assertEquals(looks[row], colour(gridRow(row).button2));
		}
		pool().clearPlayed();
		Thread.sleep(900); //past the kick's steps 7 to 9
		assertFalse(pool().wasResourcePlayed(R.raw.kick));
	}

	@Test
	public void leavingTheScreenStopsTheLoopUntilPlayIsPressed() throws Exception {
		addSound("Kick");
		addSound("Snare");
		for (ToggleButton step : gridRow(0).toggleButtons) {
			click(step);
		}
		click(gridRow(1).button1);
		click(activity.btnPlay);

		// Pausing stops the loop; resuming alone leaves it stopped, and even a later tempo change
		// does not start it again.
		controller.pause().resume();
		assertEquals("Play", activity.btnPlay.getText().toString());
		click(activity.btnIncreaseTempo);
		pool().clearPlayed();
		Thread.sleep(400);
		assertFalse(pool().wasResourcePlayed(R.raw.kick));
	}

	@Test
	public void tempoButtonsChangeBpmToastOnceAndKeepTheLoopPlaying() throws Exception {
		addSound("Kick");
		addSound("Snare");
		click(gridRow(0).button3);
		click(gridRow(1).button4);
		click(activity.btnPlay);

		click(activity.btnIncreaseTempo);
		// Played sounds are cleared after the tempo click, so the checks below see only sounds
		// played once the change has been made.
		pool().clearPlayed();
		assertEquals("101", activity.btnBpm.getText().toString());
		assertEquals("Increased tempo", ShadowToast.getTextOfLatestToast());
		Thread.sleep(700);
		assertTrue(pool().wasResourcePlayed(R.raw.kick));
		assertTrue(pool().wasResourcePlayed(R.raw.snare));

		click(activity.btnIncreaseTempo);
		click(activity.btnDecreaseTempo);
		click(activity.btnDecreaseTempo);
		assertEquals("100", activity.btnBpm.getText().toString());
		assertEquals("Decreased tempo", ShadowToast.getTextOfLatestToast());
		// Increase, increase, decrease, decrease makes two toasts: one on the first increase and
		// one when the direction turns, not one on every click.
		assertEquals(2, ShadowToast.shownToastCount());

		click(activity.btnPlay);
		// With the loop stopped, the clicks push the tempo to its limit, where the display
		// settles.
		for (int i = 0; i < 80; i++) {
			click(activity.btnIncreaseTempo);
		}
		assertEquals("7500", activity.btnBpm.getText().toString()); //2 ms a step, the shortest
	}

	@Test
	public void newPatternResetsOnlyOnReset() {
		addSound("Kick");
		addSound("Snare");
		addSound("Clap");
		click(gridRow(0).button2);
		click(gridRow(2).button7);

		click(activity.btnNew);
		// The confirmation is not kept on the activity, so it is read from the latest dialog the
		// shadow has seen.
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("New Pattern?", dialog.getTitleView().getText().toString());
		// The negative button dismisses the dialog and keeps every checked step.
		click(dialog.getActionButton(DialogAction.NEGATIVE));
		assertTrue(gridRow(0).button2.isChecked());
		assertTrue(gridRow(2).button7.isChecked());

		click(activity.btnNew);
		click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
		assertFalse(gridRow(0).button2.isChecked());
		assertFalse(gridRow(2).button7.isChecked());
	}

	@Test
	public void deletingARowRemovesItAndOffersItsSoundAgain() {
		addSound("Kick");
		addSound("Snare");
		addSound("Clap");

		// Tapping a row's label opens a dialog titled with that row's sound, whose only item is
		// Delete.
		click(gridRow(1).ivLabel);
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("Snare", dialog.getTitleView().getText().toString());
		assertEquals(1, dialog.getRecyclerView().getAdapter().getItemCount());
		View delete = row(dialog.getRecyclerView(), 0);
		assertEquals("Delete", ((TextView) delete.findViewById(android.R.id.title)).getText().toString());
		click(delete);

		assertEquals(2, activity.mRecyclerView.getAdapter().getItemCount());
		assertEquals("Kick", gridRow(0).pattern.first);
		assertEquals("Clap", gridRow(1).pattern.first);
		List<String> offered = names(openChooser());
		// With Snare deleted, 21 minus Kick and Clap leaves 19 offered.
		assertEquals(19, offered.size());
		assertTrue(offered.contains("Snare"));
	}
}
