/*
 * Handles taps in the search-result list set up by ShowDiyListRunnable, passing the tapped
 * position and the activity's searchResults list to togglePackageLock.
 */
package com.veldetor.lockapp.activity;

import android.view.View;
import android.widget.AdapterView;

class DiyThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ShowDiyListRunnable owner;

    DiyThemeItemClickListener(ShowDiyListRunnable showDiyListRunnable) {
        this.owner = showDiyListRunnable;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.activity.togglePackageLock(owner.activity.searchResults, position);
    }
}
