/*
 * Checks the rules and failure paths behind the mine jobs through their screens: field validation
 * order, geocoding, address editing and paging, coupon status tabs, the recharge hand-off, health
 * data reloads, family codes, and how lists recover from failed requests. Every test starts logged
 * in as PHONE on a fresh ShopServer from Backend.start. tearDown stops it, forgets remembered
 * screens and clears the location property. Server state is seeded with MyHttp through Mine.call
 * and sometimes altered in the server's private store by reflection. Failures come from stopping
 * the server or from pointing Backend's proxy at a closed port.
 */
package com.pelrovan.sy.jobs.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.R;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.activity.ChoiceAddressActivity;
import com.pelrovan.sy.activity.mine.AddAddressActivity;
import com.pelrovan.sy.activity.mine.AddFamilyMembersActivity;
import com.pelrovan.sy.activity.mine.CouponsListActivity;
import com.pelrovan.sy.activity.mine.MyAddressActivity;
import com.pelrovan.sy.activity.mine.MyBangbangCoinsActivity;
import com.pelrovan.sy.activity.mine.MyFamilyMembersActivity;
import com.pelrovan.sy.activity.mine.MyHealthyDataActivity;
import com.pelrovan.sy.activity.mine.MyWalleActivity;
import com.pelrovan.sy.activity.mine.ReChargeActivity;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.CouponsInfo;
import com.pelrovan.sy.modle.FamilyMembersInfo;
import com.pelrovan.sy.modle.HealthyInfo;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.PayUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.baidu.location.BDLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import shop.server.ShopServer;

