/*
 * Handles taps in the personal-apps list by passing the row position with the activity's
 * personalApps list to togglePackageLock, so row order must match that list.
 */
package com.veldetor.lockapp.activity;

import android.view.View;
import android.widget.AdapterView;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    IndexItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.togglePackageLock(activity.personalApps, position);
    }
}
