/*
 * Callback contract that the receiver forwards each push event to, one method per receiver
 * callback, each given the broadcast's Context and the SDK message.
 */
package com.obrevio.xiaomipushreceiver;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * 小米推送消息回调接口
 */
public interface OnMyPushMessageListener {
    void onReceivePassThroughMessage(Context context, MiPushMessage message);

    void onNotificationMessageClicked(Context context, MiPushMessage message);

    void onNotificationMessageArrived(Context context, MiPushMessage message);

    /**
     * 处理各种action返回的结果
     */
    void onCommandResult(Context context, MiPushCommandMessage message);

    /**
     * Receives the registration command's result, separate from onCommandResult.
     */
    void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
