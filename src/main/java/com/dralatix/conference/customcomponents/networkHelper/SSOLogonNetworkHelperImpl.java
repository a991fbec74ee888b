/*
 * Runs the two JSON-RPC calls of SSO logon through the injected network manager and turns their
 * replies into callback results. Each call builds a request body with a method name, an id and
 * positional parameters, uses a fresh NetworkContext, and attaches a completion callback that
 * parses the reply string as JSON. The URL call passes back the reply's url field. When the logon
 * reply holds an attendee, the logon call stores it, replaces the saved schedule rows, updates the
 * auth token and marks the user logged in. networkManager must be injected before either call.
 */
package com.dralatix.conference.customcomponents.networkHelper;

import android.content.Context;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.core.user.QPUserManagerInterface;
import com.dralatix.conference.myschedule.QPMyScheduleComponent;
import com.dralatix.conference.myschedule.dao.MyScheduleDAO;
import com.dralatix.conference.myschedule.model.QPMySchedule;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Internal class that will implement the necessary interface and do the required network
 * requests
 */

public class SSOLogonNetworkHelperImpl implements SSOLogonNetworkHelper {
  private Context mContext;
  private QPUserManagerInterface mUserManager;
  private QPQuickEvent mQPSnapEvent;
  private QPAttendeesComponent mQPAttendeesComponent;
  private AttendeeDAO mAttendeeDAO;

  private static final String SSO_LOGIN_URL_RPC_METHOD_NAME = "ssoLoginUrl";

  static final String SSO_LOGIN_RPC_METHOD_ID = "10";

  private static final String SSO_LOGIN_URL_RPC_METHOD_ID = "11";

  static final String SSO_LOGIN_RPC_METHOD_NAME = "login";

  /**
   * Package-private so the injection adapter in this package can assign it; it is null until
   * injection runs.
   */
  @Inject NetworkManagerInterface networkManager;

  /**
   * Holds the attendee parsed from the last logon reply and is not cleared between calls.
   */
  private QPAttendee qpAttendee = null;

  public SSOLogonNetworkHelperImpl(QPQuickEvent qpSnapEvent, Context ctx) {
    mContext = ctx;
    mQPSnapEvent = qpSnapEvent;
    mUserManager = qpSnapEvent.getQPUserManager();
    // The attendees component is looked up by name; when it is absent, the DAO stays null.
    mQPAttendeesComponent = (QPAttendeesComponent) qpSnapEvent.getQPComponentsByName().get(QPAttendeesComponent.getComponentName());
    mAttendeeDAO = mQPAttendeesComponent != null ? mQPAttendeesComponent.getQPAttendeeDAO() : null;
  }

  @Override
  public void getSSOLogonUrl(final QMCallback<String> callback) {
    NetworkCompletionCallback networkCompletionCallback = getSSOUrlCallback(callback);

    String url = mQPSnapEvent.getRPCUrl(SSO_LOGIN_URL_RPC_METHOD_NAME);

    QPJsonRequestBody requestBody = new QPJsonRequestBody();
    requestBody.method = SSO_LOGIN_URL_RPC_METHOD_NAME;
    requestBody.id = SSO_LOGIN_URL_RPC_METHOD_ID;
    requestBody.params = new ArrayList<>();
    // params is a positional list, so the order token, session id, device id matters.
    requestBody.params.add(mQPSnapEvent.getQPUserManager().getUserAuthenticationToken());
    requestBody.params.add(QuickAnalytics.getSessionId());
    requestBody.params.add(QuickAnalytics.getUDID());

    networkManager.callRPCMethodName(url, getCurrentContext(), requestBody, null, networkCompletionCallback, null);
  }


  @Override
  public void logOn(final QMCallback<Boolean> callback, String attendeeId) {
    NetworkCompletionCallback networkCompletionCallback = getLogOnCallback(callback);

    String url = mQPSnapEvent.getRPCUrl(SSO_LOGIN_RPC_METHOD_NAME);

    QPJsonRequestBody requestBody = new QPJsonRequestBody();
    requestBody.method = SSO_LOGIN_RPC_METHOD_NAME;
    requestBody.id = SSO_LOGIN_RPC_METHOD_ID;
    requestBody.params = new ArrayList<>();
    // Positional parameters: the attendee id, two empty strings and true.
    requestBody.params.add(attendeeId);
    requestBody.params.add("");
    requestBody.params.add("");
    requestBody.params.add(true);

    networkManager.callRPCMethodName(url, getCurrentContext(), requestBody, null, networkCompletionCallback, null);
  }

