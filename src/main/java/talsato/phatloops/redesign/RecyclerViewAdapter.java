/*
 * Shows one row of sixteen step toggles for each entry in BeatSequencer.patterns, sharing that
 * list so rows added or deleted here change the sequencer's list too. Each new holder takes the
 * newest pattern, loads its sound resource into the shared sound pool and keeps the returned sound
 * id; binding reloads it for the row's position. Bound holders are kept in holders, which the
 * playback timer walks through flashStep to highlight the current step and playStepSounds to play
 * checked steps. Row layouts and step backgrounds rotate through five styles as holders are
 * created.
 */
package talsato.phatloops.redesign;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import talsato.talsato.R;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter {

	ActivityVertical activity;
	private BeatSequencer sequencer;
	private ArrayList<Pair> patterns;
	/**
	 * Holders currently bound: added in bindHolder, removed on recycle or delete; only these are
	 * flashed, played, checked or cleared.
	 */
	private ArrayList<MyViewHolder> holders = new ArrayList<MyViewHolder>();
	/**
	 * Style for the next holder created, cycling 0 to 4.
	 */
	private int layoutStyle = 0;

	/**
	 * Count of holders ever created; bindHolder compares positions against it.
	 */
	private int holderCount = 0;

	public RecyclerViewAdapter(ActivityVertical activity, BeatSequencer sequencer) {
		this.activity = activity;
		this.sequencer = sequencer;
		this.patterns = BeatSequencer.patterns;
	}

//	======================================================
//                        VIEW HOLDER
//	======================================================
	class MyViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Selects the step background drawable used when resetting this row's squares.
		 */
		int styleIndex;
		int soundId;
		@BindView(R.id.button1) ToggleButton button1;
		@BindView(R.id.button2) ToggleButton button2;
		@BindView(R.id.button3) ToggleButton button3;
		@BindView(R.id.button4) ToggleButton button4;
		@BindView(R.id.button5) ToggleButton button5;
		@BindView(R.id.button6) ToggleButton button6;
		@BindView(R.id.button7) ToggleButton button7;
		@BindView(R.id.button8) ToggleButton button8;
		@BindView(R.id.button9) ToggleButton button9;
		@BindView(R.id.button10) ToggleButton button10;
		@BindView(R.id.button11) ToggleButton button11;
		@BindView(R.id.button12) ToggleButton button12;
		@BindView(R.id.button13) ToggleButton button13;
		@BindView(R.id.button14) ToggleButton button14;
		@BindView(R.id.button15) ToggleButton button15;
		@BindView(R.id.button16) ToggleButton button16;
		@BindView(R.id.label) ImageView ivLabel;

		ArrayList<ToggleButton> toggleButtons = new ArrayList<>();
		Pair pattern;

		public MyViewHolder(View vItem) {
			super(vItem);
			ButterKnife.bind(this, vItem);

			// A holder is created for the row just appended, so it takes the last pattern;
			// patterns must be non-empty here or get(-1) throws.
			pattern = patterns.get(patterns.size() - 1);
			// The pattern's second element is a sound resource id; the pool returns its own sound
			// id, which playStepSounds passes to play.
			soundId = BeatSequencer.soundPool.load(activity, (int) pattern.second, 1);

			// Index in toggleButtons is the step number 0 to 15 that flashStep and playStepSounds
			// use.
			toggleButtons.add(button1);
			toggleButtons.add(button2);
			toggleButtons.add(button3);
			toggleButtons.add(button4);
			toggleButtons.add(button5);
			toggleButtons.add(button6);
			toggleButtons.add(button7);
			toggleButtons.add(button8);
			toggleButtons.add(button9);
			toggleButtons.add(button10);
			toggleButtons.add(button11);

			toggleButtons.add(button12);
			toggleButtons.add(button13);
			toggleButtons.add(button14);
			toggleButtons.add(button15);
			toggleButtons.add(button16);

			// createHolder has already advanced layoutStyle, so styleIndex is one ahead of the
			// layout used: item_recycler_view_main (style 0) gets styleIndex 1 and
			// button_sequencing, and item_recycler_view_main_5 (style 4) wraps to 0 and
			// button_sequencing_5.
			styleIndex = layoutStyle;
		}

		/**
		 * Unloads the previous sound before loading the one for this position, so a reused holder
		 * plays its new row's sound and the pool does not keep the old one.
		 */
		public void reloadSound(int position) {
			pattern = patterns.get(position);
			BeatSequencer.soundPool.unload(soundId);
			soundId = BeatSequencer.soundPool.load(activity, (int) pattern.second, 1);
		}
	}

