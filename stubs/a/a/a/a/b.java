/*
 * Stand-in for an outside item-animator class that the app knows only by its obfuscated name
 * a.a.a.a.b. It animates the grid's rows being added and removed by handing on to recyclerview's
 * DefaultItemAnimator.
 */
package a.a.a.a;

import android.support.v7.widget.DefaultItemAnimator;

public class b extends DefaultItemAnimator {
}
