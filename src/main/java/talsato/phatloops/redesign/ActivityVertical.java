package talsato.phatloops.redesign;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import talsato.talsato.R;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityVertical extends AppCompatActivity {

	private RecyclerView.LayoutManager mLayoutManager;

	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;
	@BindView(R.id.tvTitle) TextView tvTitle;
	@BindView(R.id.btnNew) Button btnNew;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.btnPlay) Button btnPlay;
	@BindView(R.id.btnDecreaseTempo) Button btnDecreaseTempo;
	@BindView(R.id.btnIncreaseTempo) Button btnIncreaseTempo;
	@BindView(R.id.btnBpm) Button btnBpm;
	@BindView(android.support.design.R.id.scrollView) ScrollView mScrollView;


	public static short tempo = 150; //higher is slower
	Timer timer;
	BeatSequencer sequencer;
	private RecyclerViewAdapter adapter;
	private SoundRecyclerViewAdapter soundAdapter;

	private int stepIndex = 0;
	private boolean playing;

	private void updateBpmText() {
		double bpm = (60000 / (tempo * 4)); //tempo is the milliseconds per step, so tempo * 4 is the milliseconds per beat
		final String bpmString = Integer.toString((int) bpm);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btnBpm.setText(bpmString);
			}
		});
	}

	private void refreshStep(int sixteenthIndex) {
		if (sixteenthIndex == 16) { sixteenthIndex = 0; }
		adapter.flashStep(sixteenthIndex);  //flash the square underneath the current step
		adapter.playStepSounds(sixteenthIndex); //play any sounds that need playing at the current step
	}

	private void stopPlayback() {
		playing = false;
		BeatSequencer.soundPool.autoPause();
		adapter.resetButtonBackgrounds();
		stepIndex = 0;

		try {
			timer.cancel();
		} catch (NullPointerException nullPointerException) {
			//just means timer hasnt been initialized yet
		}

	}

	private void startPlayback() {
		playing = true;
		timer = new Timer();
		timer.schedule(new TimerTask() {  //runs every tempo milliseconds until the timer is cancelled
			@Override
			public void run() {
				if (stepIndex == 16) { stepIndex = 0; }
				refreshStep(stepIndex);

				stepIndex++;

				if (stepIndex == 16) { stepIndex = 0; }

			}
		}, 0, tempo);

	}

	public void showPlayButton() {
		btnPlay.setVisibility(View.VISIBLE);
	}

	public void showTempoControls() {
		showPlayButton();
		btnBpm.setVisibility(View.VISIBLE);
		btnIncreaseTempo.setVisibility(View.VISIBLE);
		btnDecreaseTempo.setVisibility(View.VISIBLE);
	}

	public void showAllControls() {
		showTempoControls();
		btnNew.setVisibility(View.VISIBLE);
	}

//	==============================================
//	                 CLICKERS
//	==============================================
	@OnClick public void addSound() {
		showSoundChooser();
	}

	//a longer step interval means a slower tempo
	boolean decreaseToastShown = false;
	@OnClick public void decreaseTempo() {
		tempo += 2;
		updateBpmText();
		if (!decreaseToastShown) {
			Toast.makeText(this, "Decreased tempo", Toast.LENGTH_SHORT).show();
			decreaseToastShown = true;
		}
		try {
			timer.cancel();
		} catch (NullPointerException nullPointerException) {
			//just means timer hasnt been initialized yet
		}
		if (playing) { startPlayback(); }
	}

	//a shorter step interval means a faster tempo
	boolean increaseToastShown = false;
	@OnClick public void increaseTempo() {
		if (tempo > 2) { tempo -= 2; } //a step interval of 0 would divide by zero and stop the timer
		updateBpmText();
		if (!increaseToastShown) {
			Toast.makeText(this, "Increased tempo", Toast.LENGTH_SHORT).show();
			increaseToastShown = true;
		}
		try {
			timer.cancel();
		} catch (NullPointerException nullPointerException) {
			//just means timer hasnt been initialized yet
		}
		if (playing) { startPlayback(); }
	}

	//prompt the user to start a new pattern, and of course their current pattern will be lost
	@OnClick public void newBeat() {
		new MaterialDialog.Builder(this)
				.title("New Pattern?")
				.content("Reset current pattern?")
				.positiveText("Reset")
				.negativeText("Cancel")
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
					}
				})
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						adapter.clearAllChecks();
					}
				}).show();
	}

	private int unusedCounter = 0;

//	==============================================
//	              ACTIVITY LIFECYCLE
//	==============================================
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vertical);

		ButterKnife.bind(this);

		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator()); //animates rows being added and removed

		sequencer = new BeatSequencer(this);

		ToolbarConfigurator.getInstance().setupToolbar(this, toolbar, "PhatLoops");

		adapter = new RecyclerViewAdapter(this, sequencer);
		mRecyclerView.setAdapter(adapter);

		soundAdapter = new SoundRecyclerViewAdapter(this, sequencer); //adapter to run the sound chooser dialog box
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			timer.cancel();
		} catch (NullPointerException nullPointerException) {
			//just means timer hasnt been initialized yet
		}
		playing = false;

		btnPlay.setText(getString(R.string.play_button));

		adapter.resetButtonBackgrounds();
	}

	@OnClick public void onPlayClicked() {

		//if user doesnt have any sounds checked off and isnt currently trying to stop playback then prompt them to program the sequencer
		if (!adapter.hasAnyChecked() && !btnPlay.getText().equals(getString(R.string.stop_button))) {
			Toast.makeText(getApplicationContext(), "Press a square in the grid first!", Toast.LENGTH_SHORT).show();
		} else { //there was a sequencer programmed

			boolean playButtonShowing = btnPlay.getText().toString().equals(getResources().getString(R.string.play_button));
			if (playButtonShowing) { //show the stop button
				btnPlay.setText(getResources().getString(R.string.stop_button));
				startPlayback();
			} else { //it must be the stop button.. stop playing and change to the play button
				btnPlay.setText(getResources().getString(R.string.play_button));
				stopPlayback();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateBpmText();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public MaterialDialog soundDialog;

	public void showSoundChooser() {
		soundDialog = new MaterialDialog.Builder(this)
				.adapter(soundAdapter, null)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						//no row tapped since the sound at the kept position left the chooser
						if (soundAdapter.getSelectedPosition() >= sequencer.getSelectedSounds().size()) { return; }

						adapter.addPattern(sequencer.getSelectedSounds().get(soundAdapter.getSelectedPosition()));
						adapter.notifyItemInserted(adapter.getPatternCount() - 1);

						mRecyclerView.smoothScrollToPosition(adapter.getPatternCount() - 1);
						sequencer.onSoundAdded(soundAdapter.getSelectedPosition());

						//scroll the scrollview all the way to the bottom to reveal the new item added
						mScrollView.post(new Runnable() {
							@Override
							public void run() {
								mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});

						dialog.dismiss();
					}
				})
				.positiveText("Choose")
				.build();

		soundDialog.show();
	}
}
