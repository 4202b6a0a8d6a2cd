/*
 * Drives ChatPresenter with the IM SDK classes as they run in this test and records what the
 * presenter hands to its view. setUp logs in as user1 and runs the main looper. Each test then
 * builds a presenter for one peer and starts it, and tearDown stops it. The sending test checks
 * that text and goods-link messages reach onSendMessageSuccess in send order and how they are
 * built. The receiving test checks that only the peer's messages reach showMessage and that they
 * end up marked read.
 */
package com.pelrovan.sy.im.presenter;

import android.os.Looper;
import android.text.Editable;

import com.pelrovan.sy.im.model.CustomMessage;
import com.pelrovan.sy.im.model.TextMessage;
import com.pelrovan.sy.im.view.ChatView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {

    /**
     * JUnit creates a new instance for each test, so the recorder's lists start empty every time.
     */
    private final RecordingView mView = new RecordingView();
    private ChatPresenter mPresenter;

    @Before
    public void setUp() {
        // The login is passed a null callback, and the looper is run so it finishes before any
        // presenter is built.
        TIMManager.getInstance().login("user1", "sig", null);
        idle();
    }

    @After
    public void tearDown() {
        mPresenter.stop();
    }

    @Test
    public void sendsTextAndGoodsLinkAndTheViewGetsTheSuccess() throws Exception {
        mPresenter = new ChatPresenter(mView, "service1", TIMConversationType.C2C);
        mPresenter.start();
        TIMMessage text = new TextMessage("你好[微笑]").getMessage();
        // The JSON uses single quotes, which org.json accepts, and supplies the goods fields the
        // link message is built from.
        JSONObject good = new JSONObject("{'commodityName':'板蓝根','productPrice':'12.5','mainPicture':'/a.jpg'}");
        CustomMessage link = new CustomMessage(CustomMessage.Type.GOODINFO, good);
        link.setDesc("good");
        mPresenter.sendMessage(text);
        mPresenter.sendMessage(link.getMessage());
        // The looper has not run yet, so the send is still pending and no success callback has
        // arrived.
        assertEquals(TIMMessageStatus.Sending, text.status());
        idle();

        // After idle both sends must have succeeded, in the order they were sent.
        assertEquals(2, mView.succeeded.size());
        assertEquals(text, mView.succeeded.get(0));
        assertEquals(link.getMessage(), mView.succeeded.get(1));
        // The input "你好[微笑]" is split into elements: the plain text becomes element 0, and the
        // bracketed face name becomes a face element at 1 with index 14.
        assertEquals("你好", ((TIMTextElem) text.getElement(0)).getText());
        assertEquals(14, ((TIMFaceElem) text.getElement(1)).getIndex());
        // Rebuilding a CustomMessage from the sent TIMMessage checks that the type and the
        // summary, a prefix plus commodityName, survive the round trip.
        CustomMessage back = new CustomMessage(link.getMessage());
        assertEquals(CustomMessage.Type.GOODINFO, back.getType());
        assertEquals("[商品]板蓝根", back.getSummary());
    }

    @Test
    public void aMessageFromTheOtherSideReachesShowMessage() {
        mPresenter = new ChatPresenter(mView, "service2", TIMConversationType.C2C);
        mPresenter.start();
        idle();
        TIMMessage msg = new TextMessage("请问有什么可以帮您").getMessage();
        // receiveForTest delivers a message as if it came from the named peer. The service3
        // message belongs to another conversation and must not reach this presenter's view.
        TIMManager.getInstance().receiveForTest("service2", msg);
        TIMManager.getInstance().receiveForTest("service3", new TextMessage("别的会话").getMessage());
        idle();

        assertEquals(1, mView.shown.size());
        assertEquals(msg, mView.shown.get(0));
        // Showing the message must also have marked it read.
        assertTrue(msg.isRead());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the messages shown and the sends that succeeded. Every other view call is a
     * no-op, except a failed send.
     */
    private static class RecordingView implements ChatView {

        final List<TIMMessage> shown = new ArrayList<>();
        final List<TIMMessage> succeeded = new ArrayList<>();

        @Override
        public void showMessage(TIMMessage message) {
            // Messages sent by this side are skipped, so shown holds incoming messages only.
            if (!message.isSelf()) {
                shown.add(message);
            }
        }

        @Override
        public void onSendMessageSuccess(TIMMessage message) {
            succeeded.add(message);
        }

        @Override
        public void onSendMessageFail(int code, String desc, TIMMessage message) {
            // The callback runs during idle() on the test thread, so throwing here fails the test
            // on any failed send.
            throw new AssertionError(desc);
        }

        @Override
        public void showMessage(List<TIMMessage> messageList) {
        }

        @Override
        public void showRevokeMessage(TIMMessageLocator locator) {
        }

        @Override
        public void clearAllMessage() {
        }

        @Override
        public void showDraft(TIMMessageDraft draft) {
        }

        @Override
        public void sending() {
        }

        @Override
        public void startSendVoice() {
        }

        @Override
        public void endSendVoice() {
        }

        @Override
        public void cancelSendVoice() {
        }

        @Override
        public void sendText(Editable editable) {
        }

        @Override
        public void sendImage() {
        }

        @Override
        public void sendPhoto() {
        }

        @Override
        public void sendFile() {
        }

        @Override
        public void videoAction() {
        }

        @Override
        public void transform(String filePath) {
        }

        @Override
        public void sendVideo(String filePath) {
        }

        @Override
        public void showToast(String st) {
        }
    }
}
