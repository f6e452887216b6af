/*
 * Robolectric tests that drive the user's own screens (the user page, the card list, the get-card
 * page) and the start screen's ad page against the BackendStandIn started before each test and
 * stopped after it. Backend calls are answered on other threads, so the tests poll the UI with
 * Wait.until rather than asserting right after setup. Wait.click runs the main looper after each
 * tap so that the next tap is not ignored. The helpers signUpWinder and card put server state in
 * place before a screen is built, and each test logs in with Calls.logIn first unless it checks
 * the logged-out case.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.Calls;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.Wait;
import com.cydanix.zilib.http.RemoteResponse;
import com.google.gson.Gson;
import com.oblerex.watch.mtime.watchturntable.active.SimpleWebActivity;
import com.oblerex.watch.mtime.watchturntable.ad.Jumper;
import com.oblerex.watch.mtime.watchturntable.base.bus.HighBusEvent;
import com.oblerex.watch.mtime.watchturntable.base.bus.LiveEventBus;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.bean.CardBean;
import com.oblerex.watch.mtime.watchturntable.bean.HomeBannerModel;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.faq.DisclaimerActivity;
import com.oblerex.watch.mtime.watchturntable.host.BackendStandIn;
import com.oblerex.watch.mtime.watchturntable.login.ui.login.LoginOrRegisterActivity;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;
import com.oblerex.watch.mtime.watchturntable.ui.me.card.HomeCardActivity;
import com.oblerex.watch.mtime.watchturntable.ui.me.card.get.GetCardActivity;
import com.oblerex.watch.mtime.watchturntable.ui.me.user.HomeUserActivity;
import com.oblerex.watch.mtime.watchturntable.ui.start.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MeScreenTest {
    /**
     * The device address saved as the current winder; card(...) also uses a second address so that
     * two distinct cards exist.
     */
    private static final String MAC = "00:11:22:33:44:55";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, so cards taken in one test never show up in another.
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The winder in use signs up, as the home screen does when it connects. */
    private void signUpWinder() throws Exception {
        // The device and model are saved locally before the sign-up so GetCardActivity can find
        // the winder by its address.
        WinderInfoManager.getInstance().saveDevice(MAC);
        WinderInfoManager.getInstance().saveModel("Actions WP");
        // The answer is never awaited; myCardsFromEmptyToOneCard instead waits until btn_get is
        // enabled.
        WatchRemoteSource.signUp(new MapParams().append("model", "Actions WP").append("device", MAC).append("status", "stop"),
                new Calls.Answer(), Calls.LIFECYCLE);
    }

    /** Takes or gives back the card of the winder with this MAC, which signs up first. */
    @SuppressWarnings("unchecked")
    private static String card(String mac, String obtain) throws Exception {
        // Each step awaits its answer before the next starts, because the card can only be fetched
        // once the sign-up for that address has been answered.
        Calls.Answer signedUp = new Calls.Answer();
        WatchRemoteSource.signUp(new MapParams().append("model", "Actions WP").append("device", mac).append("status", "stop"),
                signedUp, Calls.LIFECYCLE);
        signedUp.await();
        Calls.Answer card = new Calls.Answer();
        WatchRemoteSource.getCardForDevice(mac, card, Calls.LIFECYCLE);
        // The unchecked cast from Answer.data is why the method carries @SuppressWarnings; it
        // throws if the call failed and no card came back.
        String id = ((RemoteResponse<CardBean>) card.await().data).getData().getId();
        Calls.Answer obtained = new Calls.Answer();
        // The obtain value "1" takes the card and "0" gives it back, as the two halves of
        // eachCardHasItsDotAndCardsGivenBackLeaveNone use them.
        WatchRemoteSource.toObtain(new MapParams().append("id", id).append("obtain", obtain), obtained, Calls.LIFECYCLE);
        obtained.await();
        return id;
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so
        // repeated calls walk through the started activities and return null once none are left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTheEntriesAskForLogin() {
        // No login happens first, so the screen starts with an empty token.
        HomeUserActivity me = Robolectric.buildActivity(HomeUserActivity.class).setup().get();
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_no_login).getVisibility());
        assertEquals(View.INVISIBLE, me.findViewById(R.id.layout_user).getVisibility());
        // The card entry and the phone entry open the login screen, while the record entry only
        // shows a toast.
        Wait.click(me.findViewById(R.id.layout_card));
        assertEquals(LoginOrRegisterActivity.class.getName(), next(me));
        Wait.click(me.findViewById(R.id.layout_record));
        assertEquals(me.getString(R.string.login_to_see_record), ShadowToast.getTextOfLatestToast());
        Wait.click(me.findViewById(R.id.layout_phone));
        assertEquals(LoginOrRegisterActivity.class.getName(), next(me));
    }

    @Test
    public void loggedInTheUserShowsAndLogsOut() throws Exception {
        Calls.logIn(backend);
        final String[] published = new String[1];
        // A one-slot array holds the value because a lambda can only assign to an effectively
        // final reference.
        LiveEventBus.get().with(HighBusEvent.LOGIN_OUT, String.class).observeForever(v -> published[0] = v);
        HomeUserActivity me = Robolectric.buildActivity(HomeUserActivity.class).setup().get();
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_user).getVisibility());
        assertEquals(UserInfoManager.getInstance().getUserInfo().getNickName(), text(me, R.id.txt_name));
        ImageView avatar = me.findViewById(R.id.img_user);
        // The avatar image loads in the background, so the test polls for its drawable.
        Wait.until(() -> avatar.getDrawable() != null);

        Wait.click(me.findViewById(R.id.img_exit));
        Dialog exit = ShadowDialog.getLatestDialog();
        // The confirmation dialog names the phone number that Calls.logIn signed in with.
        assertTrue(((TextView) exit.findViewById(R.id.txt_content)).getText().toString().contains(Calls.PHONE));
        Wait.click(exit.findViewById(R.id.txt_ok));
        assertTrue(UserInfoManager.getInstance().isLocalTokenEmpty());
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_no_login).getVisibility());
        assertEquals(HighBusEvent.RESULT_SUCCESS, published[0]);
    }

    @Test
    public void myCardsFromEmptyToOneCard() throws Exception {
        Calls.logIn(backend);
        HomeCardActivity cards = Robolectric.buildActivity(HomeCardActivity.class).setup().get();
        // With no card on the account, the tip is shown.
        Wait.until(() -> cards.findViewById(R.id.text_tip).getVisibility() == View.VISIBLE);

        signUpWinder();
        GetCardActivity get = Robolectric.buildActivity(GetCardActivity.class).setup().get();
        // btn_get becomes enabled only once the card state for the saved winder has been answered.
        Wait.until(() -> get.findViewById(R.id.btn_get).isEnabled());
        assertEquals(get.getString(R.string.str_card_not_obtained), text(get, R.id.text_state));
        assertEquals(MAC, text(get, R.id.txt_mac_address));
        // A card list opened before the card is taken still shows the tip.
        HomeCardActivity notObtained = Robolectric.buildActivity(HomeCardActivity.class).setup().get();
        Wait.until(() -> notObtained.findViewById(R.id.text_tip).getVisibility() == View.VISIBLE);
        Wait.click(get.findViewById(R.id.btn_get));
        Wait.until(() -> text(get, R.id.text_state).equals(get.getString(R.string.str_card_obtained)));
        assertFalse(get.findViewById(R.id.btn_get).isEnabled());

        HomeCardActivity again = Robolectric.buildActivity(HomeCardActivity.class).setup().get();
        Wait.until(() -> ((ViewPager) again.findViewById(R.id.home_record_viewpager)).getAdapter() != null);
        // With one card the title uses the one-card format filled with 1, and the dot row holds
        // one dot.
        assertEquals(String.format(again.getString(R.string.str_my_card_title_one), 1), text(again, R.id.txt_title));
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.layout_point)).getChildCount());

        Wait.click(again.findViewById(R.id.layout_help));
        // Confirming the help dialog starts a dial intent.
        Wait.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
        assertEquals(Intent.ACTION_DIAL, shadowOf(again).getNextStartedActivity().getAction());
    }

    @Test
    public void eachCardHasItsDotAndCardsGivenBackLeaveNone() throws Exception {
        Calls.logIn(backend);
        card(MAC, "1");
        card("00:11:22:33:44:66", "1");
        ActivityController<HomeCardActivity> screen = Robolectric.buildActivity(HomeCardActivity.class).setup();
        HomeCardActivity cards = screen.get();
        ViewPager pager = cards.findViewById(R.id.home_record_viewpager);
        // The adapter is set asynchronously, so the test waits until it exists and holds both
        // cards.
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        ViewGroup dots = cards.findViewById(R.id.layout_point);
        // Only the dot of the page on screen is enabled; moving to page 1 disables dot 0.
        pager.setCurrentItem(1);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());

        card(MAC, "0");
        card("00:11:22:33:44:66", "0");
        // Pausing and resuming makes the screen fetch the cards again, as the wait below shows;
        // without the fetch the two given-back cards would stay.
        screen.pause().resume();
        Wait.until(() -> cards.findViewById(R.id.text_tip).getVisibility() == View.VISIBLE);
        // When no card is left, the dots are cleared, the pager empties and the title falls back
        // to the plain string.
        assertEquals(0, dots.getChildCount());
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(cards.getString(R.string.str_me_card), text(cards, R.id.txt_title));
    }

    @Test
    public void aWinderWithoutACardAndALapsedLogin() throws Exception {
        Calls.logIn(backend);
        // The device is saved but never signed up, so the get-card page shows layout_none.
        WinderInfoManager.getInstance().saveDevice(MAC);
        GetCardActivity get = Robolectric.buildActivity(GetCardActivity.class).setup().get();
        Wait.until(() -> get.findViewById(R.id.layout_none).getVisibility() == View.VISIBLE);

        // A token the backend does not accept; the next screen's call clears the local token and
        // then sends the user to login.
        UserInfoManager.getInstance().loginByVerifyCode("lapsed");
        HomeCardActivity cards = Robolectric.buildActivity(HomeCardActivity.class).setup().get();
        Wait.until(() -> UserInfoManager.getInstance().isLocalTokenEmpty());
        ShadowToast.reset();
        // Polling next(...) keeps draining started intents until the login screen's intent
        // appears.
        Wait.until(() -> LoginOrRegisterActivity.class.getName().equals(next(cards)));
    }

    @Test
    public void customerServiceAndAbout() throws Exception {
        Calls.logIn(backend);
        HomeUserActivity me = Robolectric.buildActivity(HomeUserActivity.class).setup().get();
        Wait.click(me.findViewById(R.id.layout_phone));
        // The toast appears only after the call is answered, hence the wait.
        Wait.until(() -> me.getString(R.string.str_custom_service_open).equals(ShadowToast.getTextOfLatestToast()));

        Wait.click(me.findViewById(R.id.layout_about));
        Intent about = shadowOf(me).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), about.getComponent().getClassName());
        // The about page URL is built from backend.getUrl(), so it follows whichever backend is
        // running.
        assertEquals(backend.getUrl() + "about.html?env=127", about.getStringExtra("URL"));
    }

    @Test
    public void theAdsWebPageGetsTheTokenAndOpensTheNextPage() throws Exception {
        Calls.logIn(backend);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The bottom layout becomes visible once the ad has loaded; tapping the ad then opens its
        // page in SimpleWebActivity.
        Wait.until(() -> start.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        Wait.click(start.findViewById(R.id.img_ad));
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());

        SimpleWebActivity web = Robolectric.buildActivity(SimpleWebActivity.class, page).setup().get();
        // Title and URL come from the banner's detail JSON.
        assertEquals("Winter care", text(web, R.id.tvToolbarTitle));
        WebView webView = web.findViewById(R.id.wvFAQ);
        assertEquals("https://dev.watchapp.example/promo.html", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView loads no page, so onPageFinished is called by hand; it triggers
        // the script that hands the token to the page.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        Wait.until(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains(UserInfoManager.getInstance().getToken()));

        Object bridge = shadowOf(webView).getJavascriptInterface("JSObjectProtocol");
        // The bridge's class is not known at compile time, so goNextPage is looked up by its
        // signature and made accessible before it is invoked.
        Method goNextPage = bridge.getClass().getMethod("goNextPage", String.class, String.class, boolean.class, String.class);
        goNextPage.setAccessible(true);
        goNextPage.invoke(bridge, "Next", "https://dev.watchapp.example/next.html", false, "#FFFFFF");
        Intent nextPage = shadowOf(web).getNextStartedActivity();
        assertEquals("https://dev.watchapp.example/next.html", nextPage.getStringExtra("URL"));
        // A next page on the backend's host receives the token as TOKEN, while a page on another
        // host receives none.
        assertEquals(UserInfoManager.getInstance().getToken(), nextPage.getStringExtra("TOKEN"));
        goNextPage.invoke(bridge, "Elsewhere", "https://elsewhere.example/page.html", false, "#FFFFFF");
        assertNull(shadowOf(web).getNextStartedActivity().getStringExtra("TOKEN"));

        // a banner with no type does not jump
        Jumper.jump(web, new Gson().fromJson("{\"detail\":\"{\\\"url\\\":\\\"https://dev.watchapp.example/x.html\\\"}\"}", HomeBannerModel.class));
        // Nothing was started, so the shadow returns null.
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
