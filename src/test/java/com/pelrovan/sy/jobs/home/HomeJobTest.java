/*
 * Robolectric tests of the home tab against a local shop backend that setUp starts and tearDown
 * stops. The location fix is fed through the system property baidu.location, which openHome sets
 * when given and tearDown clears. The helpers open the home (openHome), collect goods rows by
 * scrolling (goods), tap a tab inside the list (tapTab) and drag the list to refresh (pull).
 * slowPath places an HTTP hop between the app and the backend that can hold one path's answers
 * until a latch opens and counts them. Some tests stop the server or swap in a fixed answer to
 * check failure and empty cases.
 */
package com.pelrovan.sy.jobs.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.ChoiceAddressActivity;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.activity.GoodsListActivity;
import com.pelrovan.sy.activity.login.WebViewActivity;
import com.pelrovan.sy.activity.mine.AddressSelectActivity;
import com.pelrovan.sy.fragment.HomeFragmentNew;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.util.PreferenceUtils;
import com.sun.net.httpserver.HttpServer;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobTest {

    /**
     * A "latitude,longitude" fix inside the delivery area; a later test checks that it is saved as
     * 23.1318 and 113.3332.
     */
    private static final String NEAR = "23.1318,113.3332";
    private ShopServer mServer;
    private Activity mMain;
    private View mHome;

    @Before
    public void setUp() throws Exception {
        Jobs.reset();
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        // Cleared so the next test starts with no fix unless it sets one.
        System.clearProperty("baidu.location");
        mServer.stop();
    }

    private void openHome(String fix) throws Exception {
        // A null fix leaves the property unset, which the home shows as a failed location.
        if (fix != null) {
            System.setProperty("baidu.location", fix);
        }
        mMain = Jobs.main();
        Jobs.runServices();
        // The home view is looked up only after the main activity is up and its services have run.
        mHome = Jobs.fragmentView(mMain, HomeFragmentNew.class);
    }

    private RecyclerView list() {
        return mHome.findViewById(R.id.recyclerview);
    }

    /** The goods rows, as the user sees them scrolling down the list. */
    private List<String> goods() throws Exception {
        RecyclerView list = list();
        java.util.Set<String> goods = new java.util.LinkedHashSet<>();
        // Each position is scrolled into view so every row is laid out once. Rows starting with 【
        // are goods, and the linked set keeps first-seen order while dropping rows seen twice.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Jobs.idle();
            for (String row : Jobs.rows(list)) {
                if (row.startsWith("【")) {
                    goods.add(row);
                }
            }
        }
        return new java.util.ArrayList<>(goods);
    }

    private static void tapTab(RecyclerView list, int tabLayoutId, String name) throws Exception {
        TabLayout tabs = list.findViewById(tabLayoutId);
        // The tab layout sits in a list row that may not be laid out yet; scrolling to position 1
        // brings it in.
        if (tabs == null) {
            list.scrollToPosition(1);
            Jobs.idle();
            tabs = list.findViewById(tabLayoutId);
        }
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (Jobs.texts(tabs.getTabAt(i).getCustomView()).contains(name)) {
                // The custom view's parent is the tab view itself, which takes the tap.
                Jobs.tap((View) tabs.getTabAt(i).getCustomView().getParent());
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    @Test
    public void homeShowsTheServersBlocksAndTheGoodsOfThePickedActivity() throws Exception {
        openHome(NEAR);
        List<String> texts = Jobs.texts(mHome);
        assertTrue(texts.toString(), texts.contains("送至：广州市天河区天河路"));
        assertTrue(texts.toString(), texts.contains("康宁大药房：满30元免费配送，夜间22点后下单次"));
        // The pager holds four pages for the server's two home banners.
        assertEquals(2 + 2, ((ViewPager) ((Banner) mHome.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertTrue(texts.containsAll(java.util.Arrays.asList("中药专区", "止泻良药", "感冒发烧", "营养保健", "感冒用药", "退热止痛")));
        List<String> goods = goods();
        assertTrue(goods.toString(), goods.get(0).startsWith("【999】感冒灵颗粒"));
        assertTrue(Jobs.rows(list()).toString(), Jobs.rows(list()).contains("热销推荐 中药专区 家庭常备"));

        tapTab(list(), R.id.body_tabLayout, "家庭常备");
        // The tab's goods arrive asynchronously, so the test waits for the new first row.
        Jobs.until(() -> goods().get(0).startsWith("【洛赛克】奥美拉唑肠溶胶囊"));
        assertEquals(3, goods().size());
        Jobs.tapRow(list(), "【思密达】蒙脱石散", 0);
        Activity page = Jobs.next();
        assertEquals(GoodDetailsActivityNew.class, page.getClass());
        // The tapped row must open goods 105.
        assertEquals(105L, page.getIntent().getLongExtra("detailsId", 0));
    }

    private Intent tapAndFollow(View view) throws Exception {
        Jobs.tap(view);
        Intent next = com.pelrovan.sy.Screens.settle();
        assertTrue("nothing opened", next != null);
        return next;
    }

    private static void assertGoodsList(Intent intent, String title, String kindCode) {
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(kindCode, intent.getStringExtra("kindCode"));
    }

    @Test
    public void bannersAndKindsOpenAGoodsListAGoodsPageOrAWebPageAsTheirParameterSays() throws Exception {
        openHome(NEAR);
        Banner banner = mHome.findViewById(R.id.banner);
        // The looping pager shows banner (current + 1) % 2. For example, item 1 gives (1 + 1) % 2
        // = 0, the first banner, a goods page for 101; item 2 gives 1, the second banner, a web
        // page.
        int shown = (((ViewPager) banner.getChildAt(0)).getCurrentItem() + 1) % 2;
        Intent intent = tapAndFollow(banner);
        if (shown == 0) {
            assertEquals(GoodDetailsActivityNew.class.getName(), intent.getComponent().getClassName());
            assertEquals(101L, intent.getLongExtra("detailsId", 0));
        } else {
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("http://app.shop.example/activity/spring.htm", intent.getStringExtra("url"));
        }
        View kinds = mHome.findViewById(R.id.type_recyclerview);
        // The kind labelled 中药专区 opens a list titled 中药饮片 with kind code 03, so the title comes
        // from the kind's parameter, not its label.
        assertGoodsList(tapAndFollow(Jobs.view(kinds, "中药专区")), "中药饮片", "03");
        intent = tapAndFollow(Jobs.view(kinds, "止泻良药"));
        // 止泻良药 opens a goods page for 105 rather than a list.
        assertEquals(105L, intent.getLongExtra("detailsId", 0));
        assertGoodsList(tapAndFollow(mHome.findViewById(R.id.iv_footer_banner)), "营养保健", "04");

        View grid = mHome.findViewById(R.id.pagingGridView);
        assertGoodsList(tapAndFollow(Jobs.view(grid, "退热止痛")), "退热止痛", "0102");
        tapTab(list(), R.id.classify_tablayout, "肠胃用药");
        // Picking another classify tab replaces the grid's entries, so 退热止痛 is gone.
        assertFalse(Jobs.texts(grid).contains("退热止痛"));
        assertGoodsList(tapAndFollow(Jobs.view(grid, "止泻药")), "止泻药", "0202");
    }

    /** A hop between the app and the backend that holds the answers of one path until released (and counts them). */
    private static HttpServer slowPath(int backend, String path, CountDownLatch release, int[] answered) throws IOException {
        // Port 0 lets the system pick a free port; callers read it back from getAddress().
        HttpServer hop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hop.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            // Only requests for the chosen path wait on the latch; all others pass straight
            // through.
            if (uri.getPath().equals(path)) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // The request is forwarded through the backend used as an HTTP proxy. uri.toURL()
            // needs an absolute URI, which a request sent to a proxy carries.
            HttpURLConnection to = (HttpURLConnection) uri.toURL().openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", backend)));
            to.setRequestMethod(exchange.getRequestMethod());
            to.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(exchange.getRequestBody());
            // A body is written only when one came in, since enabling output on the connection is
            // only needed to send one.
            if (body.length > 0) {
                to.setDoOutput(true);
                to.getOutputStream().write(body);
            }
            byte[] answer = readAll(to.getInputStream());
            // The backend's status and exact body length are passed back unchanged.
            exchange.sendResponseHeaders(to.getResponseCode(), answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
            // Counted after the answer is written, so a wait on the count ends only once the app
            // has been sent the answer.
            answered[0] += uri.getPath().equals(path) ? 1 : 0;
        });
        // A cached pool lets other paths be answered while a held request waits.
        hop.setExecutor(Executors.newCachedThreadPool());
        hop.start();
        return hop;
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops when read returns −1 at the end of the stream (or 0).
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void theAllKindsGridShowsAlsoWhenItsAnswerComesLast() throws Exception {
        int[] answered = {0};
        CountDownLatch release = new CountDownLatch(1);
        HttpServer hop = slowPath(mServer.port(), "/common/kind/grid-kind-data.htm", release, answered);
        Backend.proxyTo(hop.getAddress().getPort());
        try {
            openHome(null);
            // The list reaches 2 + 4 items while the grid request is still held.
            Jobs.until(() -> list().getAdapter().getItemCount() == 2 + 4);
            Jobs.idle();
            // Released only after the rest of the home has shown, so the grid's answer is the last
            // to arrive.
            release.countDown();
            Jobs.until(() -> answered[0] == 1);
            Jobs.idle();
            assertTrue(Jobs.texts(mHome).toString(), Jobs.texts(mHome).containsAll(java.util.Arrays.asList("止泻良药", "感冒发烧", "感冒用药")));
        } finally {
            hop.stop(0);
        }
    }

    @Test
    public void aFixOutsideTheDeliveryRailSaysSo() throws Exception {
        openHome("23.2500,113.5000");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A fix outside the delivery area must leave a dialog showing that says so.
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(Jobs.texts(dialog.getWindow().getDecorView()).contains("该地区不在配送范围内"));
    }

    @Test
    public void aFailedFixSaysSoAndTheNextFixFiveSecondsLaterFillsTheAddress() throws Exception {
        openHome(null);
        // With no fix, the address line reads 定位失败!
        assertTrue(Jobs.texts(mHome).contains("送至：定位失败!"));
        // A later fix is set; the test waits until the next attempt picks it up and fills the
        // address.
        System.setProperty("baidu.location", NEAR);
        Jobs.until(() -> Jobs.texts(mHome).contains("送至：广州市天河区天河路"));
        // The fix is also saved as floats under lat and lon.
        assertEquals(23.1318f, PreferenceUtils.getFloat(Jobs.app(), "lat", 0), 0.0001f);
        assertEquals(113.3332f, PreferenceUtils.getFloat(Jobs.app(), "lon", 0), 0.0001f);
    }

    /** A finger drags the list down from its top; the spinner then starts the refresh. */
    private SwipeRefreshLayout pull() throws Exception {
        RecyclerView list = list();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The drag starts at the list's horizontal middle, 20 px below its top in window
        // coordinates.
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 20;
        long now = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 30 px apart, 20 ms apart, drag the finger 600 px down before it lifts at
        // +500 ms.
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, y + 600, 0));
        SwipeRefreshLayout swipe = mHome.findViewById(R.id.swipeRefreshLayout);
        assertTrue(swipe.isRefreshing());
        // Robolectric never ends the spinner's view animation, whose end starts the refresh.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
        return swipe;
    }

    @Test
    public void pullingDownReloadsTheHome() throws Exception {
        // The backend is down during the first load, so no kinds appear.
        mServer.stop();
        openHome(NEAR);
        assertFalse(Jobs.texts(mHome).contains("感冒发烧"));
        // The backend is restarted before the pull, so only the refresh can bring the kinds in.
        mServer = Backend.start();
        SwipeRefreshLayout swipe = pull();
        Jobs.until(() -> Jobs.texts(mHome).contains("感冒发烧") && !swipe.isRefreshing());
        assertTrue(goods().get(0).startsWith("【999】感冒灵颗粒"));
    }

    @Test
    public void aRefreshOrAnActivityPickThatFailsCanBeTriedAgain() throws Exception {
        openHome(NEAR);
        // Stopped after a good load, so both the refresh and the next tab pick fail and must still
        // end their spinner and dialog.
        mServer.stop();
        SwipeRefreshLayout swipe = pull();
        Jobs.until(() -> !swipe.isRefreshing());
        tapTab(list(), R.id.body_tabLayout, "家庭常备");
        Jobs.until(() -> !((Dialog) ReflectionHelpers.getField(mMain, "mLoadDialog")).isShowing());
        mServer = Backend.start();
        tapTab(list(), R.id.body_tabLayout, "中药专区");
        // After the restart, picking another tab loads its goods again.
        Jobs.until(() -> goods().get(0).startsWith("【仁和堂】黄芪饮片"));
    }

    @Test
    public void deliverToOpensTheMapPickerForAGuestAndThePickedPlaceReplacesTheAddress() throws Exception {
        openHome(NEAR);
        Jobs.tap(mMain, "送至：广州市天河区天河路");
        Activity picker = Jobs.next();
        assertEquals(AddressSelectActivity.class, picker.getClass());
        Jobs.runServices();
        RecyclerView places = picker.findViewById(R.id.recyclerview);
        Jobs.until(() -> Jobs.rows(places).size() > 1);
        // The place at index 1 is the one picked, and its address is what replaces the delivery
        // line.
        assertEquals("天河城 天河路208号", Jobs.rows(places).get(1));
        Jobs.tap(places.getChildAt(1));
        Jobs.result(mMain, Jobs.sLast, picker);
        Jobs.idle();
        assertTrue(Jobs.texts(mHome).contains("送至：天河路208号"));
    }

    @Test
    public void deliverToOpensTheSavedAddressesWhenLoggedInAndThePickedOneReplacesTheAddress() throws Exception {
        Jobs.login(mServer);
        // A saved address makes the logged-in picker show the saved address list instead of the
        // map.
        Jobs.call(c -> MyHttp.updateAddress("广东省", "广州市", "越秀区", "中山五路21号", "王小明", Jobs.PHONE, true, -1, 113.2728, 23.1301, c));
        openHome(NEAR);
        Jobs.tap(mMain, "送至：广州市天河区天河路");
        Activity saved = Jobs.next();
        assertEquals(ChoiceAddressActivity.class, saved.getClass());
        RecyclerView addresses = saved.findViewById(R.id.recyclerview);
        Jobs.until(() -> Jobs.rows(addresses).size() > 1);
        Jobs.tap(addresses.getChildAt(1));
        Jobs.result(mMain, Jobs.sLast, saved);
        Jobs.until(() -> Jobs.texts(mHome).contains("送至：广东省广州市越秀区中山五路21号"));
        // Picking an address also changes the store line under it.
        Jobs.until(() -> Jobs.texts(mHome).contains("仁和中药房：中药代煎，当日送达"));
    }

    @Test
    public void aRefreshAsksOnceForTheFirstActivitysGoods() throws Exception {
        int[] answered = {0};
        // A latch of 0 never holds anything; the hop here only counts requests for this path.
        HttpServer hop = slowPath(mServer.port(), "/app/commodity/grid-activity-commodity.htm", new CountDownLatch(0), answered);
        Backend.proxyTo(hop.getAddress().getPort());
        try {
            openHome(NEAR);
            // Scrolling the whole list first, then back to the top, shows that scrolling alone
            // asks nothing more and lets the pull start at the top.
            goods();
            list().scrollToPosition(0);
            Jobs.idle();
            SwipeRefreshLayout swipe = pull();
            Jobs.until(() -> answered[0] >= 2 && !swipe.isRefreshing());
            goods();
            Jobs.idle();
            // 2 = one request at load + one for the refresh; scrolling after the refresh must not
            // ask again.
            assertEquals(2, answered[0]);
        } finally {
            hop.stop(0);
        }
    }

    @Test
    public void aFooterBannerWithNoEntryOpensNothing() throws Exception {
        Object store = ReflectionHelpers.getField(mServer, "mStore");
        // The below banners are replaced by an empty array before the home loads.
        ReflectionHelpers.<com.google.gson.JsonObject>getField(store, "data").getAsJsonObject("banners").add("below", new com.google.gson.JsonArray());
        openHome(NEAR);
        Jobs.tap(mHome.findViewById(R.id.iv_footer_banner));
        // Null means the tap opened no screen.
        assertEquals(null, com.pelrovan.sy.Screens.settle());
    }

    @Test
    public void anActivityWhoseRecommendationListIsEmptyShowsNoGoods() throws Exception {
        openHome(NEAR);
        assertFalse(goods().isEmpty());
        mServer.stop();
        // Every request is answered with an empty JSON array.
        HttpServer empty = Jobs.answering("[]");
        try {
            tapTab(list(), R.id.body_tabLayout, "中药专区");
            // Only the home's 2 other items remain, with no goods rows.
            Jobs.until(() -> list().getAdapter().getItemCount() == 2);
        } finally {
            empty.stop(0);
        }
    }
}
