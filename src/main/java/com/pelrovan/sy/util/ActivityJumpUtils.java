/*
 * Static helpers that each build an explicit Intent for one screen of the app, attach the extras
 * that screen reads, and start it from the caller's Context or Activity. Calls that expect an
 * answer use startActivityForResult with one of the request codes declared at the top, so the
 * caller's onActivityResult must switch on the same constants; the other calls start the screen
 * without waiting for a result. Extra keys are plain string literals, so a target screen finds a
 * value only if it reads the same spelling with the same value type. No state is kept between
 * calls.
 */
package com.pelrovan.sy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.pelrovan.sy.MainActivity;
import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.AddDebitActivity;
import com.pelrovan.sy.activity.AddShoppingCarActivity;
import com.pelrovan.sy.activity.AllEvaluateActivity;
import com.pelrovan.sy.activity.ChoiceAddressActivity;
import com.pelrovan.sy.activity.ConfirmOrderActivity;
import com.pelrovan.sy.activity.DebitNoteActivity;
import com.pelrovan.sy.activity.DoctorListActivity;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.activity.GoodsListActivity;
import com.pelrovan.sy.activity.MedicineZiZhiActivity;
import com.pelrovan.sy.activity.RichTextActivity;
import com.pelrovan.sy.activity.SearchActivity;
import com.pelrovan.sy.activity.SearchGoodActivity;
import com.pelrovan.sy.activity.StoreActivity;
import com.pelrovan.sy.activity.TeachActivity;
import com.pelrovan.sy.activity.UserMsgActivity;
import com.pelrovan.sy.activity.login.ForgetPayPswActivity;
import com.pelrovan.sy.activity.login.ForgetPswActivity;
import com.pelrovan.sy.activity.login.LoginActivity;
import com.pelrovan.sy.activity.login.RegisterActivity;
import com.pelrovan.sy.activity.login.WebViewActivity;
import com.pelrovan.sy.activity.mine.AddAddressActivity;
import com.pelrovan.sy.activity.mine.AddFamilyMembersActivity;
import com.pelrovan.sy.activity.mine.AddressSearchActivity;
import com.pelrovan.sy.activity.mine.AddressSelectActivity;
import com.pelrovan.sy.activity.mine.CouponsListActivity;
import com.pelrovan.sy.activity.mine.EditNameActivity;
import com.pelrovan.sy.activity.mine.EvaluateOrderActivity;
import com.pelrovan.sy.activity.mine.GetCouponsActivity;
import com.pelrovan.sy.activity.mine.LookDeliverActivity;
import com.pelrovan.sy.activity.mine.MyAddressActivity;
import com.pelrovan.sy.activity.mine.MyBangbangCoinsActivity;
import com.pelrovan.sy.activity.mine.MyColletActivity;
import com.pelrovan.sy.activity.mine.MyFamilyMembersActivity;
import com.pelrovan.sy.activity.mine.MyHealthyDataActivity;
import com.pelrovan.sy.activity.mine.MyWalleActivity;
import com.pelrovan.sy.activity.mine.OrderActivity;
import com.pelrovan.sy.activity.mine.OrderDetailsActivity;
import com.pelrovan.sy.activity.mine.ReChargeActivity;
import com.pelrovan.sy.activity.mine.SettingActivity;
import com.pelrovan.sy.activity.mine.SystemMsgActivity;
import com.pelrovan.sy.activity.setting.ChangePayPswActivity;
import com.pelrovan.sy.activity.setting.ChangePhoneNumActivity;
import com.pelrovan.sy.activity.setting.ChangePhontNumTwoActivity;
import com.pelrovan.sy.activity.setting.ChangePswActivity;
import com.pelrovan.sy.activity.setting.CommitSuggestionActivity;
import com.pelrovan.sy.activity.setting.SetPayPswActivity;
import com.pelrovan.sy.activity.setting.SuggestionListActivity;
import com.pelrovan.sy.im.activity.ChatActivity;
import com.pelrovan.sy.im.activity.ImageResActivity;
import com.pelrovan.sy.modle.DebitInfo;
import com.pelrovan.sy.modle.GoodsDetailsInfo;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.OrderInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.view.image.PicturePagerActivity;
import com.pelrovan.sy.view.image.PicturePagerInfo;

/**
 * Request and result codes are kept here so launchers and the activities handling results share
 * one definition; the values run from 1000 to 1010 and are all distinct, which matters when
 * several are compared in the same onActivityResult.
 */
