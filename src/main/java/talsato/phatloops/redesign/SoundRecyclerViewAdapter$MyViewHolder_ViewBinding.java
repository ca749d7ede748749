/*
 * Connects a MyViewHolder to its inflated row view. The constructor looks up ivPlay and
 * tvSoundName by id and assigns them to the holder, then routes clicks on lytOuter to the holder's
 * playSound.
 */
package talsato.phatloops.redesign;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talsato.talsato.R;

public class SoundRecyclerViewAdapter$MyViewHolder_ViewBinding<T extends SoundRecyclerViewAdapter.MyViewHolder> implements Unbinder {
    protected T target;
    private View outerView;

    @UiThread
    public SoundRecyclerViewAdapter$MyViewHolder_ViewBinding(final T target, View source) {
        this.target = target;
        // The quoted text names the field in the error raised when the id is missing or the view
        // is of another type.
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        target.tvSoundName = Utils.findRequiredViewAsType(source, R.id.tvSoundName, "field 'tvSoundName'", TextView.class);
        outerView = Utils.findRequiredView(source, R.id.lytOuter, "method 'playSound'");
        // The debouncing listener drops rapid repeat clicks, so one tap triggers playSound once.
        outerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.playSound();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlay = null;
        target.tvSoundName = null;

        outerView.setOnClickListener(null);
        outerView = null;
    }
}