import static com.pelrovan.sy.jobs.mine.Mine.PHONE;
import static com.pelrovan.sy.jobs.mine.Mine.address;
import static com.pelrovan.sy.jobs.mine.Mine.back;
import static com.pelrovan.sy.jobs.mine.Mine.call;
import static com.pelrovan.sy.jobs.mine.Mine.click;
import static com.pelrovan.sy.jobs.mine.Mine.intent;
import static com.pelrovan.sy.jobs.mine.Mine.login;
import static com.pelrovan.sy.jobs.mine.Mine.count;
import static com.pelrovan.sy.jobs.mine.Mine.opened;
import static com.pelrovan.sy.jobs.mine.Mine.pick;
import static com.pelrovan.sy.jobs.mine.Mine.row;
import static com.pelrovan.sy.jobs.mine.Mine.rows;
import static com.pelrovan.sy.jobs.mine.Mine.text;
import static com.pelrovan.sy.jobs.mine.Mine.texts;
import static com.pelrovan.sy.jobs.mine.Mine.type;
import static com.pelrovan.sy.jobs.mine.Mine.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the mine jobs rest on, through their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineRulesTest {

    /**
     * One test replaces it with a second Backend.start after stopping the first, so tearDown stops
     * whichever is current.
     */
    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Every test begins logged in as PHONE; tests that need a second user log that one in
        // first and then log back in as PHONE.
        login(mServer, PHONE);
    }

    @After
    public void tearDown() {
        mServer.stop();
        Mine.forgetScreens();
        System.clearProperty("baidu.location");
    }

    /**
     * Reads the address at index in the server's first page, so checks see what was stored, not
     * what the screen shows.
     */
    private static MyAddressInfo.ListBean savedAddress(int index) throws Exception {
        return ((MyAddressInfo) call(c -> MyHttp.getAddressList(1, c)).getData()).getList().get(index);
    }

    /**
     * rl_right is the save action on both the add and the edit address screens.
     */
    private static void save(Activity add) {
        click(add, R.id.rl_right);
    }

    @Test
    public void emptyAddressFieldsAreRefusedInTheCodesOrder() throws Exception {
        Activity add = Screens.open(intent(AddAddressActivity.class));
        // Each step pairs the toast expected on save with the value typed into the field named at
        // the same index in fields; step 0 types nothing. For example, step 1 types 张三 as the name
        // and then expects the phone to be asked for.
        String[][] steps = {{"请输入收货人", null}, {"请输入联系电话", "张三"}, {"请输入详细地址", "13900000000"},
                {"请选择所在地区", "3栋201"}};
        // fields[0] is never used because step 0 skips typing.
        int[] fields = {0, R.id.et_name, R.id.et_phone, R.id.et_details_address};
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                type(add, fields[i], steps[i][1]);
            }
            save(add);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
        }
        // Every refused save keeps the screen open and stores nothing on the server.
        assertFalse(add.isFinishing());
        assertTrue(((MyAddressInfo) call(c -> MyHttp.getAddressList(1, c)).getData()).getList().isEmpty());
    }

    @Test
    public void addressWithoutCoordinatesIsGeocodedFromItsRegionAndDetail() throws Exception {
        Activity add = Screens.open(intent(AddAddressActivity.class));
        // Without a location property the screen is expected to show 定位失败, so the address has no
        // coordinates of its own.
        waitFor(() -> text(add, R.id.location_tv).equals("定位失败"));
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13900000000");
        type(add, R.id.et_details_address, "解放北路988号");
        click(add, R.id.rl_choice_address);
        pick("完成", 0, 0, 1);
        save(add);
        waitFor(add::isFinishing);
        MyAddressInfo.ListBean saved = savedAddress(0);
        assertEquals("越秀区", saved.getDetailedDistrict());
        // 23.1390, 113.2680 come from geocoding the picked region and the detail 解放北路988号, and the
        // district is stored as 越秀区.
        assertEquals(23.1390, saved.getLat(), 1e-6);
        assertEquals(113.2680, saved.getLng(), 1e-6);
    }

    @Test
    public void mapSearchByKeywordComesBackAsTheAddressAndItsCoordinates() throws Exception {
        System.setProperty("baidu.location", "23.1325,113.3270");
        Activity add = Screens.open(intent(AddAddressActivity.class));
        click(add, R.id.location_tv);
        Activity map = opened();
        waitFor(() -> rows(map, R.id.recyclerview) > 0);
        click(map, R.id.search_tv);
        Activity search = opened();
        EditText keyword = search.findViewById(R.id.search_et);
        // Searching with an empty keyword only toasts 请输入关键词.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        keyword.setText("火星基地");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword without matches toasts the no-result text and leaves the list empty.
        waitFor(() -> "没有符合的结果，请重新输入关键词搜索".equals(ShadowToast.getTextOfLatestToast()));
        keyword.setText("广州塔");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search, R.id.recyclerview) > 0);
        click(Mine.rowWith(search, R.id.recyclerview, "广州塔"));
        back(map, search);
        back(add, map);
        assertEquals("广州塔", text(add, R.id.location_tv));
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13900000000");
        type(add, R.id.et_details_address, "观光层");
        click(add, R.id.rl_choice_address);
        pick("完成", 0, 0, 2);
        save(add);
        waitFor(add::isFinishing);
        MyAddressInfo.ListBean saved = savedAddress(0);
        // The stored detail joins the chosen place and the typed detail: 广州塔 + 观光层.
        assertEquals("广州塔观光层", saved.getDetailedAddress());
        // The coordinates come from the searched place, not from the device location set at the
        // start.
        assertEquals(23.1066, saved.getLat(), 1e-6);
        assertEquals(113.3245, saved.getLng(), 1e-6);
    }

    @Test
    public void editKeepsUnchangedFieldsDefaultMovesAndDeleteAsksFirst() throws Exception {
        address("小李", 23.1325, 113.3270);
        // Adds a second, default address; the later read gives 22.54 as latitude, so this call
        // takes longitude before latitude.
        call(c -> MyHttp.updateAddress("广东省", "深圳市", "南山区", "科技园1号", "老王", "13700000000", true, -1,
                113.95, 22.54, c));
        Activity list = Screens.open(intent(MyAddressActivity.class).putExtra("fromType", 0));
        // Row 1 is the 老王 address added second.
        waitFor(() -> rows(list, R.id.recyclerview) == 2);
        click(row(list, R.id.recyclerview, 1).findViewById(R.id.tv_edit));
        Activity edit = opened();
        assertEquals(Arrays.asList("老王", "13700000000", "广东省深圳市南山区", "科技园1号"), Arrays.asList(text(edit, R.id.et_name),
                text(edit, R.id.et_phone), text(edit, R.id.tv_address), text(edit, R.id.et_details_address)));
        // Only the name changes; the other fields must keep their loaded values on save.
        type(edit, R.id.et_name, "王老板");
        save(edit);
        waitFor(edit::isFinishing);
        back(list, edit);
        MyAddressInfo.ListBean saved = savedAddress(1);
        assertEquals(Arrays.asList("王老板", "13700000000", "广东省", "深圳市", "南山区", "科技园1号"),
                Arrays.asList(saved.getLogisticsName(), saved.getPhoneMobile(), saved.getDetailedProvince(),
                        saved.getDetailedCity(), saved.getDetailedDistrict(), saved.getDetailedAddress()));
        // The edited address stays the default and keeps latitude 22.54.
        assertTrue(saved.isDefaultAddress());
        assertEquals(22.54, saved.getLat(), 1e-6);

        waitFor(() -> texts(list).contains("收货人：王老板"));
        // Checking the default box on row 0 moves the default from the second address to the
        // first.
        click(row(list, R.id.recyclerview, 0).findViewById(R.id.check_default));
        waitFor(() -> savedAddress(0).isDefaultAddress() && !savedAddress(1).isDefaultAddress());
        // Row 0 is the address made by the helper, whose detail is 天河路208号.
        assertEquals("天河路208号", savedAddress(0).getDetailedAddress());

        click(row(list, R.id.recyclerview, 0).findViewById(R.id.tv_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so both rows remain.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, rows(list, R.id.recyclerview));
        click(row(list, R.id.recyclerview, 0).findViewById(R.id.tv_delete));
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Mine.texts(confirm.getWindow().getDecorView()).contains("确认要删除吗"));
        // The positive button deletes row 0, leaving 王老板 as the only address.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> rows(list, R.id.recyclerview) == 1);
        assertEquals("王老板", savedAddress(0).getLogisticsName());
    }

    @Test
    public void addressListPagesAndAnAddressPickedFromCheckoutOrHomeComesBack() throws Exception {
        for (int i = 0; i < 11; i++) {
            address("收货人" + i, 23.1325, 113.3270);
        }
        // fromType 1 opens the list for picking: a tapped row finishes the screen with RESULT_OK
        // and the address under "data".
        Activity pick = Screens.open(intent(MyAddressActivity.class).putExtra("fromType", 1));
        waitFor(() -> rows(pick, R.id.recyclerview) == 10);
        // Asking for row 10 scrolls to the end and loads the eleventh address.
        row(pick, R.id.recyclerview, 10);
        waitFor(() -> rows(pick, R.id.recyclerview) == 11);
        click(row(pick, R.id.recyclerview, 10));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        MyAddressInfo.ListBean picked = (MyAddressInfo.ListBean) shadowOf(pick).getResultIntent().getSerializableExtra("data");
        assertEquals("收货人10", picked.getLogisticsName());

        BDLocation here = new BDLocation();
        here.setCity("广州市");
        here.setDistrict("天河区");
        here.setStreet("天河路");
        // The location passed in fills the header with 天河路 and 广州市天河区.
        Activity home = Screens.open(intent(ChoiceAddressActivity.class).putExtra("bdLocation", here));
        waitFor(() -> rows(home, R.id.recyclerview) == 10);
        assertTrue(texts(home).containsAll(Arrays.asList("天河路", "广州市天河区")));
        // Position 3 is expected to return 收货人2, one place past that address's index among the
        // eleven.
        Mine.tap(home, R.id.recyclerview, 3);
        assertTrue(home.isFinishing());
        picked = (MyAddressInfo.ListBean) shadowOf(home).getResultIntent().getSerializableExtra("data");
        assertEquals("收货人2", picked.getLogisticsName());
        // Picking also stores the address latitude under "lat", 23.1325 here.
        assertEquals(23.1325f, PreferenceUtils.getFloat(home, "lat", 0), 1e-4);
    }

    @Test
    public void couponTabsListByStatusAndOnlyAUsableOneIsPickedForTheOrder() throws Exception {
        for (long id = 1; id <= 3; id++) {
            long couponId = id;
            call(c -> MyHttp.getCoupons(couponId, c));
        }
        // The three claimed coupons, read back in the server's order, whose indexes the test
        // relies on.
        List<CouponsInfo.CouponListBean> mine = ((CouponsInfo) call(c -> MyHttp.getUserCoupons(3, 1, c)).getData()).getCouponList();
        long home = address("小李", 23.1325, 113.3270);
        long used = mine.get(2).getInfraUserCouponId();
        // The order spends the coupon at index 2, which then lists as the 5.0 one under 已使用.
        call(c -> MyHttp.confirmOrder(home, "[{\"detailId\":108,\"number\":1}]", 2, 3, -1, "", 0, -1, used, 0, "", c));
        Map<Long, Object> users = ReflectionHelpers.getField(ReflectionHelpers.getField(mServer, "mStore"), "users");
        for (Object user : users.values()) {
            for (Map<String, Object> coupon : ReflectionHelpers.<List<Map<String, Object>>>getField(user, "coupons")) {
                // Coupon 3 gets an effective time in the past, so it lists as the 20.0 one under
                // 已过期.
                if (coupon.get("couponId").equals(3L)) {
                    coupon.put("effectiveTime", "2020-01-01 00:00:00");
                }
            }
        }

        // needResult true makes a tap on a usable coupon finish the screen and return it under
        // "data".
        Activity coupons = Screens.open(intent(CouponsListActivity.class).putExtra("needResult", true));
        List<android.support.v4.app.Fragment> tabs = ((FragmentActivity) coupons).getSupportFragmentManager().getFragments();
        waitFor(() -> Mine.texts(tabs.get(0).getView()).containsAll(Arrays.asList("10.0", "未使用")));
        // The first tab lists only the one coupon still usable, the 10.0 one.
        assertEquals(1, ((RecyclerView) tabs.get(0).getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        click(coupons, R.id.radio_2);
        waitFor(() -> Mine.texts(tabs.get(1).getView()).containsAll(Arrays.asList("5.0", "已使用")));
        click(coupons, R.id.radio_3);
        waitFor(() -> Mine.texts(tabs.get(2).getView()).containsAll(Arrays.asList("20.0", "已过期")));
        click(((RecyclerView) tabs.get(2).getView().findViewById(R.id.recyclerview)).getChildAt(0));
        // Tapping an expired coupon returns nothing and leaves the screen open.
        assertFalse(coupons.isFinishing());

        click(coupons, R.id.radio_1);
        click(((RecyclerView) tabs.get(0).getView().findViewById(R.id.recyclerview)).getChildAt(0));
        assertTrue(coupons.isFinishing());
        CouponsInfo.CouponListBean picked = (CouponsInfo.CouponListBean) shadowOf(coupons).getResultIntent().getSerializableExtra("data");
        assertEquals(10.0, picked.getMoney(), 0);
        // The returned coupon is the one at index 1, the only one neither used nor expired.
        assertEquals(mine.get(1).getInfraUserCouponId(), picked.getInfraUserCouponId());
    }

    @Test
    public void weChatRechargeOfThePreselectedAmountIsHandedToWeChatAndStaysUnpaid() throws Exception {
        Activity recharge = Screens.open(intent(ReChargeActivity.class));
        waitFor(() -> texts(recharge).contains("500.0元"));
        // WeChat is the preselected method, with the 100 amount expected as the default.
        assertTrue(((CheckBox) recharge.findViewById(R.id.wx_check)).isChecked());
        // A non-null value after the click then proves this click set it.
        PayUtils.mIWXAPI = null; // an earlier test's order payment may have left one
        click(recharge, R.id.bt_recharge);
        waitFor(() -> PayUtils.mIWXAPI != null);
        // The hand-off marks its order type as a recharge, so the WeChat callback is treated as
        // one.
        assertEquals(PayUtils.ORDER_TYPE_RECHARGE, PayUtils.getOrderType());
        UserInfo user = (UserInfo) call(c -> MyHttp.login(PHONE, "123456", true, c)).getData();
        // Handing the payment to WeChat adds nothing; the balance changes only when the server
        // confirms the recharge.
        assertEquals(0, user.getTotalBalance(), 0);
        assertEquals(100.0, mServer.confirmRecharge(PHONE), 0);
    }

    @Test
    public void walletBackFromRechargeAfterALoadMoreShowsEachTransferOnce() throws Exception {
        // Eleven confirmed recharges give the wallet one more transfer than a page of 10.
        for (int i = 0; i < 11; i++) {
            call(c -> MyHttp.wxRecharge(1, c));
            mServer.confirmRecharge(PHONE);
        }
        ActivityController<MyWalleActivity> screen = Robolectric.buildActivity(MyWalleActivity.class, intent(MyWalleActivity.class)).setup();
        Activity wallet = screen.get();
        waitFor(() -> rows(wallet, R.id.recyclerview) == 10);
        // Asking for row 11 loads the second page, making 11 rows.
        row(wallet, R.id.recyclerview, 11);
        waitFor(() -> rows(wallet, R.id.recyclerview) == 11);
        click(wallet, R.id.bt_recharge);
        // Coming back from the recharge screen reloads the list; it must restart at the first 10
        // rows rather than add them to the 11 already shown.
        screen.pause().resume();
        waitFor(() -> rows(wallet, R.id.recyclerview) != 11);
        assertEquals(10, rows(wallet, R.id.recyclerview));
    }

    @Test
    public void healthDataSavedAgainKeepsTheLoadedSexAndTheNameScreenShowsTheName() throws Exception {
        // Saved sex 1 is shown as 女 on load.
        call(c -> MyHttp.saveHealthyMsg("[{\"name\":\"王五\",\"sex\":1,\"birthday\":\"1985-03-04\",\"height\":\"175\"}]", c));
        Activity health = Screens.open(intent(MyHealthyDataActivity.class));
        waitFor(() -> text(health, R.id.tv_sex).equals("女"));
        click(health, R.id.rl_name);
        Activity name = opened();
        // The name screen opens with the loaded name 王五 already filled in.
        assertEquals("王五", text(name, R.id.et_name));
        type(health, R.id.et_weight, "55");
        click(health, R.id.rl_right);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        HealthyInfo info = (HealthyInfo) call(c -> MyHttp.getHealthyMsg(
                UserUtils.getUserInfo().getInfraUserId(), c)).getData();
        // Saving after only a weight change keeps the loaded sex 1 and name, and stores weight
        // 55.0.
        assertEquals(1, info.getSex());
        assertEquals(55.0, info.getWeight(), 0);
        assertEquals("王五", info.getName());
    }

    @Test
    public void familyMemberNeedsAPhoneAndTheRightCodeAndIsPickedForTheOrder() throws Exception {
        login(mServer, "13800000002");
        UserUtils.saveUserInfo((UserInfo) call(c -> MyHttp.login(PHONE, "123456", true, c)).getData());
        Activity add = Screens.open(intent(AddFamilyMembersActivity.class));
        click(add, R.id.tv_get_code);
        // The phone is checked before any code request.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        click(add, R.id.bt_commit);
        // Committing before a code was requested toasts 未获取验证码.
        assertEquals("未获取验证码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone, "13800000002");
        click(add, R.id.tv_get_code);
        waitFor(() -> text(add, R.id.tv_get_code).endsWith("秒后获取"));
        click(add, R.id.bt_commit);
        // After a request, an empty code is refused before it reaches the server.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(add, R.id.et_code, "000000".equals(mServer.lastSmsCode("13800000002")) ? "111111" : "000000");
        click(add, R.id.bt_commit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open so the right one can be typed.
        assertFalse(add.isFinishing());
        type(add, R.id.et_code, mServer.lastSmsCode("13800000002"));
        click(add, R.id.bt_commit);
        waitFor(add::isFinishing);

        Activity family = Screens.open(intent(MyFamilyMembersActivity.class));
        waitFor(() -> rows(family, R.id.recyclerview) == 1);
        // Tapping a member returns it under "member" with the same infra user id the server lists.
        Mine.tap(family, R.id.recyclerview, 0);
        assertTrue(family.isFinishing());
        FamilyMembersInfo member = (FamilyMembersInfo) shadowOf(family).getResultIntent().getSerializableExtra("member");
        assertEquals("13800000002", member.getPhoneMobile());
        assertEquals(((List<FamilyMembersInfo>) call(c -> MyHttp.getFamilyList(c)).getData()).get(0).getInfraUserId(),
                member.getInfraUserId());
    }

    @Test
    public void healthDataWhoseLoadFailedIsSavedOnceTheNetworkIsBack() throws Exception {
        // With the server down, the initial health load fails.
        mServer.stop();
        Activity health = Screens.open(intent(MyHealthyDataActivity.class));
        // The load dialog must close even after the failed load.
        waitFor(() -> !((Dialog) ReflectionHelpers.getField(health, "mLoadDialog")).isShowing());
        mServer = Backend.start();
        // The new server has no users, so PHONE is logged in again before saving.
        login(mServer, PHONE);
        type(health, R.id.et_weight, "55");
        click(health, R.id.rl_right);
        // Saving still works after the failed load.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(55.0, ((HealthyInfo) call(c -> MyHttp.getHealthyMsg(
                UserUtils.getUserInfo().getInfraUserId(), c)).getData()).getWeight(), 0);
    }

    @Test
    public void aFamilyScreenReopenedDuringItsCountdownAsksForANewCode() throws Exception {
        login(mServer, "13800000002");
        UserUtils.saveUserInfo((UserInfo) call(c -> MyHttp.login(PHONE, "123456", true, c)).getData());
        ActivityController<AddFamilyMembersActivity> first = Robolectric.buildActivity(AddFamilyMembersActivity.class,
                intent(AddFamilyMembersActivity.class)).setup();
        type(first.get(), R.id.et_phone, "13800000002");
        click(first.get(), R.id.tv_get_code);
        waitFor(() -> text(first.get(), R.id.tv_get_code).endsWith("秒后获取"));
        // Destroying the screen during its countdown loses the code request.
        first.pause().stop().destroy();
        Activity again = Screens.open(intent(AddFamilyMembersActivity.class));
        type(again, R.id.et_code, mServer.lastSmsCode("13800000002"));
        click(again, R.id.bt_commit);
        // The new screen never requested a code, so even the right code is refused with 未获取验证码.
        assertEquals("未获取验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedListRequestStopsTheSpinnerAndTheLoadMoreRetriesTheSamePage() throws Exception {
        long home = address("小李", 23.1325, 113.3270);
        // Ten orders and eleven recharges give both the coin and the wallet lists eleven entries,
        // one more than a page; coins get their eleventh from the registration reward.
        for (int i = 0; i < 11; i++) {
            if (i < 10) {
                Mine.order(mServer, home, 0, 2);
            }
            call(c -> MyHttp.wxRecharge(1, c));
            mServer.confirmRecharge(PHONE);
        }
        Activity coins = Screens.open(intent(MyBangbangCoinsActivity.class));
        Activity wallet = Screens.open(intent(MyWalleActivity.class));
        Activity family = Screens.open(intent(MyFamilyMembersActivity.class));
        waitFor(() -> rows(coins, R.id.recyclerview) == 10 && rows(wallet, R.id.recyclerview) == 10);
        mServer.stop();
        for (Activity list : new Activity[]{coins, wallet}) {
            // With the server stopped, loading the next page fails and shows a retry footer.
            row(list, R.id.recyclerview, 11);
            waitFor(() -> Screens.texts(list).contains("加载失败，请点我重试"));
            click(row(list, R.id.recyclerview, 11));
            // Tapping the footer retries at once (正在加载中...) and fails again.
            assertTrue(Screens.texts(list).contains("正在加载中..."));
            waitFor(() -> Screens.texts(list).contains("加载失败，请点我重试"));
            // A failed page is not counted, so page stays 1 and the next retry asks for the same
            // page.
            assertEquals(1, (int) ReflectionHelpers.getField(list, "page"));
        }
        for (Activity list : new Activity[]{coins, family}) {
            SwipeRefreshLayout spinner = list.findViewById(R.id.swipeRefreshLayout);
            // startRefresh turns the spinner on, and the failed request must turn it off.
            ReflectionHelpers.callInstanceMethod(list, "startRefresh");
            assertTrue(spinner.isRefreshing());
            waitFor(() -> !spinner.isRefreshing());
        }
    }

    @Test
    public void aScannedCodeThatIsNotACouponNumberOpensNothing() throws Exception {
        Activity coupons = Screens.open(intent(CouponsListActivity.class).putExtra("needResult", false));
        // A scanned link is not a coupon number, so it only toasts and opens no page.
        System.setProperty("zxing.result", "http://app.shop.example/goods/101");
        click(coupons, R.id.fl_scan);
        Activity scanner = opened();
        System.clearProperty("zxing.result");
        back(coupons, scanner);
        assertEquals("不是有效的优惠券二维码", ShadowToast.getTextOfLatestToast());
        assertNull(Mine.openedClass());
    }

    @Test
    public void aCancelledPhotoPickKeepsTheAddTile() throws Exception {
        Activity health = Screens.open(intent(MyHealthyDataActivity.class));
        for (int list : new int[]{R.id.rv_id_card, R.id.rv_chu_fang}) {
            click(row(health, list, 0).findViewById(R.id.iv_picture));
            back(health, opened());
            assertEquals(1, count(health, list));
        }
    }

    @Test
    public void aFailedPageOfAddressesOrInvoiceTitlesIsAskedAgainAndAddressesReloadOnReturn() throws Exception {
        for (int i = 0; i < 11; i++) {
            address("收货人" + i, 23.1325, 113.3270);
            String title = "抬头" + i;
            // Adds eleven invoice titles alongside the eleven addresses so both lists have a
            // second page.
            call(c -> MyHttp.addDebit(1, title, "", "", "", "", "", false, c));
        }
        ActivityController<ChoiceAddressActivity> screen = Robolectric.buildActivity(ChoiceAddressActivity.class,
                intent(ChoiceAddressActivity.class)).setup();
        Activity home = screen.get();
        Activity titles = Screens.open(intent(com.pelrovan.sy.activity.DebitNoteActivity.class));
        waitFor(() -> rows(home, R.id.recyclerview) == 10 && rows(titles, R.id.recyclerview) == 10);
        // Binding to port 0 takes a free port, and closing the socket leaves nothing listening
        // there, so proxied requests fail to connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            Backend.proxyTo(closed.getLocalPort());
        }
        // A refresh that fails must still stop the titles spinner.
        ReflectionHelpers.callInstanceMethod(titles, "startRefresh");
        waitFor(() -> !((SwipeRefreshLayout) titles.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // The address list asks for row 11 and the titles for row 10, since the address list holds
        // one row before its addresses.
        row(home, R.id.recyclerview, 11);
        row(titles, R.id.recyclerview, 10);
        waitFor(() -> texts(home.findViewById(R.id.recyclerview)).contains("加载失败，请点我重试")
                && texts(titles.findViewById(R.id.recyclerview)).contains("加载失败，请点我重试"));
        // Points the proxy back at the live server so the retries can succeed.
        Backend.proxyTo(mServer.port());
        click(row(home, R.id.recyclerview, 11));
        click(row(titles, R.id.recyclerview, 10));
        // Each retry loads the missing page, giving eleven rows in both lists.
        waitFor(() -> rows(home, R.id.recyclerview) == 11 && rows(titles, R.id.recyclerview) == 11);

        screen.pause().resume();
        // Resuming reloads the addresses from the first page, so the list returns to 10 rows.
        waitFor(() -> rows(home, R.id.recyclerview) != 11);
        assertEquals(10, rows(home, R.id.recyclerview));
    }
}
