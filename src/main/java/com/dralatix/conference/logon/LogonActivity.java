/*
 * Log-on screen that checks both fields are filled, then passes the user name and password to
 * PasswordLogOnRequest.logOn with the event and the component's object graph. The callback may run
 * off the main thread, so it hops to the UI thread before finishing or showing an alert. Any
 * result other than TRUE is treated as a wrong password.
 */
package com.dralatix.conference.logon;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dralatix.conference.customcomponents.networkHelper.PasswordLogOnRequest;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.localization.L;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.TextUtility;

/**
 * Plain log-on screen: sends the user name and password to the "login" RPC and finishes with
 * RESULT_OK once the user is logged in, or shows the failure alert.
 */
public class LogonActivity extends QMActionBarFragmentActivity {

    /**
     * Set in onCreate after setContentView and read only when the button is clicked.
     */
    private EditText mUserName;
    private EditText mPassword;

    /**
     * Left empty: this screen does no styling or binding beyond its layout.
     */
    @Override
    protected void styleViews() {

    }

    @Override
    protected void bindContents() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logon);
        setupActivity();
        mUserName = (EditText) findViewById(R.id.logon_userName);
        mPassword = (EditText) findViewById(R.id.logon_password);
        findViewById(R.id.logon_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    private void logIn() {
        // Only the user name is trimmed; spaces in the password are sent as typed, so " bob " logs
        // on as "bob".
        String userName = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString();
        // With either field empty no request is made; the alert has no title.
        if (TextUtility.isEmpty(userName) || TextUtility.isEmpty(password)) {
            showAlert(null, L.getString(L.ALERT_LOGIN_MISSING_FIELDS_MESSAGE, getString(R.string.ALERT_LOGIN_MISSING_FIELDS_MESSAGE)));
            return;
        }
        // The callback runs on the network thread; the screen is changed on the main thread.
        PasswordLogOnRequest.logOn(this, qpQuickEvent, qpComponent.getAppObjectGraph(), userName, password,
                new QMCallback<Boolean>() {
                    @Override
                    public void done(final Boolean result, Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Boolean.TRUE.equals also covers a null result, and the exception
                                // is not inspected, so a network error shows the same "incorrect"
                                // alert as a rejected password.
                                if (Boolean.TRUE.equals(result)) {
                                    // The activity that started this screen receives RESULT_OK.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    showAlert(L.getString(L.ALERT_LOGIN_FAILED_TITLE, getString(R.string.ALERT_LOGIN_FAILED_TITLE)),
                                            L.getString(L.ALERT_LOGIN_INCORRECT_MESSAGE, getString(R.string.ALERT_LOGIN_INCORRECT_MESSAGE)));
                                }
                            }
                        });
                    }
                });
    }

    private void showAlert(String title, String message) {
        // A null title leaves the dialog untitled, and the OK button's null listener only
        // dismisses it.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), null)
                .show();
    }
}
