package gami.blur.camera;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Only logs what it receives; nothing is sent anywhere.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService
{
	private static final String TAG = "MyFirebaseMsgService";

	// Called when a message is received.
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		Log.d(TAG, "From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());

			showTaskDone();

		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
		}
	}

	public final void showTaskDone()
	{
		Log.d(TAG, "Short lived task is done.");
	}

	// Called when the token is refreshed.
	@Override
	public void onNewToken(String token)
	{
		Log.d(TAG, "Refreshed token: " + token);

		// sendTokenToServer has an empty body, so the token only reaches the log.
		sendTokenToServer(token);
	}

	// Hook for the refreshed token; does nothing.
	public final void sendTokenToServer(String token)
	{
	}

}