public class ActivityJumpUtils {
    /**
     * Also used by jumpToMyAddressActivity, so a caller that starts both screens cannot tell their
     * results apart by request code alone.
     */
    public static final int REQUEST_CHOICE_ADDRESS_CODE = 1000;//选择地址
    public static final int REQUEST_CHOICE_PAY_PEOPLE = 1001;//选择就诊人
    public static final int REQUEST_Edit_NICNAME_CODE = 1002;//编辑昵称
    public static final int REQUEST_RV_ID_CARD_CODE = 1003;//上传身份证图片
    public static final int REQUEST_RV_CHU_FANG_CODE = 1004;//上传处方图片
    public static final int REQUEST_CHOICE_DEBITE = 1005;//选择欠条
    public static final int REQUEST_SUGGESTION_CODE = 1006;//意见反馈
    /**
     * Named RESULT but numbered in the same series as the request codes; no method in this class
     * passes it or RESULT_CHOICE_COUPON, so their role is decided where they are used.
     */
    public static final int RESULT_CHOICE_ADDRESS = 1007;//选择 地址 返回
    public static final int REQUEST_ADD_ADDRESS = 1008;//添加收货人信息
    public static final int RESULT_CHOICE_COUPON = 1009;//选择优惠券返回
    public static final int REQUEST_CHOICE_ADDRESS_CODE_WITHOUT_LOGIN = 1010;//不登录时选择地址


