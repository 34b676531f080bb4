package pushNotification;

import activities.PushSplash;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.risingkashmir.R;

public class GCMNotificationIntentService extends IntentService {
	// Sets an ID for the notification, so it can be updated
	public static final int notifyID = 9001;
	NotificationCompat.Builder builder;
	
	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type; any other message
			 * types are ignored.
			 * */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, notify only when the user has notifications enabled.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// The flag is stored as a string. When it is missing, it defaults to "true", so
				// messages are shown until it is set to something else.
				SharedPreferences sharedpreferences = getSharedPreferences("Notification", 0);
				String mSharedPrefGetData = sharedpreferences.getString("notification","true");
				if(mSharedPrefGetData.equals("true")){
					// If the "message" extra is missing, concatenation yields the text "null".
					sendNotification("" + extras.getString("message"));
					}
			}
		}		
		// This must run on every path, including empty extras and unknown types, to release the
		// wake lock taken by startWakefulService.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg) {
		Intent intent;

			intent = new Intent(this, PushSplash.class);
			// PushSplash receives the text under the extra "msg".
			intent.putExtra("msg", msg);
		
	
		// FLAG_ONE_SHOT means the PendingIntent can be sent only once. FLAG_UPDATE_CURRENT gives one
		// that is still pending this message's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this).setContentTitle("Daily Herald")
							.setContentText("")
							.setSmallIcon(R.drawable.icon);
			mBuilder.setContentIntent(contentIntent);
			mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
					| Notification.DEFAULT_LIGHTS);
			// Replaces the empty content text set on the builder above.
			mBuilder.setContentText(msg);
			mBuilder.setAutoCancel(true);
			mNotificationManager.notify(notifyID, mBuilder.build());

	}
}
