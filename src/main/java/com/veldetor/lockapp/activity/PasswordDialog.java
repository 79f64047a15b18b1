package com.veldetor.lockapp.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Despite its name, this is the search field's TextWatcher: every change of the text starts a
 * PasswordCheckThread, which filters the app lists or brings the tabs back.
 */
class PasswordDialog implements TextWatcher {
    final MainActivity activity;

    PasswordDialog(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        new PasswordCheckThread(this).start();
    }
}
