/*
 * Holds the drum sound catalogue and the SoundPool it is played through. The constructor builds
 * the pool and fills two lists of (name, raw resource id) pairs. The static excludedSounds list
 * filters the full catalogue in getAvailableSounds. selectedSounds is the list that previewSound
 * and the picker rows index into; previewSound loads the resource at a position and plays it once
 * the pool reports the load as done. soundPool and excludedSounds are static, so all instances and
 * callers share them, and each new instance releases and replaces the pool.
 */
package talsato.phatloops.redesign;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.support.v4.util.Pair;

import talsato.talsato.R;

import java.util.ArrayList;

public class BeatSequencer {

    /**
     * Static, so every caller uses the pool built by the most recently constructed BeatSequencer.
     */
    public static SoundPool soundPool;
    /**
     * Matches go by Pair.equals, which compares both name and id, so an entry must match on both
     * to hide a sound.
     */
    public static ArrayList<Pair> excludedSounds = new ArrayList<>();
    /**
     * The grid's rows, one (name, raw resource id) pair each in the order they were added; the
     * grid's adapter reads and edits this list.
     */
    public static ArrayList<Pair> patterns = new ArrayList<>();
    private SoundPool.Builder builder;
    public Context context;
    private ArrayList<Pair> sounds = new ArrayList<>();
    private ArrayList<Pair> selectedSounds = new ArrayList<>();

    public BeatSequencer(Context context) {

        this.context = context;

        this.builder = new SoundPool.Builder();
        // Up to 500 streams may sound at the same time before the pool stops older ones.
        this.builder.setMaxStreams(500);
        this.builder.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setFlags(AudioAttributes.FLAG_LOW_LATENCY).setUsage(AudioAttributes.USAGE_MEDIA).build());
        if (soundPool != null) { soundPool.release(); }
        soundPool = this.builder.build();

        // Runs before any getter can be called, so both lists are full by the time the object is
        // returned; the chooser then leaves out the sounds already in the grid.
        populateSounds();
        selectedSounds.removeAll(excludedSounds);

