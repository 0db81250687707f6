/*
 * Receives push callbacks through the SDK's PushMessageReceiver base class and forwards each one,
 * unchanged, to a single listener held in a static field. The static setter registers that
 * listener, so it is shared by every receiver instance the system creates, and callbacks that
 * arrive before it is set are only logged. A notification click also brings the app's launcher
 * activity forward before the listener is called.
 */
package com.obrevio.xiaomipushreceiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MyPushMessageReceiver extends PushMessageReceiver {

    /**
     * Static so that a listener set once from app code is seen by whichever receiver instance
     * handles a broadcast; while it is null, events are logged and then dropped.
     */
    private static OnMyPushMessageListener mListener;

    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public static void setOnMyPushMessageListener(OnMyPushMessageListener Listener) {
        Log.d("OrangeUI ", "OrangeUI setOnWeixinListener begin");
        mListener = Listener;
        Log.d("OrangeUI ", "OrangeUI setOnWeixinListener end");
    }

    public static final OnMyPushMessageListener getOnMyPushMessageListener() {
        Log.d("OrangeUI ", "OrangeUI getOnMyPushMessageListener");
        return mListener;
    }


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.d("OrangeUI", "onReceivePassThroughMessage is called. " + message.toString());
        // With no listener registered, the message is logged and nothing else happens.
        if (mListener != null) {
            Log.d("OrangeUI ", "OrangeUI mListener.onReceivePassThroughMessage begin");
            mListener.onReceivePassThroughMessage(context, message);
            Log.d("OrangeUI ", "OrangeUI mListener.onReceivePassThroughMessage end");
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        Log.d("OrangeUI", "onNotificationMessageClicked is called. " + message.toString());

        // Explicit intent to an activity named by a string, resolved at run time inside the
        // context's own package.
        Intent intent = new Intent();
        intent.setClassName(context, "com.embarcadero.firemonkey.FMXNativeActivity");  // 启动新的activity就对了
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is needed because a receiver's context is not an activity, and REORDER_TO_FRONT
        // brings an existing instance forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // The activity is started before the listener runs, so this happens even when no listener
        // is set.
        context.startActivity(intent);


        if (mListener != null) {
            Log.d("OrangeUI ", "OrangeUI mListener.onNotificationMessageClicked begin");
            mListener.onNotificationMessageClicked(context, message);
            Log.d("OrangeUI ", "OrangeUI mListener.onNotificationMessageClicked end");
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d("OrangeUI", "onNotificationMessageArrived is called. " + message.toString());
        if (mListener != null) {
            Log.d("OrangeUI ", "OrangeUI mListener.onNotificationMessageArrived begin");
            mListener.onNotificationMessageArrived(context, message);
            Log.d("OrangeUI ", "OrangeUI mListener.onNotificationMessageArrived end");
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d("OrangeUI", "onCommandResult is called. " + message.toString());
        // Forwards results of commands, kept apart from the registration result below.
        if (mListener != null) {
            Log.d("OrangeUI ", "OrangeUI mListener.onCommandResult begin");
            mListener.onCommandResult(context, message);
            Log.d("OrangeUI ", "OrangeUI mListener.onCommandResult end");
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d("OrangeUI", "onReceiveRegisterResult is called. " + message.toString());
        if (mListener != null) {
            Log.d("OrangeUI ", "OrangeUI mListener.onReceiveRegisterResult begin");
            mListener.onReceiveRegisterResult(context, message);
            Log.d("OrangeUI ", "OrangeUI mListener.onReceiveRegisterResult end");
        }
    }

}
