// Stand-in for the Play Games sign-in base activity: no sign-in service is reached here.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private boolean signedIn = false;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public boolean isSignedIn() {
        return signedIn;
    }

    /**
     * Only a test's own call signs in; nothing in the app does.
     */
    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public void beginUserInitiatedSignIn() {
        // There is no sign-in service to reach, so every attempt fails.
        onSignInFailed();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void showAlert(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).show();
    }
}
