/*
 * Checks what the messaging service logs under its tag. Robolectric builds and creates the
 * service, and the log is then cleared so that only lines from the call under test count. Each
 * test compares the tag's messages, in order, with the expected lines.
 */
package gami.blur.camera;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    public MyFirebaseMessagingService service;

    @Before
    public void startTheService() {
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowLog.clear();
    }

    public static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void aMessageWithDataAndANotificationLogsThemAll() {
        // The fields as Firebase hands them over: the sender, the data, and the notification's ("gcm.n.").
        Bundle fields = new Bundle();
        fields.putString("from", "123456@gcm.googleapis.com");
        fields.putString("offer", "new-filter");
        // With gcm.n.e set to 1, the bundle counts as holding a notification, so its body is
        // logged last.
        fields.putString("gcm.n.e", "1");
        fields.putString("gcm.n.body", "A new blur is here");
        service.onMessageReceived(new RemoteMessage(fields));

        // The data payload holds only the keys that are neither the sender nor gcm.n. fields,
        // which here is just offer.
        assertEquals(List.of("From: 123456@gcm.googleapis.com", "Message data payload: {offer=new-filter}",
                "Short lived task is done.", "Message Notification Body: A new blur is here"), logged());
    }

    @Test
    public void aBareMessageLogsOnlyItsSender() {
        // The builder's argument is the recipient, not the sender, so getFrom is null and no other
        // line is logged.
        service.onMessageReceived(new RemoteMessage.Builder("123456@gcm.googleapis.com").build());
        assertEquals(List.of("From: null"), logged());
    }

    @Test
    public void aNewTokenIsLogged() {
        service.onNewToken("token-1");
        assertEquals(List.of("Refreshed token: token-1"), logged());
    }
}
