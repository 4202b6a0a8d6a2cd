/*
 * Builds the chat input bar: a text box with send and add buttons, a hold-to-talk voice button, an
 * emoji panel paged by a horizontal tab strip, and a panel of attachment actions. onCreateView
 * reads two flags from args and looks up and wires the views. It then passes the panels, the
 * toggle buttons, the content view and the target EditText to an EmotionKeyboard. Every user
 * action ends in a call on the ChatView given to setChatView, so that must be set before the first
 * tap. The selected emoji tab is kept both in CurrentPosition and in preferences under
 * CURRENT_POSITION_FLAG, and the tab click handler reads the old value from preferences.
 */
package com.pelrovan.sy.im.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.im.adapters.HorizontalRecyclerviewAdapter;
import com.pelrovan.sy.im.adapters.NoHorizontalScrollerVPAdapter;
import com.pelrovan.sy.im.helper.EmotionKeyboard;
import com.pelrovan.sy.im.helper.EmotionUtils;
import com.pelrovan.sy.im.helper.FragmentFactory;
import com.pelrovan.sy.im.helper.GlobalOnItemClickManagerUtils;
import com.pelrovan.sy.im.model.ImageModel;
import com.pelrovan.sy.im.view.ChatView;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.NoHorizontalScrollerViewPager;

import java.util.ArrayList;
import java.util.List;

public class EmotionMainFragment extends BaseFragmentEmotion implements View.OnClickListener{

    /**
     * Argument key read in onCreateView; when its value is false, emotes go into the EditText
     * given through bindToContentView instead of the bar's own box.
     */
    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";
    public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn";

    private EditText bar_edit_text;
    private ImageView bar_image_add_btn;

    private RecyclerView mRvFileLayout;
    private ImageView mIvAddBtn;
    private TextView mTvSend;

    private RecyclerView recyclerview_horizontal;
    /**
     * True from the finger going down on the voice button until it lifts or the gesture is
     * cancelled; updateVoiceView reads it to pick the label and the ChatView call.
     */
    private boolean isHoldVoiceBtn;

