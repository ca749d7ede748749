/*
 * Connects ActivityVertical's view fields and click handlers to the views under a source view, and
 * undoes both on unbind. The constructor finds each required view by id and stores it on the
 * target. For the clickable views it also installs a debouncing listener that calls the matching
 * activity method, and keeps that view in a field so unbind can detach the listener later. After
 * unbind the target and kept views are null, so each binding can be cleared once.
 */
package talsato.phatloops.redesign;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talsato.talsato.R;

/**
 * The type parameter lets this binding serve ActivityVertical or a subclass of it; the target is
 * held until unbind.
 */
public class ActivityVertical_ViewBinding<T extends ActivityVertical> implements Unbinder {
	protected T target;

	private View newBeatView;

	private View playView;

	private View decreaseTempoView;

	private View increaseTempoView;

	private View addSoundView;

	/**
	 * Must run on the UI thread, after the activity's layout is set, because every lookup below is
	 * required and fails if the id is absent.
	 */
	@UiThread
	public ActivityVertical_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		// The description string names both the field and the handler so a lookup failure reports
		// which binding needed the view.
		view = Utils.findRequiredView(source, R.id.btnNew, "field 'btnNew' and method 'newBeat'");
		target.btnNew = Utils.castView(view, R.id.btnNew, "field 'btnNew'", Button.class);
		newBeatView = view;
		// ButterKnife's debouncing listener drops a click that follows another within the same
		// frame, so a double tap does not start and at once stop playback through onPlayClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.newBeat();
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onPlayClicked'");
		target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", Button.class);
		playView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPlayClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnDecreaseTempo, "field 'btnDecreaseTempo' and method 'decreaseTempo'");
		target.btnDecreaseTempo = Utils.castView(view, R.id.btnDecreaseTempo, "field 'btnDecreaseTempo'", Button.class);
		decreaseTempoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.decreaseTempo();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnIncreaseTempo, "field 'btnIncreaseTempo' and method 'increaseTempo'");
		target.btnIncreaseTempo = Utils.castView(view, R.id.btnIncreaseTempo, "field 'btnIncreaseTempo'", Button.class);
		increaseTempoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.increaseTempo();
			}
		});
		target.btnBpm = Utils.findRequiredViewAsType(source, R.id.btnBpm, "field 'btnBpm'", Button.class);
		// The scroll view id comes from the design library's R class rather than the app's,
		// matching the activity's annotation.
		target.mScrollView = Utils.findRequiredViewAsType(source, android.support.design.R.id.scrollView, "field 'mScrollView'", ScrollView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		// The add-sound button is only wired to addSound and has no field on the activity, so only
		// its view is kept.
		view = Utils.findRequiredView(source, R.id.btnAddSound, "method 'addSound'");
		addSoundView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.addSound();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.btnNew = null;
		target.toolbar = null;
		target.btnPlay = null;
		target.btnDecreaseTempo = null;
		target.btnIncreaseTempo = null;
		target.btnBpm = null;
		target.mScrollView = null;
		target.mRecyclerView = null;

		// Listeners are removed through the kept views because btnAddSound has no activity field
		// to reach it by, and the click handlers capture the target.
		newBeatView.setOnClickListener(null);
		newBeatView = null;
		playView.setOnClickListener(null);
		playView = null;
		decreaseTempoView.setOnClickListener(null);
		decreaseTempoView = null;
		increaseTempoView.setOnClickListener(null);
		increaseTempoView = null;
		addSoundView.setOnClickListener(null);
		addSoundView = null;
	}
}
