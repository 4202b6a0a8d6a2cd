/*
 * Robolectric tests drive the goods details page and the doctor and pharmacist lists against a
 * local shop backend started fresh in setUp and stopped in tearDown. A page is reached either the
 * way a user reaches it, through the home list's first banner row, or directly by an intent
 * carrying a detailsId. Some tests reach into the server's mStore by reflection to add comments.
 * Others stop the server partway through so later requests fail, and then check that spinners and
 * loading dialogs close. The helpers shownIcon and names read the collect icon's resource and the
 * names laid out in a list.
 */
package com.pelrovan.sy.jobs.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.MainActivity;
import com.pelrovan.sy.R;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.activity.AllEvaluateActivity;
import com.pelrovan.sy.activity.DoctorListActivity;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.activity.login.LoginActivity;
import com.pelrovan.sy.activity.login.WebViewActivity;
import com.pelrovan.sy.fragment.HomeFragmentNew;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.im.activity.ChatActivity;
import com.pelrovan.sy.modle.ConfirmOrderInfo;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.OrderDetailsInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.view.image.PicturePagerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 (goods page) and 9 (doctor and pharmacist lists). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsPageJobTest {

    /**
     * Backend for the running test; two tests also read its private mStore by reflection to seed
     * extra comments before a page loads.
     */
    private ShopServer mServer;
    /**
     * Main activity set by openGoods and kept so tests can check the cart tab and its badge after
     * the goods page finishes.
     */
    private Activity mMain;

    @Before
    public void setUp() throws Exception {
        // Shared job state is reset before the backend starts, so each test begins from the same
        // place.
        Jobs.reset();
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }


    /** From the home's first banner (感冒灵颗粒), as a user reaches it. */
    private Activity openGoods() throws Exception {
        mMain = Jobs.main();
        // The home list lives inside the HomeFragmentNew view of the main activity, not directly
        // in the activity.
        RecyclerView home = Jobs.fragmentView(mMain, HomeFragmentNew.class).findViewById(R.id.recyclerview);
        Jobs.tapRow(home, "【999】感冒灵颗粒", 0);
        Activity page = Jobs.next();
        assertEquals(GoodDetailsActivityNew.class, page.getClass());
        return page;
    }

    private static int shownIcon(Activity page) {
        // Reads the resource id the collect icon's drawable was created from, so tests can compare
        // it with R.mipmap.icon_has_collect or icon_no_collect instead of comparing drawables.
        return shadowOf(((ImageView) page.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theGoodsPageShowsTheGoodsAndLeadsToPicturesCommentsShareAndTheCart() throws Exception {
        Activity page = openGoods();
        List<String> texts = Jobs.texts(page);
        // The saving shown for the set meal is its original price minus its set price: 35.70 −
        // 32.50 = 3.20.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("【999】感冒灵颗粒", "¥ 15.80", "19.80", "团购价¥14.50",
                "编码：SY0101001", "条形码：6901234567011", "10g*9袋", "感冒发烧", "销量：356",
                "小王", "2024-03-02", "5.0分", "效果不错，送货很快",
                "【思密达】蒙脱石散", "¥ 32.50", "原价：¥35.70", "立省 ¥3.20")));
        // The code label must never appear alone; it is shown only joined with its value, as in
        // 编码：SY0101001.
        assertFalse(texts.contains("编码："));
        // The prescription strip stays hidden for this goods; compare goods 104, which shows the
        // prescription notice.
        assertFalse(page.findViewById(R.id.ll_chu_fang).isShown());
        // The usage text goes into the WebView through loadDataWithBaseURL, so the last loaded
        // data is checked rather than a URL.
        assertEquals("开水冲服，一次1袋，一日3次。", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        Jobs.tap(page.findViewById(R.id.banner));
        Activity pictures = Jobs.next();
        assertEquals(PicturePagerActivity.class, pictures.getClass());
        // Either counter is accepted because the banner can move on between loading and the tap;
        // the total of 2 is the goods' picture count.
        assertTrue(Jobs.texts(pictures).toString(), Jobs.texts(pictures).contains("1 / 2") || Jobs.texts(pictures).contains("2 / 2"));

        Jobs.tap(page, "查看说明书");
        Activity book = Jobs.next();
        assertEquals(WebViewActivity.class, book.getClass());
        assertEquals("http://app.shop.example/explain/book.htm?detailId=101", shadowOf((WebView) book.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(Jobs.texts(book).contains("说明书"));

        Jobs.tap(page.findViewById(R.id.iv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        List<String> shared = Jobs.texts(share.getWindow().getDecorView());
        assertTrue(shared.toString(), shared.contains("分享"));
        // The share dialog must carry the goods' share link with detailId=101 somewhere in its
        // texts.
        assertTrue(shared.toString(), String.join("\n", shared).contains("http://app.shop.example/share/commodity.htm?detailId=101"));
        // Dismissed so the dialog does not stay on screen over the cart steps that follow.
        share.dismiss();

        Jobs.tap(page, "加入需求单");
        Activity sheet = Jobs.next();
        // Confirming the spec sheet is what sends the add-to-cart request; the toast confirms it
        // succeeded.
        Jobs.tap(sheet.findViewById(R.id.bt_sure));
        assertEquals("加入需求单成功", ShadowToast.getTextOfLatestToast());
        // The badge count arrives after the request finishes, so the test waits for it to show
        // before reading it.
        Jobs.until(() -> page.findViewById(R.id.good_num_tv).isShown());
        assertEquals("1", ((TextView) page.findViewById(R.id.good_num_tv)).getText().toString());
        // The cart button finishes the goods page and brings back MainActivity with its cart tab
        // selected and the same count of 1.
        Jobs.tap(page.findViewById(R.id.level_car));
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), Screens.settle().getComponent().getClassName());
        assertTrue(mMain.findViewById(R.id.ll_shopping_car).isSelected());
        assertEquals("1", ((TextView) mMain.findViewById(R.id.good_num_tv)).getText().toString());
    }

    /** The set meal is a goods of its own: the cart and the order hold the set at its price. */
    @Test
    public void theSetMealGoesIntoTheCartAndTheOrderAsTheSet() throws Exception {
        Activity page = openGoods();
        // Logging in after the page is open makes the set-meal add and the later MyHttp calls act
        // for a logged-in user.
        Jobs.login(mServer);
        Jobs.tap(page.findViewById(R.id.tv_tc_add_car));
        Activity sheet = Jobs.next();
        Jobs.tap(sheet.findViewById(R.id.bt_sure));
        assertEquals("加入需求单成功", ShadowToast.getTextOfLatestToast());
        Jobs.tap(page.findViewById(R.id.level_car));
        Screens.settle();
        // The cart list fills in asynchronously after returning to the main screen, so the test
        // waits for the set meal's row.
        Jobs.until(() -> Jobs.texts(mMain).contains("【999】感冒灵颗粒+蒙脱石散套餐"));
        assertTrue(Jobs.texts(mMain).toString(), Jobs.texts(mMain).contains("¥ 32.50"));

        // First line of the first group in the cart; its detailId is what the order is built from.
        ShoppingCarInfo.DataBean.ValueBean line = ((ShoppingCarInfo) Jobs.call(c -> MyHttp.getShoppingCar(c)).getData())
                .getData().get(0).getValue().get(0);
        // An address is created first so the order that follows has one to use; its id is then
        // read from the address list.
        Jobs.call(c -> MyHttp.updateAddress("广东省", "广州市", "天河区", "天河路1号", "张三", Jobs.PHONE, true, -1, 113.3345, 23.1291, c));
        long address = ((MyAddressInfo) Jobs.call(c -> MyHttp.getAddressList(1, c)).getData()).getList().get(0).getInfraReceAddressId();
        // One set of the cart line, as a JSON array with detailId, number and packNum.
        String items = "[{\"detailId\":" + line.getDetailId() + ",\"number\":1,\"packNum\":1}]";
        long order = ((ConfirmOrderInfo) Jobs.call(c -> MyHttp.confirmOrder(address, items, 1, 2, -1, "", 0, -1, 0, 0, "", c))
                .getData()).getOrderId();
        // The order id from the confirm answer is used to fetch the stored order back.
        OrderDetailsInfo details = (OrderDetailsInfo) Jobs.call(c -> MyHttp.getOrderDetails(order, c)).getData();
        OrderDetailsInfo.CommoditiesBean.ValueBean bought = details.getCommodities().get(0).getValue().get(0);
        // The order keeps the set meal as one goods at 32.50, and with one set the goods total is
        // also 32.50.
        assertEquals("感冒灵颗粒+蒙脱石散套餐", bought.getCommodityName());
        assertEquals(32.5, bought.getProductPrice(), 0.001);
        assertEquals(32.5, details.getGoodsPrice(), 0.001);
    }

    @Test
    public void allCommentsPageThroughEveryComment() throws Exception {
        Object store = ReflectionHelpers.getField(mServer, "mStore");
        // The comments map is changed while holding the store's monitor.
        synchronized (store) {
            Map<Long, List<Map<String, Object>>> comments = ReflectionHelpers.getField(store, "comments");
            // Twelve comments are added to the list under key 11 on top of the two already there
            // (小王 and 阿梅), giving 14.
            for (int i = 1; i <= 12; i++) {
                Map<String, Object> comment = new java.util.LinkedHashMap<>();
                comment.put("logoPath", "/img/user/default.png");
                comment.put("nickName", "用户" + i);
                // Day parts run from 11 to 22, so every date has two digits.
                comment.put("createTime", "2023-12-" + (10 + i) + " 08:00:00");
                comment.put("score", 4.0f);
                comment.put("content", "评价" + i);
                comment.put("commentImageList", new java.util.ArrayList<String>());
                comments.get(11L).add(comment);
            }
        }
        Activity page = Screens.open(new Intent(Jobs.app(), GoodDetailsActivityNew.class).putExtra("detailsId", 101L));
        Jobs.idle();
        Jobs.tap(page, "查看全部");
        Activity all = Jobs.next();
        assertEquals(AllEvaluateActivity.class, all.getClass());
        assertTrue(Jobs.texts(all).contains("全部评价"));
        RecyclerView list = all.findViewById(R.id.recyclerview);
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        // Every position is scrolled to, in three rounds, so later pages get asked for and shown.
        // The set keeps each name once, however many times its row is seen.
        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                Jobs.idle();
                for (int j = 0; j < list.getChildCount(); j++) {
                    View name = list.getChildAt(j).findViewById(R.id.tv_name);
                    if (name != null) {
                        names.add(((TextView) name).getText().toString());
                    }
                }
            }
            Jobs.idle();
        }
        // 14 = 2 seeded comments + 12 added; this only holds if paging reached the last comment.
        assertEquals(14, names.size());
        assertTrue(names.containsAll(Arrays.asList("小王", "阿梅", "用户1", "用户12")));
    }

    @Test
    public void collectingAsksAGuestToLogInAndALoggedInUserCollectsAndUncollects() throws Exception {
        Activity page = openGoods();
        Jobs.tap(page.findViewById(R.id.iv_collect));
        // A guest's collect tap opens the login screen instead of collecting.
        assertEquals(LoginActivity.class.getName(), Screens.settle().getComponent().getClassName());

        Jobs.login(mServer);
        Jobs.tap(page.findViewById(R.id.iv_collect));
        // The icon changes only after the collect request answers, hence the wait.
        Jobs.until(() -> shownIcon(page) == R.mipmap.icon_has_collect);
        Activity favourites = Screens.open(new Intent(Jobs.app(), com.pelrovan.sy.activity.mine.MyColletActivity.class));
        Jobs.idle();
        assertTrue(Jobs.texts(favourites).toString(), String.join(" ", Jobs.texts(favourites)).contains("感冒灵颗粒"));
        // A freshly opened page must show the collected state it reads from the server, not from
        // the first page.
        Activity again = Screens.open(new Intent(Jobs.app(), GoodDetailsActivityNew.class).putExtra("detailsId", 101L));
        Jobs.until(() -> shownIcon(again) == R.mipmap.icon_has_collect);
        Jobs.tap(again.findViewById(R.id.iv_collect));
        Jobs.until(() -> shownIcon(again) == R.mipmap.icon_no_collect);
        favourites = Screens.open(new Intent(Jobs.app(), com.pelrovan.sy.activity.mine.MyColletActivity.class));
        Jobs.idle();
        // After uncollecting, the favourites list no longer holds the goods.
        assertFalse(String.join(" ", Jobs.texts(favourites)).contains("感冒灵颗粒"));
    }

    @Test
    public void aPrescriptionGoodsShowsItsMarkAndOneWithoutAShareLinkSaysItCannotBeShared() throws Exception {
        // Goods 104 is a prescription goods and has no comments, so its evaluation block is
        // hidden.
        Activity page = Screens.open(new Intent(Jobs.app(), GoodDetailsActivityNew.class).putExtra("detailsId", 104L));
        Jobs.idle();
        assertTrue(Jobs.texts(page).contains("处方药：请凭医生处方购买，并在药师指导下使用"));
        assertFalse(page.findViewById(R.id.ll_evaluate).isShown());
        // From here on, requests go to a server started by Jobs.answering with the body "", so the
        // share request gets that instead of a link.
        mServer.stop();
        HttpServer server = Jobs.answering("\"\"");
        try {
            Jobs.tap(page.findViewById(R.id.iv_share));
            Jobs.until(() -> "该商品暂时无法分享".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopped in finally so the port is released even when the wait fails.
            server.stop(0);
        }
        // No shown dialog may still be open with the share title.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && Jobs.texts(dialog.getWindow().getDecorView()).contains("分享"));
        }
    }

    @Test
    public void theDoctorsOfAGoodsDialTheServiceAndOpenOneChatWithTheGoods() throws Exception {
        Activity page = openGoods();
        Jobs.tap(page, "医师问诊");
        Activity doctors = Jobs.next();
        assertEquals(DoctorListActivity.class, doctors.getClass());
        RecyclerView list = doctors.findViewById(R.id.recyclerView);
        // Order matters: the doctors must be laid out in the order given.
        assertEquals(Arrays.asList("李明", "周华"), names(list));
        Jobs.tap(doctors, "一键拨号");
        // The dial intent is read from the app's record of started activities, with the service
        // number as a tel: URI.
        Intent dial = shadowOf(Jobs.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), dial.getData());

        Jobs.tapRow(list, "李明", R.id.tv_online);
        // A guest's chat tap toasts 请先登录 and opens login.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Screens.settle().getComponent().getClassName());

        Jobs.login(mServer);
        Jobs.tapRow(list, "李明", R.id.tv_online);
        Activity chat = Jobs.next();
        assertEquals(ChatActivity.class, chat.getClass());
        assertTrue(Jobs.texts(chat).toString(), String.join(" ", Jobs.texts(chat)).contains("感冒灵颗粒"));
        // Settling again must find no further screen, so one tap opened exactly one chat.
        assertNull("a second chat", Screens.settle());

        Jobs.tap(page, "药师咨询");
        Activity pharmacists = Jobs.next();
        assertEquals(Arrays.asList("陈静", "吴刚"), names(pharmacists.findViewById(R.id.recyclerView)));
        // The back arrow inside the toolbar finishes the pharmacist list.
        pharmacists.findViewById(R.id.toolbar).findViewById(R.id.iv_back).performClick();
        assertTrue(pharmacists.isFinishing());
    }

    @Test
    public void aListOrChatRequestThatFailsClosesItsLoadingDialog() throws Exception {
        Jobs.login(mServer);
        // TYPE 2 opens the list holding the pharmacists (陈静), and TYPE 1 below opens the doctors.
        Activity pharmacists = Screens.open(new Intent(Jobs.app(), DoctorListActivity.class).putExtra("TYPE", 2));
        Jobs.idle();
        // The server is stopped only after the list has loaded, so it is the chat request that
        // fails.
        mServer.stop();
        Jobs.tapRow(pharmacists.findViewById(R.id.recyclerView), "陈静", R.id.tv_online);
        // The dialog is read from the private mLoadDialog field and must be hidden once the
        // failure arrives.
        Jobs.until(() -> !((Dialog) ReflectionHelpers.getField(pharmacists, "mLoadDialog")).isShowing());
        // A failed chat request opens no screen.
        assertNull(Screens.settle());
        Activity doctors = Screens.open(new Intent(Jobs.app(), DoctorListActivity.class).putExtra("TYPE", 1));
        // With the server already down, the doctor list's own load fails too, and its loading
        // dialog must also close.
        Jobs.until(() -> !((Dialog) ReflectionHelpers.getField(doctors, "mLoadDialog")).isShowing());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only the rows currently laid out; a row without tv_name would throw a
            // NullPointerException.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aFailedRefreshOrNextPageOfAllCommentsStopsItsSpinnerAndTheRetryAsksThatPage() throws Exception {
        Object store = ReflectionHelpers.getField(mServer, "mStore");
        synchronized (store) {
            // Nine copies of the first comment take goods 11 from 2 comments to 11, one more than
            // a first page of 10.
            List<Object> comments = ReflectionHelpers.<Map<Long, List<Object>>>getField(store, "comments").get(11L);
            for (int i = 0; i < 9; i++) {
                comments.add(comments.get(0));
            }
        }
        Activity all = Screens.open(new Intent(Jobs.app(), AllEvaluateActivity.class).putExtra("detailId", 101L));
        RecyclerView list = all.findViewById(R.id.recyclerview);
        // 10 comments on the first page plus one more adapter item.
        Jobs.until(() -> list.getAdapter().getItemCount() == 10 + 1);
        Jobs.reach(null);
        ReflectionHelpers.callInstanceMethod(all, "startRefresh");
        // Whatever the refresh's outcome, its spinner must stop.
        Jobs.until(() -> !((android.support.v4.widget.SwipeRefreshLayout) all.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        Jobs.failThenRetryNextPage(list, mServer);
        // After the retry, the second page adds the eleventh comment: 11 + 1.
        Jobs.until(() -> list.getAdapter().getItemCount() == 11 + 1);
    }
}
