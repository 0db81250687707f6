/*
 * Robolectric tests for MyPushMessageReceiver that send broadcasts carrying stub SDK messages and
 * check which listener callback fires. The listener lives in a static slot on the receiver: each
 * test sets it through listen, and dropListener clears it after the test. The listener is a proxy
 * that appends "name.method message;" to calls, so each assertion compares the exact call log. A
 * test must idle the main looper after a broadcast, before it asserts, so the receiver has run.
 */
package com.obrevio.xiaomipushreceiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {
    /**
     * Every test uses this action except the arrival test, because the stub base receiver chooses
     * the callback from the message type and passThrough flag and gives only MESSAGE_ARRIVED its
     * own branch.
     */
    private static final String RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so the log starts empty every time; an empty log
     * means no callback ran.
     */
    private String calls = "";

    @After
    public void dropListener() {
        // The listener slot is static, so without this a listener from one test would still
        // receive broadcasts in later tests.
        MyPushMessageReceiver.setOnMyPushMessageListener(null);
    }

    // Sets a listener that records each callback it gets.
    private OnMyPushMessageListener listen(String name) {
        // args[1] is the message, since args[0] is the Context in every callback. A pass-through
        // message logs, for example, "host.onReceivePassThroughMessage
        // MiPushMessage{content=hello, passThrough=true};".
        OnMyPushMessageListener listener = (OnMyPushMessageListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {OnMyPushMessageListener.class},
                (proxy, method, args) -> calls += name + "." + method.getName() + " " + args[1] + ";");
        MyPushMessageReceiver.setOnMyPushMessageListener(listener);
        return listener;
    }

    // Sends a push as the SDK's service does.
    private void send(String action, Serializable message) {
        app.sendBroadcast(new Intent(action).putExtra("message", message));
        // The broadcast is only queued on the main looper; idling it delivers the broadcast so the
        // callbacks run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertReaches(String callback, String action, Serializable message) {
        listen("host");
        send(action, message);
        // Requiring an exact match also proves that only one callback fired.
        assertEquals("host." + callback + " " + message + ";", calls);
    }

    private void assertStartedMainActivity() {
        // The whole intent URI is compared, so the action, category, flags and target component
        // must all match; if no activity was started, the getter returns null and the test fails.
        assertEquals("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;"
                + "launchFlags=0x10220000;component=" + app.getPackageName()
                + "/com.embarcadero.firemonkey.FMXNativeActivity;end", shadowOf(app).getNextStartedActivity().toUri(0));
    }

    @Test
    public void passThroughMessageReachesListener() {
        assertReaches("onReceivePassThroughMessage", RECEIVE, new MiPushMessage("hello", true));
    }

    @Test
    public void clickStartsMainActivityAndReachesListener() {
        assertReaches("onNotificationMessageClicked", RECEIVE, new MiPushMessage("news", false));
        assertStartedMainActivity();
    }

    @Test
    public void arrivedNotificationReachesListener() {
        assertReaches("onNotificationMessageArrived", "com.xiaomi.mipush.MESSAGE_ARRIVED",
                new MiPushMessage("news", false));
    }

    @Test
    public void commandResultReachesListener() {
        assertReaches("onCommandResult", RECEIVE, new MiPushCommandMessage("set-alias", 0));
    }

    @Test
    public void registerResultReachesListener() {
        assertReaches("onReceiveRegisterResult", RECEIVE, new MiPushCommandMessage("register", 0));
    }

    @Test
    public void withoutListenerPushIsDroppedAndClickStillStartsActivity() {
        // dropListener cleared the listener before this test, so the click reaches no listener but
        // must still start the activity.
        send(RECEIVE, new MiPushMessage("news", false));
        assertStartedMainActivity();
        listen("host");
        // Setting a listener and then clearing it checks that null really empties the slot, not
        // just that the slot started empty.
        MyPushMessageReceiver.setOnMyPushMessageListener(null);
        assertNull(MyPushMessageReceiver.getOnMyPushMessageListener());
        send(RECEIVE, new MiPushMessage("hello", true));
        assertEquals("", calls);
    }

    @Test
    public void secondListenerReplacesFirst() {
        listen("first");
        // listen returns the proxy it installed, so assertSame checks that the getter returns the
        // most recent listener.
        assertSame(listen("second"), MyPushMessageReceiver.getOnMyPushMessageListener());
        send(RECEIVE, new MiPushMessage("hello", true));
        // An empty log would fail startsWith, so this also shows that the second listener was
        // actually called.
        assertTrue(calls.startsWith("second.") && !calls.contains("first."));
    }
}
