/*
 * Registers the app with Google Cloud Messaging as soon as the process starts, then keeps the
 * returned registration id. The blocking register call runs in an AsyncTask worker, which writes
 * regId. onPostExecute runs on the main thread and reads it. Only when the id is non-empty does it
 * first save the id under "UserDetails" and then send it to the server's /adddevice endpoint.
 */
package activities;

import POJO.RegisterRespnseGcm;
import POJO.RestInterface;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import models.Constants;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApplicationGcm extends Application {
    public ApplicationGcm() {
    }

    /**
     * Runs on every process start, so registration and the upload are repeated on each launch.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The app asks no one for an e-mail address, so an empty one is stored with the id.
        registerInBackground("");
    }

    /**
     * Shared between the worker and onPostExecute, and AsyncTask makes the worker's write visible
     * to onPostExecute. It stays empty if register throws, since it is only assigned on success.
     */
    String regId = "";



    /**
     * Preference keys under which storeRegIdinSharedPref saves the email and the id.
     */
    public static final String EMAIL_ID = "eMailId";

    String url = "http://api.newsportal.example/API";

    GoogleCloudMessaging gcmObj;

    public static final String REG_ID = "regId";

    private void registerInBackground(final String emailID) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcmObj == null) {
                        gcmObj = GoogleCloudMessaging
                                .getInstance(getApplicationContext());
                    }
                    // GCM sender ID (project number from the API Console)
                    regId = gcmObj
                            .register("YOUR_GCM_SENDER_ID");
                    msg = "Registration ID :" + regId;

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    // If there is an error, don't just keep trying to register.
                    // Require the user to click a button again, or perform
                    // exponential back-off.
                }
                // The message is only the task result; onPostExecute ignores it and checks regId
                // instead.
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                if (!TextUtils.isEmpty(regId)) {
                    // Saving happens before the upload, so the id is kept even if the server call
                    // later fails.
                    storeRegIdinSharedPref(getApplicationContext(), regId, emailID);
                    registerDeviceID(regId);
                }

            }
        }.execute(null, null, null);
    }

    /**
     * Sends the id as the DeviceRegistrationID query of /adddevice, building a new RestAdapter on
     * every call.
     */
    private void registerDeviceID(String regId) {
        RestAdapter restAdapter1 = new RestAdapter.Builder()
                .setEndpoint(Constants.url).build();
        RestInterface ri= restAdapter1.create(RestInterface.class);
        ri.RegisterDeviceID(regId,new Callback<RegisterRespnseGcm>() {


            @Override
            public void failure(RetrofitError retrofitError) {

            }

            @Override
            public void success(RegisterRespnseGcm NewsResponse, Response response) {

            }
        });

    }

    private void storeRegIdinSharedPref(Context context, String regId, String emailID) {
        SharedPreferences prefs = getSharedPreferences(
                "UserDetails", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(REG_ID, regId);
        editor.putString(EMAIL_ID, emailID);
        // commit writes synchronously on the calling thread, here the main thread via
        // onPostExecute.
        editor.commit();
    }

}
