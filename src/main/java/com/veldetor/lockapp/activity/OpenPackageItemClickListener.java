/*
 * Handles taps in the system-apps list by passing the row position with the activity's systemApps
 * list to togglePackageLock; positions index that list directly.
 */
package com.veldetor.lockapp.activity;

import android.view.View;
import android.widget.AdapterView;

class OpenPackageItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    OpenPackageItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.togglePackageLock(activity.systemApps, position);
    }
}