    /**
     * Takes a Context rather than an Activity, so it can be called from code that holds only a
     * context.
     */
    public static void jumpToMainActivity(Context activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The location is put as a Parcelable extra under "bdLocation", and the picker's result is
     * delivered to the caller's onActivityResult with REQUEST_CHOICE_ADDRESS_CODE.
     */
    public static void jumpToChoiceAddressActivity(Activity activity, BDLocation bdLocation) {
        Intent intent = new Intent(activity, ChoiceAddressActivity.class);
        intent.putExtra("bdLocation", bdLocation);
        activity.startActivityForResult(intent, REQUEST_CHOICE_ADDRESS_CODE);
    }

    public static void jumpToSearchActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpToLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpToRegisterActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Loads a page by address: the only extra is "url" with no title, whereas the three-argument
     * overload below sends content under "data".
     */
    public static void jumpToWebViewActivity(Context activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Same target screen, but with both "url" and "title"; it cannot be an overload of
     * jumpToWebViewActivity because that name already has a (Context, String, String) signature
     * that sends content.
     */
    public static void jumpToWebActivity(Context activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Passes page content under "data" rather than an address, so which key is present decides
     * what the web screen receives.
     */
    public static void jumpToWebViewActivity(Context activity, String data, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void jumpToForgetPswActivity(Activity activity) {
        Intent intent = new Intent(activity, ForgetPswActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpToSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpToSuggestionActivity(Activity activity) {
        Intent intent = new Intent(activity, SuggestionListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Started for a result under REQUEST_SUGGESTION_CODE, unlike jumpToSuggestionActivity, so the
     * caller is told when the feedback screen finishes.
     */
    public static void jumpToCommitSuggestionActivity(Activity activity) {
        Intent intent = new Intent(activity, CommitSuggestionActivity.class);
        activity.startActivityForResult(intent, REQUEST_SUGGESTION_CODE);
    }

    public static void jumpToChangePhoneNumActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePhoneNumActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpToChangePswActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePswActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpToSystemMsgActivity(Activity activity) {
        Intent intent = new Intent(activity, SystemMsgActivity.class);
        activity.startActivity(intent);
    }

    /**
     * detailsId is stored as a long extra, so the details screen must read it with getLongExtra;
     * an int read under the same key would fall back to its default.
     */
    public static void jumpToGoodsDetailsActivity(Context activity, long detailsId) {
        Intent intent = new Intent(activity, GoodDetailsActivityNew.class);
        intent.putExtra("detailsId", detailsId);
        activity.startActivity(intent);
    }

    public static void jumpToUserMsgActivity(Activity activity) {
        Intent intent = new Intent(activity, UserMsgActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Both overloads set the boolean needResult: false here with plain startActivity, true below
     * with startActivityForResult under the caller's own reqCode, so the flag and the way the
     * screen is launched always agree.
     */
    public static void jumpToCouponsListActivity(Activity activity) {
        Intent intent = new Intent(activity, CouponsListActivity.class);
        intent.putExtra("needResult", false);
        activity.startActivity(intent);
    }
    public static void jumpToCouponsListActivity(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, CouponsListActivity.class);
        intent.putExtra("needResult", true);
        activity.startActivityForResult(intent,reqCode);
    }


    public static void jumpToGetCouponsActivity(Activity activity) {
        Intent intent = new Intent(activity, GetCouponsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Title and kindCode are both String extras; a null argument is stored as null and read back
     * as null.
     */
    public static void jumpToGoodsListActivity(Context activity, String title, String kindCode) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("kindCode", kindCode);
        activity.startActivity(intent);
    }


    public static void jumpToMyBangbangCoinsActivity(Activity activity) {
        Intent intent = new Intent(activity, MyBangbangCoinsActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpToMyWalleActivity(Activity activity) {
        Intent intent = new Intent(activity, MyWalleActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpToMyColletActivity(Activity activity) {
        Intent intent = new Intent(activity, MyColletActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Started for a result under REQUEST_CHOICE_PAY_PEOPLE, which the caller handles in
     * onActivityResult.
     */
    public static void jumpToMyFamilyMembersActivity(Activity activity) {
        Intent intent = new Intent(activity, MyFamilyMembersActivity.class);
        activity.startActivityForResult(intent,REQUEST_CHOICE_PAY_PEOPLE);
    }

    public static void jumpToAddFamilyMembersActivity(Activity activity) {
        Intent intent = new Intent(activity, AddFamilyMembersActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpToMyHealthyDataActivity(Activity activity) {
        Intent intent = new Intent(activity, MyHealthyDataActivity.class);
        activity.startActivity(intent);
    }

    /**
     * fromType is passed through as an int extra for the address screen, while the result comes
     * back under the shared REQUEST_CHOICE_ADDRESS_CODE.
     */
    public static void jumpToMyAddressActivity(Activity activity,int fromType) {
        Intent intent = new Intent(activity, MyAddressActivity.class);
        intent.putExtra("fromType",fromType);
        activity.startActivityForResult(intent,REQUEST_CHOICE_ADDRESS_CODE);
    }

    /**
     * The address bean goes under "data", so it must be Serializable or Parcelable for this
     * putExtra call to compile; the result returns with REQUEST_ADD_ADDRESS.
     */
    public static void jumpToAddAddressActivity(Activity activity, MyAddressInfo.ListBean data) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("data",data);
        activity.startActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }
    /**
     * Both the request code and the type come from the caller, so the caller matches the result
     * against its own requestcode rather than a constant from this class.
     */
    public static void jumpToEditNameActivity(Activity activity, String name,int requestcode,int type) {
        Intent intent = new Intent(activity, EditNameActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent,requestcode);
    }

    /**
     * The Activity and Context overloads build identical intents; Java picks this one when the
     * argument's static type is Activity.
     */
    public static void jumpToOrderActivity(Activity activity,int currentIndex) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra("index",currentIndex);
        activity.startActivity(intent);
    }
    public static void jumpToOrderActivity(Context context,int currentIndex) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("index",currentIndex);
        context.startActivity(intent);
    }
    /**
     * The cart object is sent whole under "data" rather than by id.
     */
    public static void jumpToConfirmOrderActivity(Activity activity, ShoppingCarInfo shoppingCarInfo) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("data",shoppingCarInfo);
        activity.startActivity(intent);
    }

    /**
     * Returns to the caller under REQUEST_CHOICE_DEBITE, while jumpToAddDebitActivity below starts
     * without a result.
     */
    public static void jumpToDebitNoteActivity(Activity activity) {
        Intent intent = new Intent(activity, DebitNoteActivity.class);
        activity.startActivityForResult(intent,REQUEST_CHOICE_DEBITE);
    }
    public static void jumpToAddDebitActivity(Activity activity,DebitInfo.ListBean data) {
        Intent intent = new Intent(activity,AddDebitActivity.class);
        intent.putExtra("data",data);
        activity.startActivity(intent);
    }

    /**
     * Delegates to the doctor list with type 2 and no goods info, so it shares that screen's TYPE
     * key handling.
     */
    public static void jumpToMedicineTeacherAdviceActivity(Context activity) {
        jumpToDoctorListActivity(activity, 2);
    }

    /**
     * Both order screens receive orderId as a long under the same key.
     */
    public static void jumpToOrderDetailsActivity(Activity activity,long orderId) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra("orderId",orderId);
        activity.startActivity(intent);
    }
    public static void jumpToEvaluateOrderActivity(Activity activity,long orderId) {
        Intent intent = new Intent(activity, EvaluateOrderActivity.class);
        intent.putExtra("orderId",orderId);
        activity.startActivity(intent);
    }

    /**
     * Delegates to the chat screen's own static launcher, so the extras it needs are set alongside
     * that activity rather than here.
     */
    public static void jumpToChatActivity(Activity activity,String identify) {
        ChatActivity.navToChat(activity,identify);
    }

    /**
     * shopId is an int here while goods and order ids in this class are longs, so the target must
     * read each with the matching getter.
     */
    public static void jumpToMedicineZiZhiActivity(Context activity,int shopId,String shopName,String shopAddress) {
        Intent intent = new Intent(activity, MedicineZiZhiActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("shopName",shopName);
        intent.putExtra("shopAddress",shopAddress);
        activity.startActivity(intent);
    }
    public static void jumpToAllEvaluateActivity(Activity activity,long detailId) {
        Intent intent = new Intent(activity, AllEvaluateActivity.class);
        intent.putExtra("detailId",detailId);
        activity.startActivity(intent);
    }
    public static void jumpToLookDeliverActivity(Activity activity,OrderInfo.ListBean orderInfo) {
        Intent intent = new Intent(activity, LookDeliverActivity.class);
        intent.putExtra("orderInfo",orderInfo);
        activity.startActivity(intent);
    }
    /**
     * overridePendingTransition has to follow startActivity directly to take effect: the new
     * screen enters with popwindow_show, and 0 gives the current screen no exit animation.
     */
    public static void jumpToAddShoppingCarActivity(Activity activity,GoodsInfo.ListBean data) {
        Intent intent = new Intent(activity,AddShoppingCarActivity.class);
        intent.putExtra("data",data);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.popwindow_show,0);
    }
    public static void jumpToSetPayPswActivity(Activity activity) {
        Intent intent = new Intent(activity, SetPayPswActivity.class);
        activity.startActivity(intent);
    }
    public static void jumpToChangePhontNumTwoActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePhontNumTwoActivity.class);
        activity.startActivity(intent);
    }
    public static void jumpToForgetPayPswActivity(Activity activity) {
        Intent intent = new Intent(activity, ForgetPayPswActivity.class);
        activity.startActivity(intent);
    }
    public static void jumpToChangePayPswActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePayPswActivity.class);
        activity.startActivity(intent);
    }
    public static void jumpToReChargeActivity(Activity activity) {
        Intent intent = new Intent(activity, ReChargeActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The int overload sends "type" and the String overload below sends "content"; Java chooses by
     * the first argument's type, so a numeric code passed as a String lands under "content".
     */
    public static void jumpToRichTextActivity(int type, Activity activity) {
        Intent intent = new Intent(activity, RichTextActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }
    public static void jumpToRichTextActivity(String content, Activity activity) {
        Intent intent = new Intent(activity, RichTextActivity.class);
        intent.putExtra("content",content);
        activity.startActivity(intent);
    }
    /**
     * Uses "storeName" as the name key, whereas jumpToMedicineZiZhiActivity sends the same kind of
     * value as "shopName".
     */
    public static void jumpToStoreActivity(Context context, int shopId,String storeName) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("storeName",storeName);
        context.startActivity(intent);
    }
    /**
     * The info object is the only extra, under "info", and must be Parcelable or Serializable for
     * this call to compile.
     */
    public static void jumpPicturePagerActivity(Activity context,PicturePagerInfo info){
        Intent intent=new Intent(context, PicturePagerActivity.class);
        intent.putExtra("info",info);
        context.startActivity(intent);
    }
    /**
     * Both address pickers take the request code from the caller instead of using one of the
     * constants above.
     */
    public static void jumpAddressSelectActivity(Activity context,int reqCode){
        Intent intent=new Intent(context,AddressSelectActivity.class);
        context.startActivityForResult(intent,reqCode);
    }
    public static void jumpAddressSearchActivity(Activity context,int reqCode){
        Intent intent=new Intent(context,AddressSearchActivity.class);
        context.startActivityForResult(intent,reqCode);
    }
    /**
     * TYPE and INFO are upper-case keys, unlike the rest of this class; the overload below adds
     * the goods details under INFO.
     */
    public static void jumpToDoctorListActivity(Context context,int type){
        Intent intent=new Intent(context,DoctorListActivity.class);
        intent.putExtra("TYPE",type);
        context.startActivity(intent);
    }
    public static void jumpToDoctorListActivity(Context context, int type, GoodsDetailsInfo goodDetailInfo){
        Intent intent=new Intent(context,DoctorListActivity.class);
        intent.putExtra("INFO",goodDetailInfo);
        intent.putExtra("TYPE",type);
        context.startActivity(intent);
    }
    /**
     * 600 is a literal request code outside the named 1000-series constants, so the caller's
     * onActivityResult must compare against 600 directly.
     */
    public static void jumpToSearchGoodActivity(Activity context){
        Intent intent=new Intent(context,SearchGoodActivity.class);
        context.startActivityForResult(intent,600);
    }
    /**
     * imageStore serves only as the request code; nothing is put in the intent.
     */
    public static void skipToImageResActivity(Activity context, int imageStore) {
        Intent intent=new Intent(context,ImageResActivity.class);
        context.startActivityForResult(intent,imageStore);
    }

    /**
     * Starts the same TeachActivity as jumpToTeachActivity, so the two calls behave identically.
     */
    public static void jumpToGuideActivity(Context context) {
        Intent intent=new Intent(context,TeachActivity.class);
        context.startActivity(intent);
    }
    public static void jumpToTeachActivity(Context context) {
        Intent intent=new Intent(context,TeachActivity.class);
        context.startActivity(intent);
    }


}
