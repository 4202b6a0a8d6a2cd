/*
 * Drives each job of the mine tab end to end through Robolectric screens, against a ShopServer
 * that is started fresh for every test by Backend.start. Each test logs in through Mine.login and
 * seeds state with MyHttp calls wrapped in Mine.call, or with helpers such as order, address and
 * confirmRecharge. It then clicks and types through the activities. It asserts on shown texts,
 * toasts, the screens that open, and what the server holds afterwards. Responses arrive
 * asynchronously, so every check on loaded data goes through waitFor. System properties feed
 * location, photo and scan results to the screens, and tearDown clears them with the remembered
 * screens so that no test carries state into the next.
 */
package com.pelrovan.sy.jobs.mine;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.MainActivity;
import com.pelrovan.sy.R;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.activity.UserMsgActivity;
import com.pelrovan.sy.activity.login.LoginActivity;
import com.pelrovan.sy.activity.login.WebViewActivity;
import com.pelrovan.sy.activity.mine.AddFamilyMembersActivity;
import com.pelrovan.sy.activity.mine.CouponsListActivity;
import com.pelrovan.sy.activity.mine.GetCouponsActivity;
import com.pelrovan.sy.activity.mine.MyAddressActivity;
import com.pelrovan.sy.activity.mine.MyBangbangCoinsActivity;
import com.pelrovan.sy.activity.mine.MyColletActivity;
import com.pelrovan.sy.activity.mine.MyFamilyMembersActivity;
import com.pelrovan.sy.activity.mine.MyHealthyDataActivity;
import com.pelrovan.sy.activity.mine.MyWalleActivity;
import com.pelrovan.sy.activity.mine.OrderActivity;
import com.pelrovan.sy.activity.mine.ReChargeActivity;
import com.pelrovan.sy.activity.mine.SettingActivity;
import com.pelrovan.sy.activity.mine.SystemMsgActivity;
import com.pelrovan.sy.fragment.MineFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.im.activity.ChatActivity;
import com.pelrovan.sy.modle.CollectInfo;
import com.pelrovan.sy.modle.HealthyInfo;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.UserUtils;
import com.google.gson.JsonObject;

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

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import shop.server.ShopServer;

