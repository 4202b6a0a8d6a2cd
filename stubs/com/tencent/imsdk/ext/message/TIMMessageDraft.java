// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk.ext.message), which no registry serves: the
// unsent input of a conversation (TIMConversation.setDraft/getDraft).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMElem;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {

    private final List<TIMElem> mElems = new ArrayList<>();

    public void addElem(TIMElem elem) {
        mElems.add(elem);
    }

    public List<TIMElem> getElems() {
        return mElems;
    }
}
