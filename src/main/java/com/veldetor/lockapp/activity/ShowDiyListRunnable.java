/*
 * Switches the activity to its search-results view by showing the search list, hiding the other
 * lists and the tab bar, then attaching a fresh SearchAppAdapter and click listener; it touches
 * views, so it must run on the UI thread.
 */
package com.veldetor.lockapp.activity;

import android.view.View;

class ShowDiyListRunnable implements Runnable {
    final MainActivity activity;

    ShowDiyListRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.searchList.setVisibility(View.VISIBLE);
        activity.systemList.setVisibility(View.GONE);
        activity.personalList.setVisibility(View.GONE);
        activity.selectLayout.setVisibility(View.GONE);
        // SearchAppAdapter is an inner class of MainActivity, so it has to be built through an
        // activity instance.
        MainActivity.SearchAppAdapter adapter = activity.new SearchAppAdapter();
        activity.searchList.setAdapter(adapter);
        activity.searchList.setOnItemClickListener(new DiyThemeItemClickListener(this));
    }
}