//	======================================================
//                        HELPERS
//	======================================================
	private void advanceLayoutStyle() {
		// Steps 0 to 4 and back to 0; any other value is left unchanged.
		if (layoutStyle == 0) {
			layoutStyle = 1;
		} else if (layoutStyle == 1) {
			layoutStyle = 2;
		} else if (layoutStyle == 2) {
			layoutStyle = 3;
		} else if (layoutStyle == 3) {
			layoutStyle = 4;
		} else if (layoutStyle == 4) {
			layoutStyle = 0;
		}
	}

	private Drawable getStepDrawable(int layoutStyleId) {
		if (layoutStyleId == 0) {
			return ContextCompat.getDrawable(activity, R.drawable.button_sequencing_5);
		} else if (layoutStyleId == 1) {
			return ContextCompat.getDrawable(activity, R.drawable.button_sequencing);
		} else if (layoutStyleId == 2) {
			return ContextCompat.getDrawable(activity, R.drawable.button_sequencing_2);
		} else if (layoutStyleId == 3) {
			return ContextCompat.getDrawable(activity, R.drawable.button_sequencing_3);
		} else if (layoutStyleId == 4) {
			return ContextCompat.getDrawable(activity, R.drawable.button_sequencing_4);
		}
		// Style ids outside 0 to 4 have no drawable.
		return null;
	}

	public int getPatternCount() {
		return patterns.size();
	}

	/**
	 * Clears the flash highlight by restoring every step of every bound row to its style's
	 * drawable.
	 */
	public void resetButtonBackgrounds() {
		for (MyViewHolder holder : holders) {
			for (int i = 0; i < 16; i++) {
				holder.toggleButtons.get(i).setBackground(getStepDrawable(holder.styleIndex));
			}
		}
	}

	public boolean hasAnyChecked() {
		for (MyViewHolder holder : holders) {
			for (ToggleButton toggleButton : holder.toggleButtons) {
				if (toggleButton.isChecked()) { return true; }
			}
		}
		return false;
	}

	public void clearAllChecks() {
		for (MyViewHolder holder : holders) {
			for (ToggleButton toggleButton : holder.toggleButtons) {
				toggleButton.setChecked(false);
			}
		}
	}

	/**
	 * Unchecks the steps so a reused holder does not bring them to another row, and drops it from
	 * holders so the timer stops playing it.
	 */
	public void releaseHolder(MyViewHolder holder) {
		for (ToggleButton toggleButton : holder.toggleButtons) {
			toggleButton.setChecked(false);
		}
		holders.remove(holder);
		super.onViewRecycled(holder);
	}

	public void bindHolder(final MyViewHolder holder, int position) {
		//reload the holder's sound from its row's pattern
		if (position <= holderCount) {
			holder.reloadSound(position);
		}

		//uncheck all buttons
		for (ToggleButton button : holder.toggleButtons) {
			// Checked steps live only in the toggles, so every bind starts the row empty.
			button.setChecked(false);
		}

		//checking squares in the first rows reveals more of the controls
		if (position == 0) {
			for (ToggleButton button : holder.toggleButtons) {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The toggle still flips its checked state; the listener only reveals
						// controls.
						activity.showPlayButton();
					}
				});
			}
		} else if (position == 1) {
			for (ToggleButton button : holder.toggleButtons) {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activity.showTempoControls();
					}
				});
			}
		} else if (position == 2) {
			for (ToggleButton button : holder.toggleButtons) {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activity.showAllControls();
					}
				});
			}
		}

		//clicking the label offers to delete the row
		holder.ivLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MaterialSimpleListAdapter listAdapter = new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
					// The dialog holds one Delete item, so any selection deletes the row.
					@Override
					public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
						//delete that row of toggle buttons
						sequencer.onSoundRemoved(holder.pattern);


						// The pattern is removed at the row's current adapter position; the next
						// getAdapterPosition still reports that position because the adapter has
						// not yet been notified.
						patterns.remove(holder.getAdapterPosition());
						holders.remove(holder);
						notifyItemRemoved(holder.getAdapterPosition());
						dialog.dismiss();
					}
				});
				MaterialSimpleListItem deleteItem = new MaterialSimpleListItem.Builder(activity)
						.content("Delete")
						.backgroundColor(Color.WHITE)
						.build();
				listAdapter.add(deleteItem);

				new MaterialDialog.Builder(activity)
						.adapter(listAdapter, null)
						.title((CharSequence) holder.pattern.first)
						.show();
			}
		});

		// Added last, after listeners are set, so the timer sees the row once it is fully bound.
		holders.add(holder);
	}

	/**
	 * The caller must notify the insertion afterwards; the holder then created reads this pattern
	 * as the last one.
	 */
	public void addPattern(Pair pattern) {
		patterns.add(pattern);
	}

	/**
	 * Picks the layout for the current style and then advances it, so consecutive new rows cycle
	 * through five layouts.
	 */
	public MyViewHolder createHolder(ViewGroup parent, int viewType) {
		int res = 0;
		if (layoutStyle == 0) {
			res = R.layout.item_recycler_view_main;
		} else if (layoutStyle == 1) {
			res = R.layout.item_recycler_view_main_2;
		} else if (layoutStyle == 2) {
			res = R.layout.item_recycler_view_main_3;
		} else if (layoutStyle == 3) {
			res = R.layout.item_recycler_view_main_4;
		} else if (layoutStyle == 4) {
			res = R.layout.item_recycler_view_main_5;
		}

		advanceLayoutStyle();

		View vItem = LayoutInflater.from(parent.getContext())
				.inflate(res, parent, false);
		holderCount++;
		return new MyViewHolder(vItem);
	}

	@Override
	public int getItemCount() {
		return patterns.size();
	}

	/**
	 * Called from the timer thread, so the view changes are posted to the UI thread.
	 */
	public void flashStep(final int sixteenthIndex) {
		//go through all the rows and dye each step's square that was just played the highlighted color
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (MyViewHolder holder : holders) {
					if (holder.toggleButtons.get(sixteenthIndex).isChecked()) {
						holder.toggleButtons.get(sixteenthIndex).setBackgroundResource(R.drawable.button_sequencing_active);
					}
					for (int j = 0; j < 16; j++) {//max number of steps per holder is 16
						if (j != sixteenthIndex) {
							//reset the steps already passed, and the last step which came just before the first one
							if (j < sixteenthIndex || j == 15) {
								holder.toggleButtons.get(j).setBackground(getStepDrawable(holder.styleIndex));
							}
						}
					}
				}
			}
		});
	}

	public void playStepSounds(int sixteenthIndex) {
		// Each pass walks a copy of holders taken at its start, not the live list.
		ArrayList<MyViewHolder> holders = new ArrayList<MyViewHolder>(this.holders);
		for (MyViewHolder holder : holders) {
			//holders no longer in the adapter get their squares cleared
			if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
				for (ToggleButton toggleButton : holder.toggleButtons) {
					toggleButton.setChecked(false);
				}
			}
		}

		ArrayList<MyViewHolder> newHolders = new ArrayList<MyViewHolder>(this.holders);
		for (MyViewHolder holder : newHolders) {
			//play the sound of each row whose square at this step is checked
			if (holder.toggleButtons.get(sixteenthIndex).isChecked()) {
				// Full left and right volume, priority 1, no loop, normal rate.
				BeatSequencer.soundPool.play(holder.soundId, 1, 1, 1, 0, 1);
			}
		}
	}

//=======================================================================
//                      OVERRIDES
//========================================================================

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MyViewHolder) holder, position);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		// releaseHolder itself calls the base onViewRecycled.
		releaseHolder((MyViewHolder) holder);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
	}
}
