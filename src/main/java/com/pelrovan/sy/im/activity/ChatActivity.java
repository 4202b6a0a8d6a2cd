/*
 * Runs a one-to-one chat: a ChatPresenter, built in initView and started on the first onStart,
 * delivers messages through the ChatView callbacks, which edit mMessageList and refresh the
 * ChatAdapter built on that list. Scrolling to the top asks the presenter for older messages.
 * EmotionMainFragment, the input bar, calls back here for each send action. Voice is recorded here
 * between the start and end callbacks, while the image, camera, video and file pickers return
 * through onActivityResult, where each result becomes a message sent through the presenter.
 */
package com.pelrovan.sy.im.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.im.adapters.ChatAdapter;
import com.pelrovan.sy.im.fragment.EmotionMainFragment;
import com.pelrovan.sy.im.helper.FileUtil;
import com.pelrovan.sy.im.model.CustomMessage;
import com.pelrovan.sy.im.model.FileMessage;
import com.pelrovan.sy.im.model.GoodLinkMessage;
import com.pelrovan.sy.im.model.ImageInfo;
import com.pelrovan.sy.im.model.ImageMessage;
import com.pelrovan.sy.im.model.Message;
import com.pelrovan.sy.im.model.MessageFactory;
import com.pelrovan.sy.im.model.TextMessage;
import com.pelrovan.sy.im.model.VideoMessage;
import com.pelrovan.sy.im.model.VoiceMessage;
import com.pelrovan.sy.im.presenter.ChatPresenter;
import com.pelrovan.sy.im.view.ChatView;
import com.pelrovan.sy.modle.GoodsDetailsInfo;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.view.TitleView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面：消息列表（新的在下面，滑到顶加载更早的），从商品页进来时顶部带商品卡片，
 * 底部是输入栏（EmotionMainFragment：文字表情、语音、图片、商品、视频、文件）
 */
public class ChatActivity extends BaseActivity implements ChatView {

    /**
     * The intent extra key for the peer's identifier, which is used both as the screen title and
     * as the conversation peer.
     */
    private static final String IDENTIFY = "identify";
    /**
     * 商品卡片的 JSON：{commodityName, productPrice, mainPicture}
     */
    private static final String GOOD_DATA = "goodData";
    private static final int IMAGE_STORE = 200;
    private static final int IMAGE_PHOTO = 300;
    private static final int VIDEO_RECORD = 500;
    private static final int SEARCH_GOOD = 600;
    private static final int FILE_CODE = 800;
    /**
     * EmotionMainFragment 申请相机、录音权限用的请求码，录音也用它
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    private ListView mLvChat;
    private View mLlVoiceSending;
    private EmotionMainFragment mEmotionMainFragment;
    private ChatAdapter mAdapter;
    /**
     * The adapter renders this list, so each change must be followed by notifyDataSetChanged;
     * index 0 holds the oldest loaded message and the end holds the newest.
     */
    private List<Message> mMessageList = new ArrayList<>();
    private ChatPresenter mPresenter;
    /**
     * Guards onStart so the presenter starts only the first time, not every time the user returns
     * to the screen.
     */
    private boolean mIsStarted;
    /**
     * Non-null only while a recording is in progress; stopRecord releases and clears it.
     */
    private MediaRecorder mRecorder;
    private String mVoicePath;
    private long mVoiceStartTime;