  /**
   * On success the callback gets (url, null). A network error gives (null, that error). A reply
   * that is not JSON, or has no url key, gives the unchanged reply string with a "Login Failed"
   * exception. A null callback drops the result.
   */
  public NetworkCompletionCallback getSSOUrlCallback(final QMCallback<String> callback) {
    return new NetworkCompletionCallback() {

      @Override
      public void done(String result, NetworkManagerException networkManagerException) {
        if (networkManagerException != null) {
          if(callback != null){
            callback.done(null, networkManagerException);
          }
        } else {
          boolean success = true;
          try {
            JSONObject o = new JSONObject(result);
                    /*
                     * NetworkManagers convert the results to string
                     * representations of the response. Unfortunately,
                     * this is a JSONObject so we use the string
                     * representation.
                     */
            if (o.has("url")) {
              // For example, the reply {"url":"X","n":1} becomes the plain string X.
              result = o.getString("url");
            } else {
              success = false;
            }
          } catch (Exception exception) {
            QL.with(this).e("Error parsing success response for log on ", exception);
            success = false;
          }

          if(callback != null){
            callback.done(result, (success) ? null : new NetworkManagerException("Login Failed"));
          }

        }
      }

    };
  }


  /**
   * A network error gives (false, that error). Otherwise the result is true only when the reply
   * parses, has an attendee key and parseLogOnResponses throws nothing. The exception argument is
   * then always null, so a rejected logon arrives as false rather than as an error.
   */
  public NetworkCompletionCallback getLogOnCallback(final QMCallback<Boolean> callback) {
    return new NetworkCompletionCallback() {

      @Override
      public void done(String result, NetworkManagerException networkManagerException) {
        if (networkManagerException != null) {
          if(callback != null){
            callback.done(false, networkManagerException);
          }
        } else {
          boolean success = true;
          try {
            JSONObject o = new JSONObject(result);
                    /*
                     * NetworkManagers convert the results to string
                     * representations of the response. Unfortunately,
                     * this is a JSONObject so we use the string
                     * representation.
                     */
            if (o.has("attendee")) {
              // A JSONException thrown here lands in the catch below, and steps already applied,
              // such as clearing schedules, are not undone.
              parseLogOnResponses(o);
            } else {
              success = false;
            }
          } catch (Exception exception) {
            QL.with(this).e("Error parsing success response for log on ", exception);
            success = false;
          }

          if(callback != null){
            callback.done(success, null);
          }

        }
      }

    };
  }

  /**
   * Each request gets a new context with the app id, an empty callback key and cacheRequired set
   * to false.
   */
  private NetworkContext getCurrentContext() {
    NetworkContext networkContext = new NetworkContext();
    networkContext.setAppId(mQPSnapEvent.getAppId());
    networkContext.callbackKey = "";
    networkContext.cacheRequired = false;
    return networkContext;
  }


  /**
   * Walks the reply's keys in whatever order the JSONObject yields and ignores unknown keys. The
   * attendee is saved only after the loop, so key order does not change the outcome. Returns true
   * whenever it does not throw.
   */
  protected boolean parseLogOnResponses(JSONObject jsonObject) throws JSONException {
    Iterator i = jsonObject.keys();
    String key = null;
    Object value = null;
    while (i.hasNext()) {
      key = (String) i.next();
      if (key.equals("attendee")) {
        JSONObject obj = jsonObject.getJSONObject(key);
        qpAttendee = mAttendeeDAO.init(obj);
      } else if (key.equals("MySchedules")) {
        JSONArray msJSONArray = jsonObject.getJSONArray(key);
        int size = msJSONArray.length();

        // Existing MySchedules rows for this app are deleted first, so the reply replaces the list
        // rather than merging into it; an empty array leaves no rows.
        ActiveRecord.deleteAll(mQPSnapEvent.getAppId(), "MySchedules", "UserInfoDB");
        QPMyScheduleComponent qpMyScheduleComponent = (QPMyScheduleComponent) mQPSnapEvent.getQPComponentsByName().get(QPMyScheduleComponent.getComponentName());
        MyScheduleDAO mMyScheduleDAO = qpMyScheduleComponent.getMyScheduleDAO();
        for (int j = 0; j < size; j++) {
          JSONObject tempObj = msJSONArray.getJSONObject(j);
          QPMySchedule qpMySchedule = mMyScheduleDAO.init();
          qpMySchedule.setWithJSONObject(tempObj);
          qpMySchedule.setUserAdded(0);
          // A failed save is logged and the loop continues, so one bad entry does not stop the
          // rest.
          try {
            qpMySchedule.save();
          } catch (Exception e) {
            QL.with(this).e("Unable to save mySchedule", e);
          }
        }
      } else if (key.equals("token")) {
        value = jsonObject.get(key);
        // The token is stored as a string whatever its JSON type.
        String token = value.toString();

        mUserManager.setUserAuthenticationToken(token, "");
      }
    }

    // The attendee is logged in even if saving failed, since a failed save is only logged.
    if (qpAttendee != null) {
      try {
        qpAttendee.save();
      } catch (Exception e) {
        QL.with(this).w("Could not save the logged in Attendee");
      }
      mUserManager.logInUser(qpAttendee);
    }


    // The logged-in flag is set even when no attendee was parsed.
    mUserManager.setUserLoggedIn(true, "");
    return true;
  }


}