    private HorizontalRecyclerviewAdapter horizontalRecyclerviewAdapter ;
    private NoHorizontalScrollerViewPager viewPager;
    private EmotionKeyboard mEmotionKeyboard;
    private View contentView;
    /**
     * Preference key for the selected tab index; it must match the tab marked selected in the
     * adapter's list, because the click handler deselects whatever index is stored here.
     */
    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";
    private int CurrentPosition = 0;
    // 是否与底部编辑栏绑定
    private boolean isBindToBarEditText = true; // 默认绑定
    // 是否隐藏工具栏的输入框
    private boolean isHidenBarEditTextAndBtn = false;
    /**
     * Pages for the emoji ViewPager, filled by replaceFragment; its size sets how many tab icons
     * initDatas creates.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private ImageView mIvBtnChat;
    private TextView mTvVoice;

    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    /**
     * Starts as NONE so the first switchInput call, with either TEXT or VOICE, always takes
     * effect.
     */
    private InputMode inputMode = InputMode.NONE;
    private ChatView chatView;
    /**
     * True while the text box is the active input; it picks the btn_chat branch and is flipped
     * after each btn_chat tap.
     */
    private boolean isInputText = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_emotion , container, false);
        // Both flags are read before initView, because initView uses isHidenBarEditTextAndBtn to
        // set the text box's visibility.
        isHidenBarEditTextAndBtn = args.getBoolean(HIDE_BAR_EDITTEXT_AND_BTN);
        isBindToBarEditText = args.getBoolean(BIND_TO_EDITTEXT);
        initView(rootView);

        // When isBindToBarEditText is false, contentView is cast to EditText, so bindToContentView
        // must have been given an EditText before this view is created.
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(rootView.findViewById(R.id.ll_emotion_layout))//绑定表情面板
                .setFileView(rootView.findViewById(R.id.ll_file_layout))
                .bindToContent(contentView)// 绑定内容view
                .bindToEditText(
                        !isBindToBarEditText ? (EditText) contentView : (EditText) rootView.findViewById(
                                R.id.edt_input))// 判断绑定那种EditView
                .bindToEmotionButton(rootView.findViewById(R.id.btn_emoticon))// 绑定表情按钮
                .bindToFileButton(rootView.findViewById(R.id.btn_add))
                .build();

        // initListener and initDatas run after initView, because they use the views it looked up.
        initListener();
        initDatas();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        if (isBindToBarEditText) {
            // 需要绑定工具的editText，这样才可以将表情插入到当前的输入框中
            globalOnItemClickManager.attachToEditText(bar_edit_text);
        } else {
            // 如果不绑定工具栏的输入框，则需要将传入进来的输入框给绑定【即文本内容在传入的EditText中显示】
            globalOnItemClickManager.attachToEditText((EditText) contentView);
            mEmotionKeyboard.bindToEditText((EditText) contentView);
        }

        return rootView;
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Registers this fragment as click listener on five attachment buttons; initListener adds
     * btn_chat and tv_send, so onClick handles seven ids in all.
     */
    protected void initView(View rootView) {
        viewPager = (NoHorizontalScrollerViewPager) rootView.findViewById(R.id.vp_emotionview_layout);
        recyclerview_horizontal = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal);
        mIvBtnChat = (ImageView)rootView.findViewById(R.id.btn_chat);
        mTvVoice = (TextView)rootView.findViewById(R.id.tv_voice);
        bar_edit_text = (EditText) rootView.findViewById(R.id.edt_input);
        LinearLayout btn_image = (LinearLayout)rootView.findViewById(R.id.btn_image);
        LinearLayout btn_good = (LinearLayout)rootView.findViewById(R.id.btn_good);
        LinearLayout btn_video = (LinearLayout)rootView.findViewById(R.id.btn_video);
        LinearLayout btn_file = (LinearLayout)rootView.findViewById(R.id.btn_file);
        btn_image.setOnClickListener(this);
        btn_good.setOnClickListener(this);
        btn_video.setOnClickListener(this);
        btn_file.setOnClickListener(this);
        rootView.findViewById(R.id.btn_photo).setOnClickListener(this);
        if (isHidenBarEditTextAndBtn) {
            bar_edit_text.setVisibility(View.GONE);
        }else{
            bar_edit_text.setVisibility(View.VISIBLE);
        }
        mTvSend = (TextView)rootView.findViewById(R.id.tv_send);
        mIvAddBtn = (ImageView)rootView.findViewById(R.id.btn_add);
    }

    protected void initListener() {
        mIvBtnChat.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        // Send and add share one slot: any text shows send and hides add. An empty box, for
        // example after send clears it, brings add back.
        bar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.eCut("textCount = "+s.length());
                if(s.length() > 0){
                    mTvSend.setVisibility(View.VISIBLE);
                    mIvAddBtn.setVisibility(View.GONE);
                }else{
                    mTvSend.setVisibility(View.GONE);
                    mIvAddBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Utils.eCut("afterCount = "+s.length());
            }
        });
        mTvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for every action keeps the button receiving the later up and
                // cancel events of the same gesture.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isHoldVoiceBtn = true;
                        updateVoiceView();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 手指上滑到按钮外松开（或手势被取消）时不发送
                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getY() < 0) {
                            chatView.cancelSendVoice();
                        }
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * When held, shows the release prompt and starts recording through ChatView; otherwise shows
     * the press prompt and ends it.
     */
    private void updateVoiceView() {
        if(isHoldVoiceBtn){
            mTvVoice.setText(getResources().getString(R.string.chat_release_send));
            chatView.startSendVoice();
        }else{
            mTvVoice.setText(getResources().getString(R.string.chat_press_talk));
            chatView.endSendVoice();
        }
    }

    public void updateFileBtn() {
        mIvAddBtn.setBackgroundResource(R.mipmap.icon_add);
    }

    /**
     * Creates one tab model per page. Index 0 gets the emotion icon and starts selected; each
     * later index gets the plus icon and the flag "其他笑脸" followed by its index. With the eight
     * pages from replaceFragment, that gives tabs 0 to 7.
     */
    protected void initDatas() {
        replaceFragment();
        List<ImageModel> list = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            if(i == 0) {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.drawable.ic_emotion) ;
                imageModel.flag = "经典笑脸";
                imageModel.isSelected = true;
                list.add(imageModel);
            } else {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.drawable.ic_plus);
                imageModel.flag = "其他笑脸" + i;
                imageModel.isSelected = false;
                list.add(imageModel);
            }
        }

        // Stores 0 so the saved position matches the tab marked selected above, since the click
        // handler reads the old selection from preferences.
        CurrentPosition = 0;
        PreferenceUtils.putInt(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
        horizontalRecyclerviewAdapter = new HorizontalRecyclerviewAdapter(getActivity(), list);
        recyclerview_horizontal.setHasFixedSize(true);
        recyclerview_horizontal.setAdapter(horizontalRecyclerviewAdapter);
        // A one-span GridLayoutManager in horizontal orientation lays the tabs out in a single
        // scrolling row.
        recyclerview_horizontal.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        horizontalRecyclerviewAdapter.setOnClickItemListener(new HorizontalRecyclerviewAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<ImageModel> datas) {
                // Example: with tab 0 selected, tapping tab 3 reads 0 and clears its flag, selects
                // 3, stores 3, redraws rows 0 and 3, and shows page 3 without a scroll animation.
                int oldPosition = PreferenceUtils.getInt(getActivity(), CURRENT_POSITION_FLAG,0);
                datas.get(oldPosition).isSelected = false;
                CurrentPosition = position;
                datas.get(CurrentPosition).isSelected = true;
                PreferenceUtils.putInt(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(oldPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(CurrentPosition);
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View view, int position, List<ImageModel> datas) {

            }
        });
    }

    /**
     * Page 0 is the classic emotion fragment from the factory, cast to EmotiomComplateFragment.
     * Seven Fragment1 pages follow, each given an "Interge" string from "Fragment-0" to
     * "Fragment-6", for eight pages in total.
     */
    private void  replaceFragment() {
        EmotiomComplateFragment complateFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(EmotionUtils.EMOTION_CLASSIC_TYPE);
        fragments.add(complateFragment);
        for (int i = 0; i < 7; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("Interge", "Fragment-" + i);
            Fragment1 fragment = Fragment1.newInstance(Fragment1.class, bundle);
            fragments.add(fragment);
        }

        // The adapter gets the activity's FragmentManager rather than this fragment's child
        // manager.
        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }


    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }

    public void hideKeyBoard() {
        mEmotionKeyboard.hideKeyBoard();
    }

    @Override
    public void onClick(View view) {
        // The hosting context is cast to Activity because the permission helpers call
        // checkSelfPermission and requestPermissions on it.
        final Activity context = (Activity)getContext();
        switch (view.getId()){
            case R.id.btn_chat:
                // In text mode a tap shows icon_chat and switches to voice; in voice mode it shows
                // ic_voice and switches back. isInputText is flipped only after the switch.
                if(isInputText){
                    mIvBtnChat.setImageResource(R.mipmap.icon_chat);
                    switchInput(InputMode.VOICE);
                }else{
                    mIvBtnChat.setImageResource(R.mipmap.ic_voice);
                    switchInput(InputMode.TEXT);
                }
                isInputText = !isInputText;
                break;
            case R.id.btn_image:
                chatView.sendImage();
                break;
            case R.id.btn_photo:
                // requestCamera returns false after it asks for the permission, so no photo is
                // taken on that tap, and the user must tap again once access is granted.
                if(requestCamera(context)){
                    chatView.sendPhoto();
                }
                break;
            case R.id.btn_good:
                ActivityJumpUtils.jumpToSearchGoodActivity(getActivity());
                break;
            case R.id.btn_video: {
                FragmentActivity fragmentActivity = (FragmentActivity) getContext();
                // Video needs the camera and microphone permissions and API 21 or higher; when the
                // permissions are granted but the API level is lower, a toast is shown instead.
                if(requestVideo(fragmentActivity)){
                    if(requestRtmp()){
                        chatView.videoAction();
                    }else{
                        Global.showToast("系统版本太低");
                    }
                }
                break;
            }
            case R.id.btn_file:
                chatView.sendFile();
                break;
            case R.id.tv_send:
                // The text is handed over before the box is cleared; clearing it fires the
                // watcher, which swaps send back to add.
                chatView.sendText(bar_edit_text.getText());
                bar_edit_text.setText("");
                break;
        }
    }
    /**
     * Does nothing when the requested mode is already current, so repeated calls do not reset
     * visibility.
     */
    private void switchInput(InputMode inputMode) {
        if(inputMode != this.inputMode) {
            this.inputMode = inputMode;
            switch (inputMode){
                case TEXT:
                    bar_edit_text.setVisibility(View.VISIBLE);
                    mTvVoice.setVisibility(View.GONE);
                    break;
                case VOICE:
                    bar_edit_text.setVisibility(View.GONE);
                    mTvVoice.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
    /**
     * Below API 23 no runtime check is made and true is returned. From API 23, true is returned
     * only if CAMERA is already granted; otherwise the permission is requested with code 100 and
     * false is returned. The answer to that request is not handled here.
     */
    private boolean requestCamera(Activity context) {
        boolean result = false;
        if(afterM()) {
            int hasWriteCameraPermission = context.checkSelfPermission(Manifest.permission.CAMERA);
            if (hasWriteCameraPermission != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                return result;
            }
        }
        return true;
    }
    private boolean requestRtmp() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    /**
     * Gathers each missing permission from CAMERA and RECORD_AUDIO into a single request with code
     * 100 and returns false. It returns true when both are already granted, or when the API level
     * is below 23.
     */
    private boolean requestVideo(Activity context) {
        boolean result = true;
        if(afterM()) {
            List<String> permissions = new ArrayList<String>();
            if (context.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                context.requestPermissions(permissions.toArray(new String[permissions.size()]),
                        REQUEST_CODE_ASK_PERMISSIONS);
                result = false;
            }else {
                int hasWriteCameraPermission = context.checkSelfPermission(Manifest.permission.CAMERA);
                if (hasWriteCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    context.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                    return false;
                }
            }
        }
        return result;
    }
    /**
     * True from API 23, the level at which runtime permission checks apply.
     */
    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    /**
     * NONE is only the starting value of inputMode; switchInput is called only with TEXT or VOICE.
     */
    public enum InputMode {
        TEXT, VOICE, NONE
    }
}