    public static void navToChat(Context context, String identify) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IDENTIFY, identify);
        context.startActivity(intent);
    }

    /**
     * 带上商品：聊天列表顶部显示它的卡片，点发送把商品链接发给对方
     */
    public static void navToChat(Context context, String identify, GoodsDetailsInfo info) {
        List<String> photos = info.getPhotos();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IDENTIFY, identify);
        // The first photo, if there is one, becomes the card picture; a null or empty photo list
        // gives an empty picture string.
        intent.putExtra(GOOD_DATA, goodJson(info.getCommodityName(), info.getProductPrice(),
                photos == null || photos.isEmpty() ? "" : photos.get(0)).toString());
        context.startActivity(intent);
    }

    /**
     * Builds the goods JSON shared by the card extra and the goods message, with the price
     * formatted by DoubleUtils before it is stored. Any JSONException is rethrown as an
     * IllegalArgumentException, so callers need no handling.
     */
    private static JSONObject goodJson(String name, double price, String picture) {
        JSONObject json = new JSONObject();
        try {
            json.put("commodityName", name);
            json.put("productPrice", DoubleUtils.format(price));
            json.put("mainPicture", picture);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        String identify = getIntent().getStringExtra(IDENTIFY);
        ((TitleView) findViewById(R.id.titleView)).setTitle(identify);
        mLvChat = (ListView) findViewById(R.id.lv_chat);
        mLlVoiceSending = findViewById(R.id.ll_voice_sending);
        // C2C makes this a one-to-one conversation with the peer named in the intent.
        mPresenter = new ChatPresenter(this, identify, TIMConversationType.C2C);
        mAdapter = new ChatAdapter(this, mMessageList);
        String goodData = getIntent().getStringExtra(GOOD_DATA);
        // The adapter gets a goods link message, built from the JSON and the presenter, only when
        // the goods extra is present.
        if (goodData != null) {
            mAdapter.setGoodLinkMessage(new GoodLinkMessage(goodData, mPresenter));
        }
        mLvChat.setAdapter(mAdapter);

        // 输入栏：表情插到它自己的输入框里；切换面板时锁住列表那一块（带权重的父布局）的高度
        Bundle bundle = new Bundle();
        bundle.putBoolean(EmotionMainFragment.BIND_TO_EDITTEXT, true);
        bundle.putBoolean(EmotionMainFragment.HIDE_BAR_EDITTEXT_AND_BTN, false);
        mEmotionMainFragment = EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        mEmotionMainFragment.bindToContentView((View) mLvChat.getParent());
        mEmotionMainFragment.setChatView(this);
        // commit is asynchronous, so the fragment's input box does not exist yet when initView
        // returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_emotionview_main, mEmotionMainFragment).commit();
    }

    @Override
    protected void setListener() {
        mLvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the keyboard; returning false still lets the list scroll
                // and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEmotionMainFragment.hideKeyBoard();
                }
                return false;
            }
        });
        // 滑到顶时取更早的消息
        mLvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the first row visible and hands the oldest
                // loaded message to the presenter as the anchor; an empty list has no anchor, so
                // it is skipped.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !mMessageList.isEmpty()) {
                    mPresenter.getMessage(mMessageList.get(0).getMessage());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mAdapter.setOnMessageLongClickListener(new ChatAdapter.OnMessageLongClickListener() {
            @Override
            public void onMessageLongClick(final Message message) {
                final List<String> items = new ArrayList<>();
                // Save is offered for image, video and file messages, and revoke only for the
                // user's own messages that were sent successfully; with neither, no menu appears.
                if (message instanceof ImageMessage || message instanceof VideoMessage || message instanceof FileMessage) {
                    items.add("保存");
                }
                if (message.isSelf() && message.getMessage().status() == TIMMessageStatus.SendSucc) {
                    items.add("撤回");
                }
                if (items.isEmpty()) {
                    return;
                }
                new AlertDialog.Builder(ChatActivity.this)
                        .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The choice is read back from the item text, because revoke's
                                // position shifts when save is absent; any item other than save
                                // means revoke.
                                if ("保存".equals(items.get(which))) {
                                    message.save();
                                } else {
                                    mPresenter.revokeMessage(message.getMessage());
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * 输入栏的输入框在 EmotionMainFragment 的界面里，它在 super.onStart 里才建好，
     * 所以到这里才取消息和草稿（草稿要放进输入框）
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mIsStarted) {
            mIsStarted = true;
            mPresenter.start();
        }
    }

    /**
     * 离开时输入框里没发的内容存为草稿（空的清掉草稿），消息都设为已读
     */
    @Override
    protected void onPause() {
        super.onPause();
        EditText input = getInput();
        if (input != null && input.getText().length() > 0) {
            mPresenter.saveDraft(new TextMessage(input.getText()).getMessage());
        } else {
            mPresenter.saveDraft(null);
        }
        mPresenter.readMessages();
    }

    @Override
    protected void onDestroy() {
        mPresenter.stop();
        stopRecord();
        super.onDestroy();
    }

    /**
     * 有表情或更多面板开着时先收起面板
     */
    @Override
    public void onBackPressed() {
        // A true result means the fragment used the press to close a panel, so the activity stays
        // open.
        if (!mEmotionMainFragment.isInterceptBackPress()) {
            super.onBackPressed();
        }
    }

    private EditText getInput() {
        // The input box lives in EmotionMainFragment's layout but is found through the activity's
        // view tree; it is null until that fragment's view exists.
        return (EditText) findViewById(R.id.edt_input);
    }

    @Override
    public void showMessage(TIMMessage message) {
        // A null message only refreshes the list and scrolls to the last row.
        if (message != null) {
            mMessageList.add(MessageFactory.getMessage(message));
        }
        mAdapter.notifyDataSetChanged();
        mLvChat.setSelection(mAdapter.getCount() - 1);
    }

    /**
     * 历史消息新的在前，逐条插到列表最前面；插入后停在原来最上面那条
     */
    @Override
    public void showMessage(List<TIMMessage> messageList) {
        // Each message is inserted at index 0, so a batch given newest first ends up oldest first,
        // matching the display order.
        for (TIMMessage message : messageList) {
            mMessageList.add(0, MessageFactory.getMessage(message));
        }
        mAdapter.notifyDataSetChanged();
        // Example: with 20 rows shown, 10 older messages arrive and the list grows to 30; with an
        // adapter count of 30 the selection is 30 - 30 + 10 = 10, the row that was on top before.
        // Any rows the adapter shows beyond the list shift this position by the same amount.
        mLvChat.setSelection(mAdapter.getCount() - mMessageList.size() + messageList.size());
    }

    /**
     * 撤回的消息状态已变，列表按状态显示成撤回提示
     */
    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearAllMessage() {
        mMessageList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        EditText input = getInput();
        // The draft elements are converted to text and appended after anything already typed, and
        // the cursor then moves to the end.
        input.getText().append(TextMessage.getString(draft.getElems(), this));
        input.setSelection(input.getText().length());
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        // Nothing is removed from the list; it is refreshed and a toast is shown.
        mAdapter.notifyDataSetChanged();
        showToast("发送失败");
    }

    /**
     * 对方正在输入的提示，这里没有
     */
    @Override
    public void sending() {
    }

    /**
     * 按住说话：录到缓存目录，松开时发送
     */
    @Override
    public void startSendVoice() {
        // On Android 6.0 and later, a missing microphone permission triggers a request and ends
        // this press; recording starts only on a later press once the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        // Each recording gets a new time-stamped AMR file in the cache directory.
        mVoicePath = FileUtil.getCacheFilePath("voice_" + System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        // prepare or start can throw; the recorder is then released and cleared, so endSendVoice
        // and stopRecord see no recording.
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoicePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            showToast("录音失败");
            return;
        }
        mVoiceStartTime = SystemClock.elapsedRealtime();
        mLlVoiceSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void endSendVoice() {
        // No recorder means the start failed or was blocked by the permission request, so nothing
        // is sent.
        if (mRecorder == null) {
            return;
        }
        boolean recorded = stopRecord();
        // Whole seconds, truncated: 1.9 s gives 1 and is sent, while 0.8 s gives 0 and is rejected
        // as too short.
        long seconds = (SystemClock.elapsedRealtime() - mVoiceStartTime) / 1000;
        if (!recorded || seconds < 1) {
            showToast("说话时间太短");
            return;
        }
        mPresenter.sendMessage(new VoiceMessage(seconds, mVoicePath).getMessage());
    }

    @Override
    public void cancelSendVoice() {
        stopRecord();
    }

    /**
     * 停止录音并收起提示，录到了内容返回 true
     */
    private boolean stopRecord() {
        mLlVoiceSending.setVisibility(View.GONE);
        if (mRecorder == null) {
            return false;
        }
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 没录到任何内容时 stop 会抛出
            recorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        return recorded;
    }

    @Override
    public void sendText(Editable editable) {
        mPresenter.sendMessage(new TextMessage(editable).getMessage());
    }

    @Override
    public void sendImage() {
        ActivityJumpUtils.skipToImageResActivity(this, IMAGE_STORE);
    }

    @Override
    public void sendPhoto() {
        // No output file is given to the camera, so the photo comes back as a bitmap in the result
        // and is handled under IMAGE_PHOTO.
        startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), IMAGE_PHOTO);
    }

    @Override
    public void sendFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is allowed, and CATEGORY_OPENABLE limits the choices to content that can
        // be opened as a stream, which getFilePath needs.
        startForResult(intent, FILE_CODE);
    }

    @Override
    public void videoAction() {
        startForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_RECORD);
    }

    /**
     * 发送文件
     */
    @Override
    public void transform(String filePath) {
        mPresenter.sendMessage(new FileMessage(filePath).getMessage());
    }

    @Override
    public void sendVideo(String filePath) {
        mPresenter.sendMessage(new VideoMessage(filePath).getMessage());
    }

    private void startForResult(Intent intent, int requestCode) {
        // With no app able to handle the intent, startActivityForResult throws
        // ActivityNotFoundException, which would otherwise end the screen.
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The goods result is checked before the RESULT_OK filter because it arrives with result
        // code 700, not RESULT_OK.
        if (requestCode == SEARCH_GOOD && resultCode == 700 && data != null) {
            // 商品搜索页已问过"是否发送该商品?"
            GoodsInfo.ListBean good = (GoodsInfo.ListBean) data.getSerializableExtra("INFO");
            // The chosen good becomes a custom GOODINFO message with the same JSON fields as the
            // goods card, and its description is set to "good".
            Message message = new CustomMessage(CustomMessage.Type.GOODINFO,
                    goodJson(good.getCommodityName(), good.getProductPrice(), good.getMainPicture()));
            message.setDesc("good");
            mPresenter.sendMessage(message.getMessage());
            return;
        }
        // Every other request needs RESULT_OK with data; cancels and empty returns stop here.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case IMAGE_STORE:
                List<ImageInfo> images = (List<ImageInfo>) data.getSerializableExtra("IMAGES");
                // Each picked image is sent as its own message, carrying the isOri value from the
                // picker.
                for (ImageInfo image : images) {
                    mPresenter.sendMessage(new ImageMessage(image.getPath(), image.isOri()).getMessage());
                }
                break;
            case IMAGE_PHOTO:
                // 相机没给输出文件时在 "data" 里返回照片
                Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (photo != null) {
                    // The bitmap is written as a JPEG at quality 90 to a time-stamped cache file,
                    // and that file is sent with true as the second ImageMessage argument.
                    String path = FileUtil.getCacheFilePath("photo_" + System.currentTimeMillis() + ".jpg");
                    try {
                        FileOutputStream out = new FileOutputStream(path);
                        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        mPresenter.sendMessage(new ImageMessage(path, true).getMessage());
                    } catch (IOException e) {
                        showToast("照片保存失败");
                    }
                }
                break;
            case VIDEO_RECORD:
                if (data.getData() != null) {
                    // The video uri is turned into a file path, with content uris copied into the
                    // cache; a null path means the failure toast has already been shown.
                    String path = getFilePath(data.getData());
                    if (path != null) {
                        sendVideo(path);
                    }
                }
                break;
            case FILE_CODE:
                if (data.getData() != null) {
                    String path = getFilePath(data.getData());
                    if (path != null) {
                        transform(path);
                    }
                }
                break;
        }
    }

    /**
     * file: 地址直接用它的路径；content: 地址按原名复制到缓存目录。失败时返回 null
     */
    private String getFilePath(Uri uri) {
        // Example: a file uri returns its path at once; a content uri named report.pdf is copied
        // to the cache as report.pdf, and one with no name is copied as file_ followed by the
        // current milliseconds.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "file_" + System.currentTimeMillis();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        String path = FileUtil.getCacheFilePath(name);
        try {
            if (!FileUtil.copy(getContentResolver().openInputStream(uri), new File(path))) {
                showToast("文件读取失败");
                return null;
            }
        } catch (IOException e) {
            showToast("文件读取失败");
            return null;
        }
        return path;
    }

    /**
     * 视频要的相机、录音权限没给时提示（给了之后再点一次）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is handled; the first denied permission shows a single toast and
        // ends the loop.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    showToast("没有相机或录音权限");
                    return;
                }
            }
        }
    }
}
