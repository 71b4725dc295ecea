/*
 * Robolectric tests for the launch flow: the splash screen, the language picker (HomeActivity),
 * the services list (ServiceActivity) with its drawer, and the settings screen with its theme
 * swatches. Tests set state first and then start an activity. The state is LANG in the
 * HomeActivity.MY_PREFS_NAME preferences, theme_value through CommonCalls, or network loss.
 * Navigation is checked through the next intent recorded by Robolectric's activity shadow, and
 * delays through the main looper's idleFor. Helpers resolve the theme's primary colour resource,
 * rasterise the splash background, and force a tall layout so each service row gets a child view.
 */
package com.welnotra.imameazam;

import static com.welnotra.imameazam.AppTestSupport.data;
import static com.welnotra.imameazam.AppTestSupport.followNext;
import static com.welnotra.imameazam.AppTestSupport.idleUntil;
import static com.welnotra.imameazam.AppTestSupport.itemCount;
import static com.welnotra.imameazam.AppTestSupport.loseNetwork;
import static com.welnotra.imameazam.AppTestSupport.settle;
import static com.welnotra.imameazam.AppTestSupport.start;
import static com.welnotra.imameazam.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welnotra.imameazam.Activites.BookmarkActivity;
import com.welnotra.imameazam.Activites.DepartmentActivity;
import com.welnotra.imameazam.Activites.HomeActivity;
import com.welnotra.imameazam.Activites.IntroActivity;
import com.welnotra.imameazam.Activites.ServiceActivity;
import com.welnotra.imameazam.Activites.SettingActivity;
import com.welnotra.imameazam.Activites.SplashScreenActivity;
import com.welnotra.imameazam.Adapters.ServiceAdapter;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Helper.MarqueeView;
import com.welnotra.imameazam.Models.MenuDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndServicesTest {

    /**
     * Index i is the primary colour resource expected for theme_value i. The gray..red order
     * matches the swatch ids in settingsSwatchesRestartWithTheirTheme, and
     * themeValuePicksSplashAndServicesTheme indexes it directly for values 0-7.
     */
    private static final int[] PRIMARY = {R.color.gray_primary, R.color.green_primary, R.color.brown_primary,
            R.color.blue_primary, R.color.magenta_primary, R.color.yellow_primary, R.color.orange_primary, R.color.red_primary};


    /**
     * Copies every entry of "items" and then drops those whose "service" differs from the given
     * slug, so the rest stay in data order. An item without "service" makes get(...) return null
     * and getAsString throw.
     */
    private static List<JsonObject> items(JsonObject data, String service) {
        List<JsonObject> out = new ArrayList<>();
        data.getAsJsonArray("items").forEach(i -> out.add(i.getAsJsonObject()));
        out.removeIf(i -> !i.get("service").getAsString().equals(service));
        return out;
    }

    /**
     * Keeps menu order, because the result is compared with List.equals against the app's menu
     * lists.
     */
    private static List<String> slugs(JsonArray menus) {
        List<String> out = new ArrayList<>();
        menus.forEach(m -> out.add(m.getAsJsonObject().get("slug").getAsString()));
        return out;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * commit() writes synchronously before returning; its boolean result is ignored.
     */
    private static void storeLang(int lang) {
        app().getSharedPreferences(HomeActivity.MY_PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("LANG", lang).commit();
    }

    /**
     * Returns -1 when LANG was never stored, which is distinct from the 0 that
     * languagePickerStoresUrduAndOpensServices stores before each click.
     */
    private static int storedLang() {
        return app().getSharedPreferences(HomeActivity.MY_PREFS_NAME, Context.MODE_PRIVATE).getInt("LANG", -1);
    }

    /**
     * With resolveRefs true, resourceId names the colour resource the attribute points to, so it
     * can be compared with R.color ids such as the PRIMARY entries rather than with colour values.
     */
    private static int themePrimary(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorThemePrimary, value, true);
        return value.resourceId;
    }

    /** The colour of a pixel of the splash's background, drawn into a bitmap. */
    private static int splashColour(Activity splash) {
        // A new drawable from the constant state lets setBounds below resize a separate instance
        // instead of the view's own background.
        Drawable background = splash.findViewById(R.id.splash_layout).getBackground().getConstantState().newDrawable();
        // The colour is read from the centre pixel (4,4) of an 8x8 bitmap. Callers run under
        // GraphicsMode NATIVE so that draw() actually fills pixels.
        Bitmap drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 8, 8);
        background.draw(new Canvas(drawn));
        return drawn.getPixel(4, 4);
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the
        // following start or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lets the splash's time pass and returns the class it started (null if none). */
    private static String splashNext(SplashScreenActivity splash, long millis) {
        // Advances the paused main looper's clock and runs posts that fall due in that window.
        // Calls add up, so 2900 then 100 reaches 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return next(splash);
    }

    /** Lays the list out tall enough for every row, without letting the window lay it out again. */
    private static void tall(View view) {
        // Measuring at EXACTLY 1080x20000 and laying out at that size gives the RecyclerView room
        // to create a child for every row that fits.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20_000);
    }

    private static ServiceActivity services() {
        return start(ServiceActivity.class);
    }

    private static NavigationView drawer(ServiceActivity activity) {
        return activity.findViewById(R.id.navigation_view);
    }

    private static Intent pick(ServiceActivity activity, int itemId) {
        // performIdentifierAction returns true only when the item exists and was handled, so a
        // missing or unhandled item fails here. The intent returned below may be null.
        assertTrue(drawer(activity).getMenu().performIdentifierAction(itemId, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The splash takes the brown background of the default theme and after 3 s opens the language picker. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashOpensLanguagePickerAfterThreeSeconds() {
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // No theme_value is stored, so the expected pixel is brown_primary's colour int.
        assertEquals(app().getColor(R.color.brown_primary), splashColour(splash));
        // At 2900 ms nothing has started; 100 ms more makes 3000 ms, and with LANG unset the
        // picker is started.
        assertNull(splashNext(splash, 2900));
        assertEquals(HomeActivity.class.getName(), splashNext(splash, 100));
        assertTrue(splash.isFinishing());
    }

    /** Rule: only LANG 1 routes the splash to the services list; 4 and 2 go to the language picker. */
    @Test
    public void splashRoutesByStoredLanguage() {
        // Each pass starts a fresh splash and idles exactly 3000 ms. LANG 1 expects
        // ServiceActivity; 4 and 2 expect HomeActivity.
        for (int lang : new int[]{1, 4, 2}) {
            storeLang(lang);
            Class<?> expected = lang == 1 ? ServiceActivity.class : HomeActivity.class;
            assertEquals("LANG " + lang, expected.getName(), splashNext(start(SplashScreenActivity.class), 3000));
        }
    }

    /** The Urdu label and the Urdu row each store LANG 1 and open the services list. */
    @Test
    public void languagePickerStoresUrduAndOpensServices() {
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // Lets the splash start the picker so that the first pass can follow that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int id : new int[]{R.id.urdu, R.id.urdu_lang}) {
            // Storing 0 first means that reading 1 afterwards proves this click wrote it.
            storeLang(0);
            HomeActivity home = id == R.id.urdu ? (HomeActivity) followNext(splash) : start(HomeActivity.class);
            home.findViewById(id).performClick();
            assertEquals(1, storedLang());
            assertEquals(ServiceActivity.class.getName(), next(home));
            assertTrue(home.isFinishing());
        }
    }

    /** Rows of web-menu with name, count, thumb and featured items, the ticker, and the three related menus. */
    @Test
    public void servicesListShowsRowsTickerAndMenus() throws IOException {
        JsonObject data = data();
        JsonArray services = data.getAsJsonArray("services");
        JsonObject menus = data.getAsJsonObject("relatedMenus");
        ServiceActivity activity = services();
        RecyclerView list = activity.findViewById(R.id.service_recycler_view);
        // The condition passed to idleUntil only holds once the adapter has a row for each
        // service.
        idleUntil("service rows", () -> itemCount(list) == services.size());
        idleUntil("featured rows and thumbs", () -> {
            // The condition lays the list out again on each check, because nested featured lists
            // and thumbnails fill in later. It holds only when every child has a nested child and
            // a thumbnail drawable, and there is one child per service.
            tall(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView nested = list.getChildAt(i).findViewById(R.id.homelatestrecyclerview);
                ImageView thumb = list.getChildAt(i).findViewById(R.id.service_thumbnail_1);
                if (nested.getChildCount() == 0 || thumb.getDrawable() == null) {
                    return false;
                }
            }
            return list.getChildCount() == services.size();
        });
        // Laid out from the top, child i is then the row for service i.
        tall(list);
        for (int i = 0; i < services.size(); i++) {
            JsonObject service = services.get(i).getAsJsonObject();
            View row = list.getChildAt(i);
            List<JsonObject> items = items(data, service.get("slug").getAsString());
            // An item without "featured" counts as not featured.
            List<String> featured = items.stream().filter(it -> it.has("featured") && it.get("featured").getAsBoolean())
                    .map(it -> it.get("name").getAsString()).collect(Collectors.toList());
            assertEquals(service.get("name").getAsString(), ((TextView) row.findViewById(R.id.service_name)).getText().toString());
            // The counter counts all of the service's items, not only featured ones. For example,
            // 4 items gives "(4)".
            assertEquals("(" + items.size() + ")", ((TextView) row.findViewById(R.id.service_counter)).getText().toString());
            RecyclerView nested = row.findViewById(R.id.homelatestrecyclerview);
            assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) nested.getLayoutManager()).getOrientation());
            // The nested list shows at most six featured items: 9 featured gives 6 and 3 gives 3.
            // The loop below checks membership only, not order.
            assertEquals(Math.min(6, featured.size()), itemCount(nested));
            for (int j = 0; j < nested.getChildCount(); j++) {
                String name = ((TextView) nested.getChildAt(j).findViewById(R.id.product_txt)).getText().toString();
                assertTrue(service.get("slug") + " shows " + name, featured.contains(name));
            }
        }
        // Only the last service's tickers are used. Each one is prefixed with a space, so
        // ["a","b"] gives " a b" with the leading space.
        StringBuilder ticker = new StringBuilder();
        services.get(services.size() - 1).getAsJsonObject().getAsJsonArray("tickers")
                .forEach(t -> ticker.append(' ').append(t.getAsString()));
        idleUntil("ticker", () -> ((MarqueeView) activity.findViewById(R.id.scrollingtext)).getText().length() > 0);
        assertEquals(ticker.toString(), ((MarqueeView) activity.findViewById(R.id.scrollingtext)).getText().toString());
        // The three static menu lists are compared one by one. idleUntil waits for at least the
        // expected size, and the exact List comparison then fails on extra or reordered slugs.
        Map.of("scholar", ServiceActivity.menuList, "poetry", ServiceActivity.poetryMenuList, "books", ServiceActivity.bookMenuList)
                .forEach((service, menu) -> {
                    List<String> expected = slugs(menus.getAsJsonArray(service));
                    idleUntil(service + " menu", () -> menu.size() >= expected.size());
                    assertEquals(expected, menu.stream().map(MenuDataModel::getSlug).collect(Collectors.toList()));
                });
    }

    /** Rule: a row bound again to another service before its featured items came shows only that service's items. */
    @Test
    public void reboundRowShowsItsOwnServiceItems() throws InterruptedException {
        JsonObject data = data();
        ServiceActivity activity = services();
        RecyclerView list = activity.findViewById(R.id.service_recycler_view);
        idleUntil("service rows", () -> itemCount(list) == data.getAsJsonArray("services").size());
        ServiceAdapter adapter = (ServiceAdapter) list.getAdapter();
        // A holder made outside the list is bound to service 0. It sleeps in real time while the
        // main looper stays paused, and is then bound to service 1 before any queued result is
        // delivered.
        ServiceAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        Thread.sleep(500);
        adapter.bindViewHolder(holder, 1);
        // Delivers whatever results were queued, including any late one for service 0.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView nested = holder.itemView.findViewById(R.id.homelatestrecyclerview);
        String slug = data.getAsJsonArray("services").get(1).getAsJsonObject().get("slug").getAsString();
        List<String> featured = items(data, slug).stream().filter(it -> it.has("featured") && it.get("featured").getAsBoolean())
                .map(it -> it.get("name").getAsString()).collect(Collectors.toList());
        // The first pass checks whatever the nested list holds straight after idling (zero rows is
        // allowed). idleUntil then waits for rows, and the second pass checks them. Rows are bound
        // through fresh holders because the nested list inside this detached holder is never laid
        // out.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < itemCount(nested); i++) {
                RecyclerView.ViewHolder item = nested.getAdapter().createViewHolder(nested, 0);
                nested.getAdapter().bindViewHolder(item, i);
                String name = ((TextView) item.itemView.findViewById(R.id.product_txt)).getText().toString();
                assertTrue(slug + " shows " + name, featured.contains(name));
            }
            idleUntil("the second service's items", () -> itemCount(nested) > 0);
        }
    }

    /** Rule: started without network, the services list asks nothing, shows the no-internet dialog and toast, and REFRESH restarts it. */
    @Test
    public void servicesListOfflineShowsDialog() {
        // The network is lost before the activity starts, so the first check in onCreate sees no
        // connection.
        loseNetwork();
        ServiceActivity activity = services();
        String noInternet = activity.getString(R.string.no_internet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(noInternet));
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast());
        // After 300 ms the list is still empty, which shows no request was answered.
        settle(300);
        assertEquals(0, itemCount(activity.findViewById(R.id.service_recycler_view)));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceActivity.class.getName(), next(activity));
    }

    /** The action bar button opens the drawer; each nav item starts its screen or outside link (settings: next test). */
    @Test
    public void drawerItemsStartTheirScreens() {
        ServiceActivity activity = services();
        // The drawer opens from a view inside the action bar's custom view, not from a home
        // button.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.appicon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is called directly so the drawer's settling step runs without a draw pass.
        // After that, isDrawerOpen reports the END side as open.
        activity.findViewById(R.id.drawer_layout).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
        assertEquals(BookmarkActivity.class.getName(), pick(activity, R.id.nav_bookmark).getComponent().getClassName());
        Intent depart = pick(activity, R.id.nav_depart);
        assertEquals(DepartmentActivity.class.getName(), depart.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing introId fails this check.
        assertEquals(2, depart.getIntExtra("introId", 0));
        assertEquals(IntroActivity.class.getName(), pick(activity, R.id.nav_intro).getComponent().getClassName());
        // Each outside link must be ACTION_VIEW with a scheme that starts with "http", which
        // accepts both http and https.
        for (int link : new int[]{R.id.nav_more_apps, R.id.nav_offical_web, R.id.nav_turab_ul_haq_web, R.id.nav_contact_us}) {
            Intent view = pick(activity, link);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString(), view.getData().getScheme().startsWith("http"));
        }
        // Home starts ServiceActivity again and finishes the current one.
        assertEquals(ServiceActivity.class.getName(), pick(activity, R.id.nav_home).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** From the drawer, each swatch stores theme_value 0-7 and restarts settings in that theme; the Urdu row stores LANG 1. */
    @Test
    public void settingsSwatchesRestartWithTheirTheme() {
        ServiceActivity activity = services();
        // Opening settings finishes ServiceActivity, and followNext moves on to the settings
        // screen.
        drawer(activity).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        assertTrue(activity.isFinishing());
        Activity setting = followNext(activity);
        int[] swatches = {R.id.ic_gray1, R.id.ic_green1, R.id.ic_brown1, R.id.ic_blue1,
                R.id.ic_magenta1, R.id.ic_yellow1, R.id.ic_orange1, R.id.ic_red1};
        // Swatch index v stores theme_value "v" as a string. Each click finishes settings and
        // starts it again, and the loop follows into the new instance, so eight restarts run in
        // order and each new theme is checked against PRIMARY[v].
        for (int value = 0; value < swatches.length; value++) {
            setting.findViewById(swatches[value]).performClick();
            assertEquals(String.valueOf(value), CommonCalls.getSharedPrefrence(app(), "theme_value"));
            assertTrue(setting.isFinishing());
            setting = followNext(setting);
            assertEquals(SettingActivity.class, setting.getClass());
            assertEquals("theme " + value, PRIMARY[value], themePrimary(setting));
        }
        // At this point setting is the instance restarted after the last swatch, in the red theme.
        setting.findViewById(R.id.urdu_lang).performClick();
        assertEquals(1, storedLang());
        assertEquals(ServiceActivity.class.getName(), next(setting));
    }

    /** Rule: theme_value 0-7 picks the splash background and the services list's theme; another value keeps the defaults. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeValuePicksSplashAndServicesTheme() {
        // Values 0-7 expect PRIMARY[value]. Value 8 is out of range and expects gray_primary for
        // both the splash and the services list, which differs from the brown seen when nothing is
        // stored.
        for (int value = 0; value <= 8; value++) {
            CommonCalls.setSharedPrefrence(app(), "theme_value", String.valueOf(value));
            int primary = value < 8 ? PRIMARY[value] : R.color.gray_primary;
            assertEquals("splash " + value, app().getColor(primary), splashColour(start(SplashScreenActivity.class)));
            assertEquals("services " + value, primary, themePrimary(services()));
        }
    }

    /** A lost network swaps the services list for the failure view, and the picker shows a toast. */
    @Test
    public void lostNetworkReachesResumedScreen() {
        ServiceActivity activity = services();
        // The network is lost while the activity is already running, so the change must reach a
        // live screen.
        loseNetwork();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.internet_fail_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.services_layout).getVisibility());
        HomeActivity home = start(HomeActivity.class);
        // The toast shadow is reset so that the latest toast can only come from the second network
        // loss.
        ShadowToast.reset();
        loseNetwork();
        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
