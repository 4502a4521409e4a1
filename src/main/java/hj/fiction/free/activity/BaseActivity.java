/*
 * Template base for activities: subclasses give a layout id and two setup hooks, which onCreate
 * runs in a fixed order.
 */
package hj.fiction.free.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the layout of getLayoutId(), then calls initViews() and bindListeners().
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so view lookups succeed, and before bindListeners, which uses
        // the views found here.
        initViews();
        bindListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void bindListeners();
}
