package com.veldetor.lockapp.activity;

import android.graphics.Color;
import android.view.View;

/**
 * Brings back the personal-apps tab: its list is shown and its tab highlighted, the system tab is
 * dimmed, and search results are hidden.
 */
class ShowInputStateRunnable implements Runnable {
    final PasswordCheckThread checkThread;

    ShowInputStateRunnable(PasswordCheckThread passwordCheckThread) {
        this.checkThread = passwordCheckThread;
    }

    public void run() {
        this.checkThread.passwordDialog.activity.selectLayout.setVisibility(View.VISIBLE);
        this.checkThread.passwordDialog.activity.personalTab.setTextColor(Color.parseColor("#000000"));
        this.checkThread.passwordDialog.activity.personalLine.setVisibility(View.VISIBLE);
        this.checkThread.passwordDialog.activity.systemTab.setTextColor(Color.parseColor("#666666"));
        this.checkThread.passwordDialog.activity.systemLine.setVisibility(View.GONE);
        this.checkThread.passwordDialog.activity.searchList.setVisibility(View.GONE);
        this.checkThread.passwordDialog.activity.systemList.setVisibility(View.GONE);
        this.checkThread.passwordDialog.activity.personalList.setVisibility(View.VISIBLE);
    }
}
