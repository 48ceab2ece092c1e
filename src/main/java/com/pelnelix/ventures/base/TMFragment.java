package com.pelnelix.ventures.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: a support Fragment with an empty click handler and an empty theme
 * hook.
 */
public class TMFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    protected void initTheme() {
    }
}
