// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the listener of
// new messages (TIMManager.addMessageListener). Returning true stops the later listeners from
// getting the same messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
