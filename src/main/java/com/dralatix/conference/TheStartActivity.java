/*
 * Shows a splash screen while a background task requests three named databases from the database
 * manager, sets an encryption flag and registers for push when needed, then replaces itself with
 * ApplicationStart. onCreate inflates the layout, finds the progress bar and starts the task.
 * onPreExecute shows the bar and starts a globals XML parser on the main thread, doInBackground
 * does the database and preference work, and onPostExecute hides the bar and sends a message to
 * the Handler built in bindContents. That handler pads the wait so the splash lasts at least five
 * seconds from startTime. startTime and endTime are shared between the handler and
 * goToApplicationStart.
 */
package com.dralatix.conference;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPDatabaseManager;
import com.dralatix.core.database.QPDatabaseManagerImpl;
import com.dralatix.core.tools.log.QL;
import com.dralatix.push.MyGCM;
import com.dralatix.quickstart.configuration.QMGlobalsXMLParser;
import com.dralatix.quickstart.configuration.QPMultiEventManager;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.QPSharedPreferenceUtility;
import com.dralatix.utility.QPSharedPreferenceUtilityCore;
import com.dralatix.utility.TextUtility;

public class TheStartActivity extends ActionBarActivity{
	
    /**
     * Set when the handler receives the task's message. With startTime it gives both the padding
     * delay and the logged initialization time.
     */
    private long endTime;
    /**
     * Taken just before execute(), so the measured span covers the onPreExecute work, the
     * background work and the delivery of the message.
     */
    private long startTime;
    protected ProgressBar mSplashLoadingProgressBar;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        // setupActivity must run before bindContents, because execute() runs onPreExecute at once
        // and that reads mSplashLoadingProgressBar.
        setupActivity();
        bindContents();

    }

    protected void setupActivity() {
        mSplashLoadingProgressBar = (ProgressBar) findViewById(R.id.splashLoadingProgressBar);
    }

    protected void bindContents(){
        // A Handler built without a Looper argument binds to the creating thread's looper, here
        // the main thread, so handleMessage and the posted runnable both run on the UI thread.
        final Handler resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                endTime = System.currentTimeMillis();
                // keep the splash screen up for at least five seconds
                long diff = 5000L - (endTime - startTime);
                // For example, a task taking 1,200 ms gives diff = 3,800, so the wait is 3,800 ms.
                // At 5,000 ms or more, diff is zero or negative and there is no wait. The wait is
                // posted, so the main thread stays free meanwhile.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToApplicationStart();
                    }
                }, Math.max(diff, 0L));
            }
        };
        startTime = System.currentTimeMillis();
        EncryptDBAsyncTask encryptAsyncTask = new EncryptDBAsyncTask(this, resultHandler);
        encryptAsyncTask.execute();
    }

    /**
     * Swallows back and search key presses while the splash screen is shown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Auto-repeated back events and every other key return false, so they are reported as
        // unhandled; super.onKeyDown is never called.
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                || (keyCode == KeyEvent.KEYCODE_SEARCH))
        {
            return true;
        }
        return false;
    }

    private void goToApplicationStart(){
        
        // Logs the raw task time without the padding delay, so a 1,200 ms run logs "Initialize
        // Time = 1200ms".
        long elapsedTime = endTime - startTime;
        QL.with(this).d(String.format("Initialize Time = %dms", elapsedTime));
        Intent intent = new Intent(TheStartActivity.this, ApplicationStart.class);
        // The attached Bundle is empty, so ApplicationStart gets no extras from here.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        // finish() takes the splash off the back stack, so Back from ApplicationStart does not
        // return to it. overridePendingTransition(0, 0) turns off the switch animation.
        finish();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
    
    /**
     * An inner, non-static class, so it can reach the activity's progress bar and pass
     * TheStartActivity.this to the parser. doInBackground always returns true when it completes.
     */
    private class EncryptDBAsyncTask extends AsyncTask<Void, Integer, Boolean>{
        
        public static final int RESULT_SUCCESS = 1;
        private Context mContext;
        private Handler resultHandler;
        private QPDatabaseManager qpDatabaseManager;
        
        public EncryptDBAsyncTask(Context context, Handler resultHandler) {
            this.mContext = context;
            this.resultHandler = resultHandler;
            // The manager is fetched in the constructor, on the thread that creates the task,
            // while the databases themselves are requested in doInBackground.
            qpDatabaseManager = QPDatabaseManagerImpl.getInstance(context);
        }
        
        @Override
        protected Boolean doInBackground(Void... params) {
            QPSharedPreferenceUtility sharedPreferenceUtility = new QPSharedPreferenceUtilityCore(mContext);
            QPMultiEventManager qpMultiEventManager = QPMultiEventManagerImpl.getInstance();
            // The container app id selects the locale manager, and together with the selected
            // locale it forms the one QPDBContext shared by all three database requests.
            String appId = qpMultiEventManager.getContainerAppId();
            String locale = qpMultiEventManager.getQPEventLocaleManager(appId).getSelectedLocale();
            QPDBContext qpDBContext = new QPDBContext(appId, locale);
            qpDatabaseManager.getQPDatabase(qpDBContext, "UserInfoDB");
            qpDatabaseManager.getQPDatabase(qpDBContext, "ConferenceDB");
            qpDatabaseManager.getQPDatabase(qpDBContext, "SnapAppDB");
            // Written only after all three getQPDatabase calls have returned, so it is not set if
            // one of them throws.
            sharedPreferenceUtility.putBooleanSharedPreferences(null, "applicationHasDoneInitialDBEncryption", true);
            // Push registration runs only while applicationHasRegisteredPush is false. This task
            // never sets that flag itself.
            if(!sharedPreferenceUtility.getBooleanSharedPreferences(null, "applicationHasRegisteredPush", false)){
                MyGCM.register(mContext, null);
            }
            return true;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the bar is visible and the parser
            // has been started before any database work begins.
            TextUtility.setViewVisibility(mSplashLoadingProgressBar, View.VISIBLE);
            QMGlobalsXMLParser globalsXMLParser = new QMGlobalsXMLParser(TheStartActivity.this, new QPContext(null));
            globalsXMLParser.start(TheStartActivity.this);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            TextUtility.setViewVisibility(mSplashLoadingProgressBar, View.GONE);
            // The handler does not branch on what; every message leads to ApplicationStart.
            Message message = resultHandler.obtainMessage();
            message.what = EncryptDBAsyncTask.RESULT_SUCCESS;
            message.sendToTarget();
        }
    }

}
