/*
 * Lays out the grid's rows in a vertical list. The grid's RecyclerView sits in a ScrollView and
 * wraps its content, which LinearLayoutManager measures for it.
 */
package talsato.phatloops.redesign;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