        //Load, play muted and unload one sound at startup
        int soundId = soundPool.load(context, R.raw.conga1, 0);
        soundPool.play(soundId, 0.0f, 0.0f, 1, 0, 1.0f);
        soundPool.unload(soundId);
    }

    /**
     * Both lists start with the same 21 entries in the same order; for example, index 5 is "Conga
     * 1" in each until selectedSounds is edited.
     */
    private void populateSounds() {

        sounds.add(new Pair<>("Kick", R.raw.kick));
        sounds.add(new Pair<>("Closed Hihat", R.raw.closedhh));
        sounds.add(new Pair<>("Snare", R.raw.snare));
        sounds.add(new Pair<>("Maraca", R.raw.maraca));
        sounds.add(new Pair<>("Clav", R.raw.clav));
        sounds.add(new Pair<>("Conga 1", R.raw.conga1));
        sounds.add(new Pair<>("Conga 2", R.raw.conga2));
        sounds.add(new Pair<>("Conga 3", R.raw.conga3));
        sounds.add(new Pair<>("Conga 4", R.raw.conga4));
        sounds.add(new Pair<>("Clap", R.raw.clap));
        sounds.add(new Pair<>("Cowbell", R.raw.cowbell));
        sounds.add(new Pair<>("Cymbal", R.raw.cymbal));
        sounds.add(new Pair<>("Low Tom 1", R.raw.lowtom1));
        sounds.add(new Pair<>("Low Tom 2", R.raw.lowtom2));
        sounds.add(new Pair<>("Low Tom 3", R.raw.lowtom3));
        sounds.add(new Pair<>("Low Tom 4", R.raw.lowtom4));
        sounds.add(new Pair<>("Rimshot", R.raw.rimshot));
        sounds.add(new Pair<>("High Tom 1", R.raw.tom1));
        sounds.add(new Pair<>("High Tom 2", R.raw.tom2));
        sounds.add(new Pair<>("High Tom 3", R.raw.tom3));
        sounds.add(new Pair<>("High Tom 4", R.raw.tom4));

        selectedSounds.add(new Pair<>("Kick", R.raw.kick));
        selectedSounds.add(new Pair<>("Closed Hihat", R.raw.closedhh));
        selectedSounds.add(new Pair<>("Snare", R.raw.snare));
        selectedSounds.add(new Pair<>("Maraca", R.raw.maraca));
        selectedSounds.add(new Pair<>("Clav", R.raw.clav));
        selectedSounds.add(new Pair<>("Conga 1", R.raw.conga1));
        selectedSounds.add(new Pair<>("Conga 2", R.raw.conga2));
        selectedSounds.add(new Pair<>("Conga 3", R.raw.conga3));
        selectedSounds.add(new Pair<>("Conga 4", R.raw.conga4));
        selectedSounds.add(new Pair<>("Clap", R.raw.clap));
        selectedSounds.add(new Pair<>("Cowbell", R.raw.cowbell));
        selectedSounds.add(new Pair<>("Cymbal", R.raw.cymbal));
        selectedSounds.add(new Pair<>("Low Tom 1", R.raw.lowtom1));
        selectedSounds.add(new Pair<>("Low Tom 2", R.raw.lowtom2));
        selectedSounds.add(new Pair<>("Low Tom 3", R.raw.lowtom3));
        selectedSounds.add(new Pair<>("Low Tom 4", R.raw.lowtom4));
        selectedSounds.add(new Pair<>("Rimshot", R.raw.rimshot));
        selectedSounds.add(new Pair<>("High Tom 1", R.raw.tom1));
        selectedSounds.add(new Pair<>("High Tom 2", R.raw.tom2));
        selectedSounds.add(new Pair<>("High Tom 3", R.raw.tom3));
        selectedSounds.add(new Pair<>("High Tom 4", R.raw.tom4));
    }

    /**
     * For example, if excludedSounds holds ("Snare", R.raw.snare), the result has 20 entries in
     * catalogue order: Kick, Closed Hihat, Maraca, and so on. Because a new list is returned,
     * changing it leaves sounds untouched.
     */
    public ArrayList<Pair> getAvailableSounds() {

        ArrayList<Pair> availableSounds = new ArrayList<>();

        for (Pair sound : sounds) {
            if (!excludedSounds.contains(sound)) {
                availableSounds.add(sound);
            }
        }

        return availableSounds;
    }

    /**
     * Returns the live list, so edits made through it change what previewSound and the picker rows
     * index.
     */
    public ArrayList<Pair> getSelectedSounds() {
        return selectedSounds;
    }

    public void addSelectedSound(Pair pair) {
        selectedSounds.add(pair);
    }

    /**
     * position indexes selectedSounds, not the filtered list, and a position outside it throws
     * from ArrayList.get. SoundPool.load is asynchronous, so playback waits for the callback; the
     * callback plays the loaded sample once at full volume on both channels, with no loop and
     * normal rate. It then unloads the sample and removes itself, so every preview loads the sound
     * again.
     */
    public void previewSound(int position) {
        //Preview the selected sound
        soundPool.load(context, (int) selectedSounds.get(position).second, 0);

        //Wait until the sound is loaded before trying to play it
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //Play the loaded sound once, then unload it
                soundPool.play(sampleId, 1, 1, 1, 0, 1);
                soundPool.unload(sampleId);

                //Clear the listener after one playback
                BeatSequencer.soundPool.setOnLoadCompleteListener(null);
            }
        });
    }

    /**
     * Later entries shift down by one, so a position taken before this call now points to the next
     * sound.
     */
    public void removeSelectedSound(int position) {
        selectedSounds.remove(position);
    }

    /**
     * The sound at position in selectedSounds went into the grid, so it leaves the chooser: the
     * row count (getAvailableSounds) and the row names (getSelectedSounds) both lose it.
     */
    public void onSoundAdded(int position) {
        excludedSounds.add(selectedSounds.get(position));
        removeSelectedSound(position);
    }

    /**
     * A row of the grid was deleted, so its sound is offered in the chooser again, at the end of
     * selectedSounds.
     */
    public void onSoundRemoved(Pair pair) {
        excludedSounds.remove(pair);
        addSelectedSound(pair);
    }
}
