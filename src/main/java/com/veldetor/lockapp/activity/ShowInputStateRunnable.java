package com.veldetor.lockapp.activity;

import android.graphics.Color;

/**
 * Brings back the personal-apps tab: its list is shown and its tab highlighted, the system tab is
 * dimmed, and search results are hidden. 0 is View.VISIBLE and 8 is View.GONE.
 */
class ShowInputStateRunnable implements Runnable {
    final PasswordCheckThread checkThread;

    ShowInputStateRunnable(PasswordCheckThread passwordCheckThread) {
        this.checkThread = passwordCheckThread;
    }

    public void run() {
        this.checkThread.passwordDialog.activity.selectLayout.setVisibility(0);
        this.checkThread.passwordDialog.activity.personalTab.setTextColor(Color.parseColor("#000000"));
        this.checkThread.passwordDialog.activity.personalLine.setVisibility(0);
        this.checkThread.passwordDialog.activity.systemTab.setTextColor(Color.parseColor("#666666"));
        this.checkThread.passwordDialog.activity.systemLine.setVisibility(8);
        this.checkThread.passwordDialog.activity.searchList.setVisibility(8);
        this.checkThread.passwordDialog.activity.systemList.setVisibility(8);
        this.checkThread.passwordDialog.activity.personalList.setVisibility(0);
    }
}
