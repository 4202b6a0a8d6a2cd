/*
 * Runs each chat feature end to end against a local ShopServer and the in-process IM SDK, driving
 * real screens the way a user would. Each test grants every permission the manifest requests and
 * clears leftover broadcast receivers. Screens started by the app are reopened from their intents
 * after a Parcel round trip. Results from other screens and apps come back through receiveResult.
 * Picker and camera apps are played by the test itself: files written into the app's files
 * directory are exposed through a nested ContentProvider registered under the media store
 * authority. The IM SDK answers on the main thread, so after most actions the main looper is idled
 * for 500 ms before results are checked.
 */
package com.pelrovan.sy.jobs.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.MainActivity;
import com.pelrovan.sy.R;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.activity.DoctorListActivity;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.activity.login.LoginActivity;
import com.pelrovan.sy.activity.login.RegisterActivity;
import com.pelrovan.sy.activity.mine.SettingActivity;
import com.pelrovan.sy.im.activity.ChatActivity;
import com.pelrovan.sy.im.activity.ImageViewActivity;
import com.pelrovan.sy.im.business.LoginBusiness;
import com.pelrovan.sy.im.model.Message;
import com.pelrovan.sy.im.model.TextMessage;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 14: the chat jobs, each run from its screen on the backend replacement and the IM
 * stand-in; other apps (gallery, camera, file picker) answer as Android hands back their results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatJobsTest {

    /**
     * The application the media provider was last registered for. A new test gets a new
     * application, so a mismatch tells media() to register the provider again.
     */
    private static Application sMediaFor;
    /**
     * Replaced in the middle of one test, so it is not final.
     */
    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Reads the permissions the app's manifest asks for.
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        // Granting all of them keeps permission prompts out of every test except the one that
        // later denies the camera.
        shadowOf(app()).grantPermissions(info.requestedPermissions);
        // a fresh process: no screen of an earlier test listens any more
        ReflectionHelpers.<List<?>>getStaticField(BroadNotifyUtils.class, "sReceivers").clear();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Opening online service from the Mine tab must start exactly one chat screen, and that screen
     * must show one of the service accounts.
     */
    @Test
    public void onlineServiceOnTheMineTabOpensOneChatWithTheServersAccount() throws Exception {
        // Goes through the register screen so the app login and the chat login both happen.
        signIn("13800000001");
        Activity main = Screens.open(new Intent(app(), MainActivity.class));
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.rl_contact_service).performClick();
        // Screens.settle() yields the started screen's intent, and open() reopens it after a
        // Parcel round trip.
        Activity chat = open(Screens.settle());
        assertEquals(ChatActivity.class, chat.getClass());
        // No second screen may have been started by the tap.
        assertNull(shadowOf(app()).getNextStartedActivity());
        List<String> texts = Screens.show(chat);
        // Either service account is accepted.
        assertTrue(texts.toString(), texts.contains("kefu_001") || texts.contains("kefu_002"));
    }

    @Test
    public void onlineConsultingFromAGoodsPageShowsTheGoodsCardAndSendsIt() throws Exception {
        signIn("13800000002");
        // The details id goes in as a long, 101.
        Activity page = Screens.open(new Intent(app(), GoodDetailsActivityNew.class).putExtra("detailsId", 101L));
        Screens.settle();
        page.findViewById(R.id.ll_ask_doctor).performClick();
        Activity doctors = open(Screens.settle());
        // Taps through the window rather than calling performClick, so the touch travels through
        // the row's view tree.
        tap(firstRow(doctors, R.id.recyclerView).findViewById(R.id.tv_online));
        Activity chat = open(Screens.settle());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Entries 1 to 3 of the shown texts are the goods name, the price and the send-link button
        // of the goods card.
        assertEquals(Arrays.asList("感冒灵颗粒", "¥15.80", "发送链接"), Screens.show(chat).subList(1, 4));

        chat.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals("[商品]感冒灵颗粒", last(chat).getSummary());
        assertEquals(TIMMessageStatus.SendSucc, last(chat).getMessage().status());
        // After sending, the card appears again at entries 5 and 6 as the sent message.
        assertEquals(Arrays.asList("感冒灵颗粒", "¥15.80"), Screens.show(chat).subList(5, 7));
    }

    @Test
    public void textWithEmoticonsIsSentListedWithItsPicturesAndAcknowledged() throws Exception {
        Activity chat = chatWith("peer_text");
        EditText input = (EditText) chat.findViewById(R.id.edt_input);
        // append keeps any text already in the field.
        input.append("你好");
        chat.findViewById(R.id.btn_emoticon).performClick();
        idle();
        assertTrue(chat.findViewById(R.id.ll_emotion_layout).isShown());
        GridView grid = (GridView) ((ViewGroup) chat.findViewById(R.id.vp_complate_emotion)).getChildAt(0);
        // Clicks the first two emoticon cells and then the grid's last cell. The expected text
        // ends with a single bracketed emoticon carrying one ImageSpan, so one of the two added
        // emoticons must be gone by then.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        assertEquals("你好[惊讶]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        // With the emoticon panel open, the first back press only closes the panel; the second,
        // after sending, finishes the screen.
        chat.onBackPressed();
        assertFalse(chat.findViewById(R.id.ll_emotion_layout).isShown());
        assertFalse(chat.isFinishing());

        chat.findViewById(R.id.tv_send).performClick();
        idle();
        // Sending empties the input.
        assertEquals("", input.getText().toString());
        TextView sent = (TextView) bubble(chat);
        assertEquals("你好[惊讶]", sent.getText().toString());
        // The sent bubble keeps the emoticon as an ImageSpan, not as plain bracket text.
        assertEquals(1, ((Spanned) sent.getText()).getSpans(0, sent.length(), ImageSpan.class).length);
        assertEquals(TIMMessageStatus.SendSucc, last(chat).getMessage().status());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void goodsPickedInTheGoodsSearchIsAskedAboutAndSentAsACard() throws Exception {
        Activity chat = chatWith("peer_goods");
        // btn_add opens the extra panel, and btn_good in it starts the goods search for a result.
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_good).performClick();
        ShadowActivity.IntentForResult search = shadowOf(chat).getNextStartedActivityForResult();
        Activity goods = open(search.intent);
        type(goods, R.id.et_keywords, "感冒");
        goods.findViewById(R.id.rl_right).performClick();
        // Tapping a result asks for confirmation before anything is sent.
        tap(firstRow(goods, R.id.recyclerView));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否发送该商品?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // answer() requires the goods screen to have finished itself after the confirmation.
        answer(chat, search, goods);
        idle();
        assertEquals("[商品]感冒灵颗粒", last(chat).getSummary());
        assertEquals(TIMMessageStatus.SendSucc, last(chat).getMessage().status());
        assertTrue(Screens.show(chat).contains("¥15.80"));
    }

    @Test
    public void picturesFromTheGalleryAndTheCameraAreSentListedAndOpenFullScreen() throws Exception {
        // Two pictures in the media store, so the gallery lists exactly two.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("a.png"));
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("b.png"));
        Activity chat = chatWith("peer_images");
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        Activity gallery = open(pick.intent);
        GridView grid = (GridView) gallery.findViewById(R.id.rv_pic_list);
        assertEquals(2, grid.getAdapter().getCount());
        ((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_imageview)).setChecked(true);
        grid.getChildAt(0).findViewById(R.id.iv_imageView).performClick();
        ShadowActivity.IntentForResult look = shadowOf(gallery).getNextStartedActivityForResult();
        Activity preview = open(look.intent);
        ((CheckBox) preview.findViewById(R.id.cb_is_ori)).setChecked(true);
        preview.findViewById(R.id.tv_send).performClick();
        // Results flow back in order: preview to gallery, then gallery to chat.
        answer(gallery, look, preview);
        answer(chat, pick, gallery);
        idle();
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        assertEquals(2, list.getAdapter().getCount());
        // The two image messages must differ in level, 1 for the first and 0 for the second.
        assertEquals(1, level(list.getAdapter().getItem(0)));
        assertEquals(0, level(list.getAdapter().getItem(1)));
        assertEquals(TIMMessageStatus.SendSucc, last(chat).getMessage().status());

        bubble(chat).performClick();
        Activity full = open(Screens.settle());
        assertEquals(ImageViewActivity.class, full.getClass());
        View photo = full.findViewById(R.id.image);
        assertNotNull(((ImageView) photo).getDrawable());
        // A down and up on the full-screen picture closes it.
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_UP, 10, 10);
        idle();
        assertTrue(full.isFinishing());

        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's answer is a 120 x 90 thumbnail Bitmap in the "data" extra, not a file
        // address.
        Bitmap taken = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        idle();
        // The camera picture becomes a third message in the list.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("[图片]", last(chat).getSummary());
        assertEquals(TIMMessageStatus.SendSucc, last(chat).getMessage().status());
    }

    @Test
    public void voiceNoteSentOnReleaseNotWhenSlidAwayAndARecordedVideoAndAPickedFileAreSent() throws Exception {
        Activity chat = chatWith("peer_media");
        // Switches the input to the hold-to-talk view.
        chat.findViewById(R.id.btn_chat).performClick();
        View talk = chat.findViewById(R.id.tv_voice);
        touch(talk, MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(chat.findViewById(R.id.ll_voice_sending).isShown());
        // Holds for two seconds of main-looper time; the bubble below shows that length as 2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(talk, MotionEvent.ACTION_UP, 10, 10);
        idle();
        assertEquals("2\"", ((TextView) bubble(chat)).getText().toString());
        touch(talk, MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Sliding 300 pixels up before the finger lifts cancels the note, so the list keeps its
        // single message.
        touch(talk, MotionEvent.ACTION_MOVE, 10, -300);
        touch(talk, MotionEvent.ACTION_UP, 10, -300);
        idle();
        assertFalse(chat.findViewById(R.id.ll_voice_sending).isShown());
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        assertEquals(1, list.getAdapter().getCount());

        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_video).performClick();
        // The video and file pickers are answered with content addresses from the media store.
        answer(chat, shadowOf(chat).getNextStartedActivityForResult(), media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("clip.mp4")));
        chat.findViewById(R.id.btn_file).performClick();
        // The file is PNG data, but the summary and bubble show the name stored in the media
        // store, report.pdf.
        answer(chat, shadowOf(chat).getNextStartedActivityForResult(), media(MediaStore.Files.getContentUri("external"), file("report.pdf")));
        idle();
        assertEquals(3, list.getAdapter().getCount());
        // Item 0 is the voice note and item 1 the video.
        assertEquals("[视频]", ((Message) list.getAdapter().getItem(1)).getSummary());
        assertEquals("[文件]report.pdf", last(chat).getSummary());
        assertEquals(TIMMessageStatus.SendSucc, last(chat).getMessage().status());
        assertTrue(((TextView) bubble(chat)).getText().toString().startsWith("[文件] report.pdf"));
    }

    @Test
    public void incomingMessageShowsReopeningListsTheEarlierOnesWithTheDraftAndARevokedOneShowsAsRevoked() throws Exception {
        // The controller is kept so the test can destroy the screen and reopen it.
        ActivityController<ChatActivity> first = chat("peer_history");
        // Injects an incoming message from the peer as the IM server would deliver it.
        TIMManager.getInstance().receiveForTest("peer_history", new TextMessage("请问有什么可以帮您").getMessage());
        idle();
        assertTrue(Screens.show(first.get()).contains("请问有什么可以帮您"));
        type(first.get(), R.id.edt_input, "我想问");
        first.get().findViewById(R.id.tv_send).performClick();
        type(first.get(), R.id.edt_input, "还没写完");
        // Destroying the screen stores the unfinished input as the draft.
        first.pause().stop().destroy();

        ChatActivity again = chat("peer_history").get();
        List<String> texts = Screens.show(again);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("请问有什么可以帮您", "我想问")));
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.edt_input)).getText().toString());
        ((View) bubble(again).getParent()).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertTrue(Screens.show(again).contains("你撤回了一条消息"));
    }

    @Test
    public void loggingOutOfTheAppLogsOutOfChatAndTheChatEntriesThenAskToLogIn() throws Exception {
        signIn("13800000007");
        // Chats under the signed-in phone number, so the history belongs to that user.
        Activity before = chat("13800000007", "kefu_001").get();
        type(before, R.id.edt_input, "我是第一位用户");
        before.findViewById(R.id.tv_send).performClick();
        idle();
        Activity settings = Screens.open(new Intent(app(), SettingActivity.class));
        // Logging out of the app returns to the main screen.
        settings.findViewById(R.id.rl_out_login).performClick();
        Activity main = open(Screens.settle());
        assertEquals(MainActivity.class, main.getClass());
        // Logging out of the app also logs out of chat.
        assertEquals("", TIMManager.getInstance().getLoginUser());

        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.rl_contact_service).performClick();
        // Both chat entries now lead to the login screen instead of a chat.
        assertEquals(LoginActivity.class.getName(), Screens.settle().getComponent().getClassName());
        Activity doctors = Screens.open(new Intent(app(), DoctorListActivity.class));
        tap(firstRow(doctors, R.id.recyclerView).findViewById(R.id.tv_online));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Screens.settle().getComponent().getClassName());

        // another user on the device starts his own chat with the same peer; the first one's comes back
        assertFalse(Screens.show(chat("13800000008", "kefu_001").get()).contains("我是第一位用户"));
        assertTrue(Screens.show(chat("13800000007", "kefu_001").get()).contains("我是第一位用户"));
    }

    // the rules and error paths the jobs rest on

    @Test
    public void aRefusedChatAccountRequestAsksToLogInAndLeavesNoSpinner() throws Exception {
        signIn("13800000011");
        Activity main = Screens.open(new Intent(app(), MainActivity.class));
        main.findViewById(R.id.ll_mine).performClick();
        Screens.settle();
        // Swaps in a new server before the tap. The test expects the chat account request to be
        // refused, the login screen to open, and the load dialog read by reflection to be closed.
        mServer.stop();
        mServer = Backend.start();
        main.findViewById(R.id.rl_contact_service).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.settle().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ReflectionHelpers.<Dialog>getField(main, "mLoadDialog").isShowing());
    }

    @Test
    public void aMessageSentWhileLoggedOutOfChatIsMarkedFailedAndOffersNoRevoke() throws Exception {
        Activity chat = chatWith("peer_failed");
        // Logs out of chat while the chat screen stays open, so the next send fails.
        TIMManager.getInstance().logout(null);
        type(chat, R.id.edt_input, "在吗");
        chat.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals(TIMMessageStatus.SendFail, last(chat).getMessage().status());
        // The error icon lives on the row, two levels above the bubble.
        View row = (View) bubble(chat).getParent().getParent();
        assertTrue(row.findViewById(R.id.iv_send_error).isShown());
        ((View) bubble(chat).getParent()).performLongClick();
        // A failed message opens no menu on long click, so no dialog exists.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTooShortVoiceNoteARefusedGoodsACancelledPickerAndDeniedCameraSendNothing() throws Exception {
        Activity chat = chatWith("peer_nothing");
        chat.findViewById(R.id.btn_chat).performClick();
        // A down and an up with no time between them is too short to send.
        touch(chat.findViewById(R.id.tv_voice), MotionEvent.ACTION_DOWN, 10, 10);
        touch(chat.findViewById(R.id.tv_voice), MotionEvent.ACTION_UP, 10, 10);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());

        // The goods search is started again and its confirmation is declined with the negative
        // button.
        chat.findViewById(R.id.btn_good).performClick();
        ShadowActivity.IntentForResult search = shadowOf(chat).getNextStartedActivityForResult();
        Activity goods = open(search.intent);
        type(goods, R.id.et_keywords, "感冒");
        goods.findViewById(R.id.rl_right).performClick();
        tap(firstRow(goods, R.id.recyclerView));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining leaves the search open for another pick.
        assertFalse(goods.isFinishing());

        chat.findViewById(R.id.btn_file).performClick();
        // A cancelled file picker returns no data.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // With the camera denied, the video button requests the permission instead of recording.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        chat.findViewById(R.id.btn_video).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
        // Delivers the denial the way the system would.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机或录音权限", ShadowToast.getTextOfLatestToast());
        idle();
        // Nothing in this test may reach the message list.
        assertEquals(0, ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getCount());
    }

    @Test
    public void historyComesTwentyAtATimeFromTheTopAndAnEmptiedInputLeavesNoDraft() throws Exception {
        // Logs in as the same user chat("peer_paged") uses, so the injected messages land in that
        // user's history.
        LoginBusiness.loginIm("me_peer_paged", "sig", null);
        idle();
        for (int i = 1; i <= 25; i++) {
            TIMManager.getInstance().receiveForTest("peer_paged", new TextMessage("第" + i + "条").getMessage());
        }
        idle();
        ActivityController<ChatActivity> first = chat("peer_paged");
        ListView list = (ListView) first.get().findViewById(R.id.lv_chat);
        // Opening shows only the newest 20 of the 25: messages 6 to 25.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("第6条", ((Message) list.getAdapter().getItem(0)).getSummary());
        // Scrolls to the top and fires the list's own scroll listener, read by reflection, with an
        // idle state; that loads the remaining five older messages above.
        list.setSelection(0);
        idle();
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("第1条", ((Message) list.getAdapter().getItem(0)).getSummary());
        assertEquals("第25条", last(first.get()).getSummary());
        type(first.get(), R.id.edt_input, "草稿");
        first.pause().stop().destroy();

        ActivityController<ChatActivity> second = chat("peer_paged");
        EditText input = (EditText) second.get().findViewById(R.id.edt_input);
        assertEquals("草稿", input.getText().toString());
        // Emptying the input before leaving must delete the saved draft, so the next opening shows
        // an empty field.
        input.setText("");
        second.pause().stop().destroy();
        assertEquals("", ((EditText) chat("peer_paged").get().findViewById(R.id.edt_input)).getText().toString());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what the main thread has to do (the IM stand-in answers on it). */
    private static void idle() {
        // 500 ms of main-looper time covers the IM SDK's answers, which are posted to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Registers through the register screen, which logs into the app and into chat. */
    private void signIn(String phone) throws Exception {
        final Activity register = Screens.open(new Intent(app(), RegisterActivity.class));
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_get_code).performClick();
        // The get-code text stops being clickable once the countdown has started.
        Backend.await(() -> !register.findViewById(R.id.tv_get_code).isClickable());
        type(register, R.id.et_code, mServer.lastSmsCode(phone));
        type(register, R.id.et_psw, "123456");
        ((CheckBox) register.findViewById(R.id.check_agreement)).setChecked(true);
        register.findViewById(R.id.bt_register).performClick();
        // Registration is complete when the app has saved its logged-in flag.
        Backend.await(() -> PreferenceUtils.getBoolean(app(), "HAS_LOGIN"));
    }

    /** Logs into chat as the app does after its login, and opens the chat with peer. */
    private static Activity chatWith(String peer) throws Exception {
        return chat(peer).get();
    }

    /** The same, leaving the screen's lifecycle in the test's hands (leaving it saves the draft). */
    private static ActivityController<ChatActivity> chat(String peer) throws Exception {
        // The user id is "me_" followed by the peer, so each peer gets its own user.
        return chat("me_" + peer, peer);
    }

    /** Logs into chat as the user and opens the chat with peer. */
    private static ActivityController<ChatActivity> chat(String user, String peer) throws Exception {
        LoginBusiness.loginIm(user, "sig", null);
        idle();
        // navToChat needs an Activity to start from; a throwaway one serves, and the intent it
        // starts is read back from the application.
        ChatActivity.navToChat(Robolectric.buildActivity(Activity.class).get(), peer);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    /** Opens the started screen with its intent carried through a Parcel, as Android hands it over. */
    private static Activity open(Intent intent) throws Exception {
        // Writing the intent to a Parcel and reading it back only keeps extras that can be
        // parcelled, as on a device.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Screens.open(delivered);
    }

    /** Hands the screen the result the other one finished with, as Android does. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult started, Activity callee) {
        // Runs the callee's pending work so its finish and result are in place before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Hands the screen what another app picked, by its content: address. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult started, Uri picked) {
        // The picked item is passed as the intent's data with RESULT_OK.
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The first row of a list once the backend's answer has filled it. */
    private static View firstRow(Activity activity, int id) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        // The list stays empty until the backend's answer arrives and is bound.
        Backend.await(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The newest message of the chat's list. */
    private static Message last(Activity chat) {
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        // Reads the adapter's last item; an empty list has no last message.
        return (Message) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    /** What the newest row shows in its bubble. */
    private static View bubble(Activity chat) {
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        // The last visible child is taken as the newest row.
        View row = list.getChildAt(list.getChildCount() - 1);
        // Own messages sit in the right container and received ones in the left; the bubble is
        // that container's first child.
        return ((ViewGroup) row.findViewById(last(chat).isSelf() ? R.id.rl_right_message : R.id.rl_left_message)).getChildAt(0);
    }

    private static int level(Object image) {
        // The image is taken to be the message's first element.
        return ((TIMImageElem) ((Message) image).getMessage().getElement(0)).getLevel();
    }

    /** A finger down and up on the middle of the view, through its window. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the view's centre, dispatched to the root view so hit testing
        // picks the target.
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        touch(view.getRootView(), MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    private static void touch(View target, int action, float x, float y) {
        // The event's down time and event time are the same instant.
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A 200 x 100 picture (or a file of that content) in the app's files. */
    private static String file(String name) throws Exception {
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file made here holds a 200 x 100 PNG, whatever its name says.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Puts the file into the device's media store through the ContentResolver; its content: address. */
    private static Uri media(Uri collection, String path) throws Exception {
        // The provider is registered once per application, not once per call.
        if (sMediaFor != app()) {
            sMediaFor = app();
            Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        Uri uri = app().getContentResolver().insert(collection, values);
        shadowOf(app().getContentResolver()).registerInputStream(uri, new FileInputStream(path));
        return uri;
    }

    /** The device's media store: rows put in through the ContentResolver, the newest first. */
    public static class MediaProvider extends ContentProvider {

        /**
         * Parallel lists: position i holds the row with id i + 1.
         */
        private final List<Uri> mCollections = new ArrayList<>();
        private final List<String> mPaths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            mCollections.add(uri);
            mPaths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The id is the list size after the add, so ids start at 1 and follow insertion order.
            return ContentUris.withAppendedId(uri, mPaths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks from the highest id down, so rows come out newest first.
            for (int id = mPaths.size(); id > 0; id--) {
                Uri collection = mCollections.get(id - 1);
                // Matches both a whole collection address and the address of one row in it.
                if (uri.equals(collection) || uri.equals(ContentUris.withAppendedId(collection, id))) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < row.length; i++) {
                        // Fills _ID with the row id and DISPLAY_NAME with the file's name; every
                        // other requested column gets the file path.
                        row[i] = BaseColumns._ID.equals(projection[i]) ? id : OpenableColumns.DISPLAY_NAME.equals(projection[i])
                                ? new File(mPaths.get(id - 1)).getName() : mPaths.get(id - 1);
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given for any address.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows are never deleted.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Rows are never changed.
            return 0;
        }
    }

    @Test
    public void aPhotoTickedScrolledAwayAndBackIsSentOnceAndShowsUprightFullScreen() throws Exception {
        // A 200 x 100 JPEG tagged as rotated 270 degrees, so shown upright it is taller than wide.
        String turned = new File(app().getFilesDir(), "turned.jpg").getPath();
        try (FileOutputStream out = new FileOutputStream(turned)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(turned);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        String other = file("other.png");
        // Forty-one other pictures go in first and the turned one last, making it the newest and
        // the first cell of the grid.
        for (int i = 0; i < 41; i++) {
            media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, other);
        }
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, turned);
        Activity chat = chatWith("peer_turned");
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        Activity gallery = open(pick.intent);
        GridView grid = (GridView) gallery.findViewById(R.id.rv_pic_list);
        ((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_imageview)).setChecked(true);
        // Scrolling to the end and back lets the grid reuse the first cell's view; the tick must
        // still be on that picture afterwards.
        grid.setSelection(41);
        idle();
        grid.setSelection(0);
        idle();
        gallery.findViewById(R.id.tv_send).performClick();
        answer(chat, pick, gallery);
        idle();
        // Exactly one message is sent, so the tick neither got lost nor doubled.
        assertEquals(1, ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getCount());
        bubble(chat).performClick();
        Drawable photo = ((ImageView) open(Screens.settle()).findViewById(R.id.image)).getDrawable();
        // Taller than wide means the EXIF rotation was applied when showing the picture.
        assertTrue(photo.getIntrinsicHeight() > photo.getIntrinsicWidth());
    }
}
