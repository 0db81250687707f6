// Stand-in for the MiPush client SDK's MiPushMessage.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    /**
     * The SDK's getContent() getter is missing here.
     */
    final String content;
    final boolean passThrough;

    public MiPushMessage(String content, boolean passThrough) {
        this.content = content;
        this.passThrough = passThrough;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", passThrough=" + passThrough + "}";
    }
}
