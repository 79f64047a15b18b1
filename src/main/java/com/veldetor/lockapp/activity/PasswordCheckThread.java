/*
 * Runs off the UI thread on the trimmed text of the activity's searchEdit. Blank text posts
 * ShowInputStateRunnable to the UI thread to bring back the tabbed lists; any other text goes to
 * filterApps.
 */
package com.veldetor.lockapp.activity;

class PasswordCheckThread extends Thread {
    final PasswordDialog passwordDialog;

    PasswordCheckThread(PasswordDialog dialog) {
        this.passwordDialog = dialog;
    }

    public void run() {
        if (this.passwordDialog.activity.searchEdit.getText().toString().trim().equals("")) {
            this.passwordDialog.activity.runOnUiThread(new ShowInputStateRunnable(this));
            return;
        }
        this.passwordDialog.activity.filterApps(this.passwordDialog.activity.searchEdit.getText().toString().trim());
    }
}
