/*
 * Exercises BeatSequencer's chooser lists directly: getAvailableSounds filters the full sound list
 * against the static excludedSounds, while onSoundAdded and onSoundRemoved keep the available and
 * selected lists the same length. Selected-list indexes are used as the chooser's row positions.
 */
package talsato.phatloops.redesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talsato.talsato.R;

import java.util.ArrayList;

/* The rules that keep the sound chooser's rows in step with the grid. */
@RunWith(RobolectricTestRunner.class)
public class BeatSequencerTest {

	private BeatSequencer sequencer;

	@Before
	public void create() {
		// excludedSounds is static, so it is emptied before a new sequencer is built from it.
		BeatSequencer.excludedSounds.clear();
		sequencer = new BeatSequencer(RuntimeEnvironment.getApplication());
	}

	private static ArrayList<Object> names(ArrayList<Pair> sounds) {
		ArrayList<Object> names = new ArrayList<>();
		for (Pair sound : sounds) {
			names.add(sound.first);
		}
		return names;
	}

	@Test
	public void availableSoundsHideOnlyExclusionsMatchingOnNameAndId() {
		// Each pair takes one sound's name and another sound's id; neither hides a sound, so an
		// exclusion must match on both.
		BeatSequencer.excludedSounds.add(new Pair<>("Snare", R.raw.kick));
		BeatSequencer.excludedSounds.add(new Pair<>("Kick", R.raw.snare));
		assertEquals(21, sequencer.getAvailableSounds().size());

		BeatSequencer.excludedSounds.add(new Pair<>("Snare", R.raw.snare));
		ArrayList<Object> available = names(sequencer.getAvailableSounds());
		assertEquals(20, available.size());
		assertFalse(available.contains("Snare"));
		// With Snare gone, Maraca moves up into index 2.
		assertEquals("Maraca", available.get(2));
	}

	@Test
	public void addedAndRemovedSoundsKeepTheChoosersCountAndNamesInStep() {
		// Index 2 is taken first while it still holds Snare, and Kick at 0 after it, so the
		// earlier removal does not shift the later index.
		sequencer.onSoundAdded(2);
		sequencer.onSoundAdded(0);
		assertEquals(19, sequencer.getAvailableSounds().size());
		assertEquals(19, sequencer.getSelectedSounds().size());
		assertFalse(names(sequencer.getSelectedSounds()).contains("Snare"));
		assertFalse(names(sequencer.getSelectedSounds()).contains("Kick"));

		// A removed sound goes back at the end of the selected list, index 19 here, not at its old
		// place.
		sequencer.onSoundRemoved(new Pair<>("Snare", R.raw.snare));
		assertEquals(20, sequencer.getAvailableSounds().size());
		assertEquals("Snare", sequencer.getSelectedSounds().get(19).first);
		assertTrue(names(sequencer.getAvailableSounds()).contains("Snare"));

		// Adding index 19 takes the returned Snare out of both lists again.
		sequencer.onSoundAdded(19);
		assertEquals(19, sequencer.getAvailableSounds().size());
		assertEquals(19, sequencer.getSelectedSounds().size());
		assertFalse(names(sequencer.getAvailableSounds()).contains("Snare"));
		assertFalse(names(sequencer.getSelectedSounds()).contains("Snare"));
	}
}
