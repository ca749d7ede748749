/*
 * Styles an activity's toolbar with white title text and the given title, then installs it as the
 * support action bar. One lazily created instance is shared by all callers.
 */
package talsato.phatloops.redesign;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class ToolbarConfigurator {

    private static ToolbarConfigurator instance = null;

    public static ToolbarConfigurator getInstance() {

        // Created on the first call and returned unchanged after that.
        if (instance == null) {
            instance = new ToolbarConfigurator();
        }

        return instance;
    }

    public void setupToolbar(AppCompatActivity appCompatActivity, Toolbar toolbar, String title) {

        toolbar.setTitleTextColor(ContextCompat.getColor(appCompatActivity, android.R.color.white));
        toolbar.setTitle(title);

        appCompatActivity.setSupportActionBar(toolbar);
    }
}