import static com.pelrovan.sy.jobs.mine.Mine.PHONE;
import static com.pelrovan.sy.jobs.mine.Mine.address;
import static com.pelrovan.sy.jobs.mine.Mine.back;
import static com.pelrovan.sy.jobs.mine.Mine.call;
import static com.pelrovan.sy.jobs.mine.Mine.click;
import static com.pelrovan.sy.jobs.mine.Mine.count;
import static com.pelrovan.sy.jobs.mine.Mine.intent;
import static com.pelrovan.sy.jobs.mine.Mine.login;
import static com.pelrovan.sy.jobs.mine.Mine.opened;
import static com.pelrovan.sy.jobs.mine.Mine.openedClass;
import static com.pelrovan.sy.jobs.mine.Mine.order;
import static com.pelrovan.sy.jobs.mine.Mine.pick;
import static com.pelrovan.sy.jobs.mine.Mine.row;
import static com.pelrovan.sy.jobs.mine.Mine.text;
import static com.pelrovan.sy.jobs.mine.Mine.texts;
import static com.pelrovan.sy.jobs.mine.Mine.type;
import static com.pelrovan.sy.jobs.mine.Mine.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each job of the mine tab, run from its screen as a user runs it, on the backend's replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineJobsTest {

    /**
     * Replaced in every setUp; some tests read its private store by reflection or stop it so that
     * requests fail.
     */
    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps users, orders and coupons from one test out of the next.
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        // The server is stopped before the screens are forgotten and the location, photo and scan
        // properties are cleared; a property left set would feed a later test's picker or scanner.
        mServer.stop();
        Mine.forgetScreens();
        System.clearProperty("baidu.location");
        System.clearProperty("photopicker.photos");
        System.clearProperty("zxing.result");
    }

    /**
     * Builds and fully sets up MainActivity and switches to the mine tab by clicking ll_mine. It
     * returns the controller so that callers can pause, resume or destroy the screen.
     */
    private ActivityController<MainActivity> mineTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        click(main.get(), R.id.ll_mine);
        // Loops until openedClass reports null, so that later openedClass checks see only screens
        // started by the clicks that follow.
        while (openedClass() != null) {
            // what the start opened is not this job's
        }
        return main;
    }

    @Test
    public void mineTabAsksForLoginThenShowsTheUserAndOpensEachPage() throws Exception {
        // Before login, every row, including the four order shortcuts and contact service, is
        // expected to open LoginActivity instead of its own page.
        Activity main = mineTab().get();
        int[] rows = {R.id.iv_photo, R.id.tv_login_register, R.id.rl_msg, R.id.rl_setting, R.id.rl_coupons,
                R.id.rl_bangbang_coins, R.id.rl_my_wallet, R.id.rl_my_collect, R.id.rl_my_healthy_msg, R.id.rl_my_family,
                R.id.rl_my_address, R.id.rl_all_order, R.id.tv_waiting_pay_money, R.id.tv_waiting_send_goods,
                R.id.tv_waiting_get_goods, R.id.tv_waiting_evaluate, R.id.rl_contact_service};
        for (int id : rows) {
            click(main, id);
            assertEquals(LoginActivity.class.getName(), openedClass());
        }

        // After login, a photo is uploaded and the name is changed, and the login is repeated so
        // that the tab later shows both.
        login(mServer, PHONE);
        File me = new File(Mine.picture("me.png", 0xFF0000));
        // The upload's data is taken as the stored picture's path and passed straight to
        // changeUserMsg as the new logo.
        String logo = (String) call(c -> MyHttp.upLoadPic(me, c)).getData();
        call(c -> MyHttp.changeUserMsg(logo, "小李", c));
        // Logging in again and saving the returned user puts the changed name and photo into the
        // locally stored user that the tab reads.
        UserUtils.saveUserInfo((UserInfo) call(c -> MyHttp.login(PHONE, "123456", true, c)).getData());
        long home = address("小李", 23.1325, 113.3270);
        // Seven orders at stages 0, 1, 1, 2, 2, 2 and 3 give counts of one, two, three and one,
        // which is what the four badges are expected to show below.
        for (int stage : new int[]{0, 1, 1, 2, 2, 2, 3}) {
            order(mServer, home, stage, 0);
        }
        // A new main screen is built so that its loads run after the login and after the orders
        // exist.
        main = mineTab().get();
        Activity screen = main;
        // order_num_tv3 reaching 3 signals that the count response has arrived; the other three
        // badges are then read without waiting.
        waitFor(() -> text(screen, R.id.order_num_tv3).equals("3"));
        assertEquals(Arrays.asList("1", "2", "3", "1"), Arrays.asList(text(main, R.id.order_num_tv1),
                text(main, R.id.order_num_tv2), text(main, R.id.order_num_tv3), text(main, R.id.order_num_tv4)));
        assertTrue(texts(main).containsAll(Arrays.asList("小李", PHONE)));
        assertTrue(main.findViewById(R.id.iv_dot).isShown());
        ImageView photo = main.findViewById(R.id.iv_photo);
        // The photo counts as loaded only once its drawable is neither a ColorDrawable nor one
        // created from the default user icon resource.
        waitFor(() -> !(photo.getDrawable() instanceof ColorDrawable)
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.icon_user_defuat);

        // Each pair is a clickable id and the activity class it must open; both the photo and the
        // user info block lead to UserMsgActivity, and all five order entries lead to
        // OrderActivity.
        Object[][] pages = {{R.id.iv_photo, UserMsgActivity.class}, {R.id.ll_user_info, UserMsgActivity.class},
                {R.id.rl_msg, SystemMsgActivity.class}, {R.id.rl_setting, SettingActivity.class},
                {R.id.rl_coupons, CouponsListActivity.class}, {R.id.rl_bangbang_coins, MyBangbangCoinsActivity.class},
                {R.id.rl_my_wallet, MyWalleActivity.class}, {R.id.rl_my_collect, MyColletActivity.class},
                {R.id.rl_my_healthy_msg, MyHealthyDataActivity.class}, {R.id.rl_my_family, MyFamilyMembersActivity.class},
                {R.id.rl_my_address, MyAddressActivity.class}, {R.id.rl_all_order, OrderActivity.class},
                {R.id.tv_waiting_pay_money, OrderActivity.class}, {R.id.tv_waiting_send_goods, OrderActivity.class},
                {R.id.tv_waiting_get_goods, OrderActivity.class}, {R.id.tv_waiting_evaluate, OrderActivity.class}};
        for (Object[] page : pages) {
            click(main, (Integer) page[0]);
            assertEquals(((Class<?>) page[1]).getName(), openedClass());
        }
        // Contact service is checked through the component of the intent that Screens.settle
        // returns, not through openedClass.
        click(main, R.id.rl_contact_service);
        assertEquals(ChatActivity.class.getName(), Screens.settle().getComponent().getClassName());
    }

    @Test
    public void addressIsAddedFromTheLocationThePickedRegionAndAMapPlace() throws Exception {
        login(mServer, PHONE);
        // The property holds latitude and longitude separated by a comma; with it, the add screen
        // is expected to show 天河区天河路 as its located place.
        System.setProperty("baidu.location", "23.1325,113.3270");
        // fromType 0 opens the list for managing addresses; MineRulesTest uses fromType 1 to pick
        // an address and return it.
        Activity list = Screens.open(intent(MyAddressActivity.class).putExtra("fromType", 0));
        // ll_bottom showing marks the list as loaded before its add entry is clicked.
        waitFor(() -> list.findViewById(R.id.ll_bottom).isShown());
        click(list, R.id.ll_bottom);
        Activity add = opened();
        waitFor(() -> text(add, R.id.location_tv).equals("天河区天河路"));
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13900000000");
        type(add, R.id.et_details_address, "3栋201");
        click(add, R.id.rl_choice_address);
        // Confirms the region picker with its wheels at positions 0, 0 and 1, which the next
        // assertion expects to read as 广东省广州市越秀区.
        pick("完成", 0, 0, 1);
        assertEquals("广东省广州市越秀区", text(add, R.id.tv_address));

        click(add, R.id.location_tv);
        Activity map = opened();
        waitFor(() -> texts(map).containsAll(Arrays.asList("天河城", "正佳广场")));
        click(Mine.rowWith(map, R.id.recyclerview, "正佳广场"));
        // Returning from the map carries the chosen place into the add screen's location_tv.
        back(add, map);
        assertEquals("正佳广场", text(add, R.id.location_tv));
        // rl_right saves; the screen finishes only after the server accepts the address.
        click(add, R.id.rl_right);
        waitFor(add::isFinishing);
        back(list, add);
        // The list line joins region, place and detail: 广东省广州市越秀区 + 正佳广场 + 3栋201.
        waitFor(() -> texts(list).contains("地址：广东省广州市越秀区正佳广场3栋201"));
        assertTrue(texts(list).containsAll(Arrays.asList("收货人：张三", "13900000000")));
        MyAddressInfo.ListBean saved = ((MyAddressInfo) call(c -> MyHttp.getAddressList(1, c)).getData()).getList().get(0);
        // The saved coordinates are the map place's (23.1318, 113.3332), not the device location
        // 23.1325, 113.3270 set above.
        assertEquals(23.1318, saved.getLat(), 1e-6);
        assertEquals(113.3332, saved.getLng(), 1e-6);
    }

    @Test
    public void couponIsClaimedShownUnderTheFirstTabAndAScannedCodeOpensItsPage() throws Exception {
        login(mServer, PHONE);
        // With needResult false, a tap on a coupon does not return it to a caller.
        Activity coupons = Screens.open(intent(CouponsListActivity.class).putExtra("needResult", false));
        // The new user starts with no claimed coupons.
        waitFor(() -> count(coupons, R.id.recyclerview) == 0);
        click(coupons, R.id.fl_text);
        Activity claim = opened();
        assertEquals(GetCouponsActivity.class, claim.getClass());
        // Three coupons are on offer; the second row is the 10.0 one that is claimed next.
        waitFor(() -> count(claim, R.id.recyclerview) == 3);
        assertTrue(texts(claim).containsAll(Arrays.asList("5.0", "10.0", "20.0", "领取", "有效期至2030-12-31")));
        click(row(claim, R.id.recyclerview, 1).findViewById(R.id.tv_state));
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // A claimed coupon leaves the offer list at once, so the list drops from 3 to 2.
        assertEquals(2, count(claim, R.id.recyclerview));
        assertFalse(texts(claim).contains("10.0"));
        // The list screen behind refreshes on its own and shows the claimed coupon as 未使用.
        waitFor(() -> texts(coupons).contains("10.0"));
        assertTrue(texts(coupons).contains("未使用"));

        // The scan result "2" is treated as a coupon number, so the page opened is HTML_COUPON
        // followed by that number, titled 优惠券.
        System.setProperty("zxing.result", "2");
        click(coupons, R.id.fl_scan);
        // Backing out of the scanner delivers the result, after which the web page opens.
        back(coupons, opened());
        Activity page = opened();
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(API.HTML_COUPON + "2", page.getIntent().getStringExtra("url"));
        assertEquals("优惠券", page.getIntent().getStringExtra("title"));
    }

    @Test
    public void coinsShowLevelTotalsAndThePagedHistory() throws Exception {
        login(mServer, PHONE);
        long home = address("小李", 23.1325, 113.3270);
        // Ten orders, each with a last argument of 2, each add one 订单抵扣 row of 2 to the coin
        // history.
        for (int i = 0; i < 10; i++) {
            order(mServer, home, 0, 2);
        }
        Activity coins = Screens.open(intent(MyBangbangCoinsActivity.class));
        // Waiting for more than ten rows means the first page has arrived; rows() below settles at
        // 11.
        waitFor(() -> count(coins, R.id.recyclerview) > 10);
        // Expected balance 80 is the total 100 less ten deductions of 2.
        assertEquals(Arrays.asList("等级1", "100", "80"), Arrays.asList(text(coins, R.id.tv_level),
                text(coins, R.id.tv_coins_num), text(coins, R.id.tv_bangbangbi)));
        assertTrue(texts(coins).containsAll(Arrays.asList("订单抵扣", "-", "2")));
        // Asking for row 11 scrolls to the end, which requests the next page; 注册奖励 is the eleventh
        // entry and comes only with that page.
        row(coins, R.id.recyclerview, 11);
        waitFor(() -> texts(coins).contains("注册奖励"));
        // Ten order deductions plus the registration reward make eleven history rows.
        assertEquals(11, Mine.rows(coins, R.id.recyclerview));
    }

    @Test
    public void walletShowsBalanceAndTransfersAndARechargeGoesToAlipayUnpaid() throws Exception {
        login(mServer, PHONE);
        // confirmRecharge settles the pending recharge on the server and is expected to report
        // 100.0 afterwards.
        call(c -> MyHttp.wxRecharge(1, c));
        assertEquals(100.0, mServer.confirmRecharge(PHONE), 0);
        ActivityController<MyWalleActivity> walletScreen = Robolectric.buildActivity(MyWalleActivity.class, intent(MyWalleActivity.class)).setup();
        Activity wallet = walletScreen.get();
        waitFor(() -> text(wallet, R.id.tv_all_money).equals("¥100.00"));
        assertTrue(texts(wallet).containsAll(Arrays.asList("充值", "+", "100.00")));

        click(wallet, R.id.bt_recharge);
        Activity recharge = opened();
        assertEquals(ReChargeActivity.class, recharge.getClass());
        waitFor(() -> texts(recharge).containsAll(Arrays.asList("100.0元", "售98.0元", "200.0元", "售195.0元", "500.0元")));
        // Picks the second amount, then switches the payment method from WeChat to Alipay.
        click(row(recharge, R.id.recyclerview, 1));
        click(recharge, R.id.rl_alipay);
        assertTrue(((CheckBox) recharge.findViewById(R.id.alipay_check)).isChecked());
        assertFalse(((CheckBox) recharge.findViewById(R.id.wx_check)).isChecked());
        click(recharge, R.id.bt_recharge);
        // The Alipay hand-off fails under test, so the screen toasts 充值失败.
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));

        // Pausing and resuming reloads the wallet; the balance stays ¥100.00 because nothing was
        // paid.
        walletScreen.pause().resume();
        waitFor(() -> text(wallet, R.id.tv_all_money).equals("¥100.00"));
        // The server still has the unpaid recharge, and confirming it is expected to give 200.0.
        assertEquals(200.0, mServer.confirmRecharge(PHONE), 0);
    }

    @Test
    public void favouritesOpenGoodsSayDelistedAndRemoveAfterConfirming() throws Exception {
        login(mServer, PHONE);
        call(c -> MyHttp.addCollect(101, c));
        call(c -> MyHttp.addCollect(103, c));
        // Reaches the server's private sku table to mark goods 103 as off shelf, which its API
        // offers no way to do.
        Map<Long, JsonObject> skus = ReflectionHelpers.getField(ReflectionHelpers.getField(mServer, "mStore"), "skus");
        skus.get(103L).addProperty("offShelf", true);
        Activity favourites = Screens.open(intent(MyColletActivity.class));
        waitFor(() -> count(favourites, R.id.recyclerview) == 2);
        List<String> shown = texts(favourites);
        // The shown texts are the failure message, so a mismatch prints what the list really
        // holds.
        assertTrue(shown.toString(), shown.contains("【999】感冒灵颗粒"));

        // Row 0 is goods 103, the later favourite; being off shelf, it only toasts 商品已下架 and opens
        // nothing.
        click(row(favourites, R.id.recyclerview, 0));
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        click(row(favourites, R.id.recyclerview, 1));
        Activity goods = opened();
        assertEquals(GoodDetailsActivityNew.class, goods.getClass());
        // Row 1 is goods 101 and opens its detail page with detailsId 101.
        assertEquals(101L, goods.getIntent().getLongExtra("detailsId", 0));

        // Deleting asks first; tv_left is the confirm button of that dialog.
        click(row(favourites, R.id.recyclerview, 1).findViewById(R.id.iv_delete));
        assertTrue(Mine.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确认取消收藏"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        waitFor(() -> count(favourites, R.id.recyclerview) == 1);
        assertFalse(texts(favourites).contains("【999】感冒灵颗粒"));
        // The server list is checked as well as the screen, so the removal must have reached the
        // backend.
        assertEquals(1, ((CollectInfo) call(c -> MyHttp.getCollectList(1, c)).getData()).getList().size());
    }

    @Test
    public void healthDataIsFilledWithPhotosSavedAndLoadsBackTheSame() throws Exception {
        // The returned user supplies the infra user id used to read the health data back at the
        // end.
        UserInfo user = login(mServer, PHONE);
        Activity health = Screens.open(intent(MyHealthyDataActivity.class));
        click(health, R.id.rl_name);
        Activity name = opened();
        // The name is edited on its own screen; saving it with rl_right and backing out carries it
        // to the health screen.
        assertTrue(texts(name).contains("设置姓名"));
        type(name, R.id.et_name, "李四");
        click(name, R.id.rl_right);
        back(health, name);
        click(health, R.id.rl_choice_sex);
        // Sex wheel position 1 reads back as 女 after the reload.
        pick("完成", 1);
        click(health, R.id.rl_birthday);
        // Birthday wheels at 30, 4 and 19 are expected back as 1990-05-20.
        pick("确定", 30, 4, 19);
        type(health, R.id.et_height, "170");
        type(health, R.id.et_weight, "60.5");
        type(health, R.id.et_card_num, "440106199005200011");
        type(health, R.id.et_medicine_code, "YB123");
        type(health, R.id.et_drug, "青霉素");
        // The picker property takes comma-separated file paths; two paths fill both ID card sides
        // in one pick.
        System.setProperty("photopicker.photos", Mine.picture("front.png", 0x00FF00) + "," + Mine.picture("back.png", 0x0000FF));
        click(row(health, R.id.rv_id_card, 0).findViewById(R.id.iv_picture));
        back(health, opened());
        System.setProperty("photopicker.photos", Mine.picture("case.png", 0xFFFF00));
        click(row(health, R.id.rv_chu_fang, 0).findViewById(R.id.iv_picture));
        back(health, opened());
        // rv_id_card counts 2 for two photos, while rv_chu_fang counts 2 for one case photo (the
        // server later holds one prescription), so only that list keeps a tile beyond its photos.
        waitFor(() -> count(health, R.id.rv_id_card) == 2 && count(health, R.id.rv_chu_fang) == 2);
        click(health, R.id.rl_right);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save closes the screen.
        assertTrue(health.isFinishing());

        Activity again = Screens.open(intent(MyHealthyDataActivity.class));
        waitFor(() -> text(again, R.id.tv_name).equals("李四"));
        // Height typed as 170 comes back as 170.0, while the other fields return as typed.
        assertEquals(Arrays.asList("女", "1990-05-20", "170.0", "60.5", "440106199005200011", "YB123", "青霉素"),
                Arrays.asList(text(again, R.id.tv_sex), text(again, R.id.tv_birthday), text(again, R.id.et_height),
                        text(again, R.id.et_weight), text(again, R.id.et_card_num), text(again, R.id.et_medicine_code),
                        text(again, R.id.et_drug)));
        assertEquals(2, count(again, R.id.rv_id_card));
        assertEquals(2, count(again, R.id.rv_chu_fang));
        // iv_less on the second ID card row shows that loaded photos can be removed.
        assertTrue(row(again, R.id.rv_id_card, 1).findViewById(R.id.iv_less).isShown());
        HealthyInfo info = (HealthyInfo) call(c ->
                MyHttp.getHealthyMsg(user.getInfraUserId(), c)).getData();
        assertFalse(info.getIdCardUrlA().isEmpty() || info.getIdCardUrlB().isEmpty());
        assertEquals(1, info.getCasePrescriptions().size());
    }

    @Test
    public void familyMemberIsAddedByPhoneAndCodeAndDeleted() throws Exception {
        // Logging in with the second phone first makes it a registered user who can be added as a
        // family member.
        login(mServer, "13800000002");
        login(mServer, PHONE);
        Activity family = Screens.open(intent(MyFamilyMembersActivity.class));
        click(family, R.id.rl_right);
        Activity add = opened();
        assertEquals(AddFamilyMembersActivity.class, add.getClass());
        type(add, R.id.et_phone, "13800000002");
        click(add, R.id.tv_get_code);
        // The label ending in 秒后获取 shows that the countdown started, meaning the code request was
        // accepted.
        waitFor(() -> text(add, R.id.tv_get_code).endsWith("秒后获取"));
        // lastSmsCode reads the code the server sent to that phone, so the test enters the real
        // one.
        type(add, R.id.et_code, mServer.lastSmsCode("13800000002"));
        click(add, R.id.bt_commit);
        waitFor(add::isFinishing);
        waitFor(() -> texts(family).contains("13800000002"));

        // Deleting a family member asks no confirmation; the row goes once the server answers.
        click(row(family, R.id.recyclerview, 0).findViewById(R.id.ll_delete));
        waitFor(() -> count(family, R.id.recyclerview) == 0);
        assertTrue(((List<?>) call(c -> MyHttp.getFamilyList(c)).getData()).isEmpty());
    }

    @Test
    public void systemMessagesListNewestFirstAndOpeningThemClearsTheDot() throws Exception {
        login(mServer, PHONE);
        // One order adds a second system message alongside the registration one.
        order(mServer, address("小李", 23.1325, 113.3270), 0, 0);
        ActivityController<MainActivity> main = mineTab();
        View dot = main.get().findViewById(R.id.iv_dot);
        waitFor(dot::isShown);
        click(main.get(), R.id.rl_msg);
        Activity messages = opened();
        waitFor(() -> count(messages, R.id.recyclerview) == 2);
        // Newest first: the order's 已提交 message is row 0, and the 欢迎注册 welcome is row 1.
        assertTrue(((TextView) row(messages, R.id.recyclerview, 0).findViewById(R.id.tv_content))
                .getText().toString().contains("已提交"));
        assertTrue(((TextView) row(messages, R.id.recyclerview, 1).findViewById(R.id.tv_content))
                .getText().toString().startsWith("欢迎注册"));
        // Returning to the main screen reloads the unread state, and after the messages were
        // opened the dot must hide.
        main.pause().resume();
        waitFor(() -> !dot.isShown());
    }

    @Test
    public void aLogoutAfterTheAppWasLeftAndOpenedAgainShowsTheLoginEntry() throws Exception {
        login(mServer, PHONE);
        ActivityController<MainActivity> left = mineTab();
        // The fragment is taken before the screen is destroyed so its response handler can be
        // called afterwards.
        MineFragment mine = ReflectionHelpers.getField(left.get(), "mMineFragment");
        left.pause().stop().destroy();
        // the order counts the left screen asked for come back after its views are gone
        mine.onHttpResponse(call(c -> MyHttp.getStatusCount(c)), API.getStatusCount.id);
        // A later logout from settings must still bring back tv_login_register on the new main
        // screen.
        Activity main = mineTab().get();
        click(main, R.id.rl_setting);
        click(opened(), R.id.rl_out_login);
        waitFor(() -> main.findViewById(R.id.tv_login_register).isShown());
    }

    @Test
    public void aCouponRefreshThatFailsStopsItsSpinner() throws Exception {
        login(mServer, PHONE);
        Activity coupons = Screens.open(intent(CouponsListActivity.class).putExtra("needResult", false));
        waitFor(() -> count(coupons, R.id.recyclerview) == 0);
        // With the server stopped, the refresh request fails.
        mServer.stop();
        android.support.v4.widget.SwipeRefreshLayout swipe = coupons.findViewById(R.id.swipeRefreshLayout);
        // as a pull does: the spinner shows, and its animation's end asks for the refresh
        ReflectionHelpers.callInstanceMethod(swipe, "setRefreshing", ReflectionHelpers.ClassParameter.from(boolean.class, true),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Calls the circle view's animation end by hand, which starts the refresh request.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
        // The failure must clear the spinner, or it would spin forever.
        waitFor(() -> !swipe.isRefreshing());
    }
}
