/*
 * Finds a sequencer row's sixteen step ToggleButtons and its label ImageView under the row view
 * and stores them on a RecyclerViewAdapter.MyViewHolder; unbind nulls the same fields. Every
 * lookup is required, so a row layout must contain ids button1 through button16 and label.
 */
package talsato.phatloops.redesign;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsato.talsato.R;

/**
 * The generic bound allows any MyViewHolder subtype; the target is held only until unbind.
 */
public class RecyclerViewAdapter$MyViewHolder_ViewBinding<T extends RecyclerViewAdapter.MyViewHolder> implements Unbinder {
	protected T target;

	/**
	 * Called from the holder's constructor before it builds its toggleButtons list, so the list
	 * sees these bound buttons rather than nulls.
	 */
	@UiThread
	public RecyclerViewAdapter$MyViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Fields are filled in id order button1 to button16; the holder lists them in that order,
		// so list index 0 is step one and index 15 is step sixteen.
		target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", ToggleButton.class);
		target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", ToggleButton.class);
		target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", ToggleButton.class);
		target.button4 = Utils.findRequiredViewAsType(source, R.id.button4, "field 'button4'", ToggleButton.class);
		target.button5 = Utils.findRequiredViewAsType(source, R.id.button5, "field 'button5'", ToggleButton.class);
		target.button6 = Utils.findRequiredViewAsType(source, R.id.button6, "field 'button6'", ToggleButton.class);
		target.button7 = Utils.findRequiredViewAsType(source, R.id.button7, "field 'button7'", ToggleButton.class);
		target.button8 = Utils.findRequiredViewAsType(source, R.id.button8, "field 'button8'", ToggleButton.class);
		target.button9 = Utils.findRequiredViewAsType(source, R.id.button9, "field 'button9'", ToggleButton.class);
		target.button10 = Utils.findRequiredViewAsType(source, R.id.button10, "field 'button10'", ToggleButton.class);
		target.button11 = Utils.findRequiredViewAsType(source, R.id.button11, "field 'button11'", ToggleButton.class);
		target.button12 = Utils.findRequiredViewAsType(source, R.id.button12, "field 'button12'", ToggleButton.class);
		target.button13 = Utils.findRequiredViewAsType(source, R.id.button13, "field 'button13'", ToggleButton.class);
		target.button14 = Utils.findRequiredViewAsType(source, R.id.button14, "field 'button14'", ToggleButton.class);
		target.button15 = Utils.findRequiredViewAsType(source, R.id.button15, "field 'button15'", ToggleButton.class);
		target.button16 = Utils.findRequiredViewAsType(source, R.id.button16, "field 'button16'", ToggleButton.class);
		// The view with id label is kept as ivLabel; the adapter uses it to open the delete dialog
		// for the row.
		target.ivLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'ivLabel'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, which would otherwise null fields on a holder that may
		// already be rebound.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the holder's references to the row's views.
		target.button1 = null;
		target.button2 = null;
		target.button3 = null;
		target.button4 = null;
		target.button5 = null;
		target.button6 = null;
		target.button7 = null;
		target.button8 = null;
		target.button9 = null;
		target.button10 = null;
		target.button11 = null;
		target.button12 = null;
		target.button13 = null;
		target.button14 = null;
		target.button15 = null;
		target.button16 = null;
		target.ivLabel = null;
	}
}
