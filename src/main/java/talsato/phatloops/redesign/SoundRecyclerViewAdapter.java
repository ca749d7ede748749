/*
 * Shows sounds in a picker list, one row per sound, and turns a row tap into a preview through
 * BeatSequencer plus an update of the activity's soundDialog with that row's name. The row count
 * comes from getAvailableSounds, while the row text comes from getSelectedSounds, both read from
 * the same BeatSequencer each time they are asked. The last tapped position is kept for callers to
 * read through getSelectedPosition.
 */
package talsato.phatloops.redesign;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;

import talsato.talsato.R;

import java.util.ArrayList;

public class SoundRecyclerViewAdapter extends RecyclerView.Adapter {

    private BeatSequencer soundLibrary;
    private ActivityVertical activity;
    /**
     * Every holder is appended here from its own constructor, and the shown code never removes
     * one.
     */
    private ArrayList<MyViewHolder> viewHolders = new ArrayList<>();
    /**
     * Stays 0 until a row is tapped, so it reads 0 even when nothing has been picked.
     */
    private int selectedPosition;

    public SoundRecyclerViewAdapter(ActivityVertical context, BeatSequencer soundLibrary) {
        activity = context;
        this.soundLibrary = soundLibrary;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // getAvailableSounds builds a fresh filtered list on every call, so the count follows
        // later changes to excludedSounds.
        return soundLibrary.getAvailableSounds().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).tvSoundName.setText((CharSequence) soundLibrary.getSelectedSounds().get(position).first);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound_picker, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivPlay)
        ImageView ivPlay;
        @BindView(R.id.tvSoundName)
        TextView tvSoundName;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            viewHolders.add(this);
        }

        /**
         * getAdapterPosition is read for the preview and again for selectedPosition, so both use
         * the row's position at the time of the tap.
         */
        @OnClick(R.id.lytOuter)
        public void playSound() {
            soundLibrary.previewSound(getAdapterPosition());
            activity.soundDialog.setActionButton(DialogAction.POSITIVE, tvSoundName.getText());
            selectedPosition = getAdapterPosition();
        }
    }
}
