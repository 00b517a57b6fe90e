/*
 * The class uses one local server and a fresh PosterCatActivity per test. The activity is shown
 * only once its first category section is bound. The poster helper scrolls the nested lists down
 * to one card. editorIntent passes the started editor Intent through a Parcel. downloaded compares
 * the saved files byte for byte with the files the server sends. Some tests point the app
 * elsewhere by rewriting base_url in the "config" preferences, or by building PosterThumbAdapter
 * directly to read the lock pattern.
 */
package com.ixsara.banner.postermaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.activity.PosterCatActivity;
import com.ixsara.banner.postermaker.pojoclass.Advertise;
import com.ixsara.banner.postermaker.pojoclass.PosterCo;
import com.ixsara.banner.postermaker.pojoclass.PosterThumbFull;
import com.ixsara.banner.postermaker.pojoclass.Sticker_info;
import com.ixsara.banner.postermaker.pojoclass.Text_info;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.poster.ui.PosterThumbAdapter;
import server.PosterServer;

// Job 5 (templates): PosterCatActivity's server categories, the name search, a category's posters with their
// locks, a free template downloaded into the editor, a locked one after the subscription.
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    /**
     * Started once for the whole class and shared by every test.
     */
    private static PosterServer server;
    /**
     * Rebuilt by setUp before each test.
     */
    private PosterCatActivity activity;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The static ad config is set before the screen is built: flag "2" and seven full-screen
        // ads.
        AllConstants.advertise = new Advertise();
        AllConstants.advertise.setFlag("2");
        AllConstants.advertise.setNoFullScreenAds("7");
        activity = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        RecyclerView sections = activity.findViewById(R.id.recycler);
        // Waits, for at most 20 seconds, until the categories have an adapter and section 0 has
        // been laid out as a view holder.
        TestServer.until(() -> sections.getAdapter() != null && sections.findViewHolderForAdapterPosition(0) != null);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that have not been laid out. Each
     * scroll, first of the outer section list and then of the row inside that section, is
     * therefore followed by a looper idle. Without the idle the next lookup throws
     * NullPointerException.
     */
    private View poster(int section, int position) {
        RecyclerView sections = activity.findViewById(R.id.recycler);
        sections.scrollToPosition(section);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = sections.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.rv_category_row);
        row.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // The editor's Intent as the editor gets it: through a Parcel, as Android hands it between activities.
    private Intent editorIntent() throws Exception {
        // Waits until the click has started an activity, then consumes that Intent and checks that
        // it targets the editor.
        TestServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPosterActivity.class.getName(), sent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the Parcel to the start before reading. Otherwise the creator would read from
        // the end of the written data.
        parcel.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(parcel);
        // Without this class loader, the parcelable extras such as PosterCo could not be rebuilt
        // when they are read.
        got.setExtrasClassLoader(PosterCo.class.getClassLoader());
        return got;
    }

    /**
     * Checks that the saved file sits in a folder named PosterResorces and holds the same bytes as
     * the file under stubs/server/data/files/ at the path it was served from.
     */
    private static File downloaded(String path, String served) throws Exception {
        File file = new File(path);
        assertEquals("PosterResorces", file.getParentFile().getName());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/" + served).toPath()), Files.readAllBytes(file.toPath()));
        return file;
    }

    @Test
    public void freePosterOpensInTheEditorWithItsDownloadedTemplate() throws Exception {
        RecyclerView sections = activity.findViewById(R.id.recycler);
        // Three sections, with "Sale" at position 0 and "Business" at position 2.
        assertEquals(3, sections.getAdapter().getItemCount());
        assertEquals("Sale", text(sections.findViewHolderForAdapterPosition(0).itemView, R.id.txt_category_title));
        // Scrolls first, because section 2 may not be laid out yet.
        sections.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Business", text(sections.findViewHolderForAdapterPosition(2).itemView, R.id.txt_category_title));

        View card = poster(0, 0); // newest first: post 108
        // A GONE lock icon marks a free poster.
        assertEquals(View.GONE, card.findViewById(R.id.iv_lock).getVisibility());
        card.performClick();
        Intent editor = editorIntent();

        ArrayList<PosterCo> template = editor.getParcelableArrayListExtra("template");
        assertEquals("108", template.get(0).getPost_id());
        assertEquals("3:4", template.get(0).getRatio());
        // The background path points to a downloaded copy of sale3.png.
        downloaded(template.get(0).getBack_image(), "poster/sale3.png");
        assertEquals(1, template.get(0).getText_info().size());
        ArrayList<Text_info> texts = editor.getParcelableArrayListExtra("text");
        Text_info text = texts.get(0);
        assertEquals(1, texts.size());
        // The nine text fields are compared as strings, in this order: text, font, colour, x, y,
        // width, height, rotation, order.
        assertArrayEquals(new String[]{"Final Days", "font/Montserrat-SemiBold.ttf", "#ffffff", "10", "80", "90", "92", "0", "1"},
                new String[]{text.getText(), text.getFont_family(), text.getTxt_color(), text.getTxt_x_pos(), text.getTxt_y_pos(),
                        text.getTxt_width(), text.getTxt_height(), text.getTxt_rotation(), text.getTxt_order()});
        ArrayList<Sticker_info> stickers = editor.getParcelableArrayListExtra("sticker");
        Sticker_info sticker = stickers.get(0);
        assertEquals(1, stickers.size());
        downloaded(sticker.getSt_image(), "sticker/circle.png");
        // Seven sticker fields: x, y, width, height, rotation, order, and an empty field2.
        assertArrayEquals(new String[]{"40", "30", "60", "50", "0", "2", ""}, new String[]{sticker.getSt_x_pos(), sticker.getSt_y_pos(),
                sticker.getSt_width(), sticker.getSt_height(), sticker.getSt_rotation(), sticker.getSt_order(), sticker.getSt_field2()});
        // The default is true, so a missing extra also fails this check.
        assertFalse(editor.getBooleanExtra("loadUserFrame", true));
        // Opening the editor with the Intent that went through the Parcel must not throw.
        Robolectric.buildActivity(EditPosterActivity.class, editor).setup();
    }

    // Business 303: a sticker with no image, then heart.png; only the real one is downloaded and its own entry
    // gets the file
    @Test
    public void stickerWithoutImageIsNotDownloadedAndTheRealOneIs() throws Exception {
        // Section 2 is Business; position 0 is its first poster.
        poster(2, 0).performClick();
        Intent editor = editorIntent();
        ArrayList<Sticker_info> stickers = editor.getParcelableArrayListExtra("sticker");
        assertEquals(2, stickers.size());
        // The imageless sticker keeps an empty path, because nothing was downloaded for it.
        assertEquals("", stickers.get(0).getSt_image());
        downloaded(stickers.get(1).getSt_image(), "sticker/heart.png");
        // the editor places the text, then the downloaded heart
        Robolectric.buildActivity(EditPosterActivity.class, editor).setup();
        // stickerContainer is a static field of EditPosterActivity, read after setup has run.
        ViewGroup canvas = EditPosterActivity.stickerContainer;
        // Waits for three views on the canvas. Child 1 must be a StickerView that carries the path
        // of the downloaded heart.
        TestServer.until(() -> canvas.getChildCount() == 3);
        assertEquals(stickers.get(1).getSt_image(), ((StickerView) canvas.getChildAt(1)).getComponentInfo().getSTKR_PATH());
    }

    // Error answers: a template's key (its wait dialog closes), the categories' key, then their list (the spinner
    // goes); each says so and opens nothing.
    @Test
    public void errorAnswersEndTheWaitAndSaySo() throws Exception {
        // The app builds its request URLs from base_url in these preferences, so overwriting it
        // redirects the requests that follow.
        SharedPreferences config = activity.getSharedPreferences("config", 0);
        // Requests under "gone/" are expected to get error answers.
        config.edit().putString("base_url", server.getBaseUrl() + "gone/").commit();
        poster(0, 0).performClick();
        // The wait dialog that the click opened. The test polls until it closes.
        Dialog wait = ShadowDialog.getLatestDialog();
        TestServer.until(() -> !wait.isShowing());
        assertEquals("Unable to load, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // The same base address, now for the categories' key.
        categoriesFail();
        File data = Files.createTempDirectory("bad").toFile();
        // posters.json is an empty array. The server on port 0 takes any free port, and its "api/"
        // base answers the key, so the failure comes from the list.
        Files.write(new File(data, "posters.json").toPath(), "[]".getBytes());
        PosterServer badList = PosterServer.start(0, data);
        try {
            config.edit().putString("base_url", badList.getBaseUrl() + "api/").commit();
            categoriesFail();
        } finally {
            badList.stop();
        }
    }

    /**
     * Clears old toasts so that an earlier message cannot pass. It then builds a new screen, waits
     * until its loading view is GONE, and expects the error toast with no adapter set.
     */
    private static void categoriesFail() throws InterruptedException {
        ShadowToast.reset();
        PosterCatActivity screen = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        TestServer.until(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("Unable to load, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter());
    }

    // A server that drops each request, as when offline: the key, then the list, are asked for again after a
    // pause, not in a burst, and no more once the screen is gone.
    @Test
    public void droppedRequestsAreAskedAgainAfterAPauseWhileTheScreenIsThere() throws Exception {
        // Counts requests per path. The map is concurrent because the handler runs on the server's
        // threads while the test reads it.
        Map<String, Integer> asked = new ConcurrentHashMap<>();
        // Off at first, so the key request is also dropped.
        AtomicBoolean answerKey = new AtomicBoolean();
        // Port 0 picks a free loopback port, and a backlog of 0 leaves the system default.
        HttpServer dropping = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        dropping.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.merge(path, 1, Integer::sum);
            // When enabled, only paths ending in /key get an answer. Every other request is closed
            // without response headers, which the app sees as a dropped connection.
            if (answerKey.get() && path.endsWith("/key")) {
                byte[] key = "{\"key\":\"k\"}".getBytes();
                exchange.sendResponseHeaders(200, key.length);
                exchange.getResponseBody().write(key);
            }
            exchange.close();
        });
        dropping.start();
        try {
            activity.getSharedPreferences("config", 0).edit()
                    .putString("base_url", "http://127.0.0.1:" + dropping.getAddress().getPort() + "/api/").commit();
            // A second screen, which reads the base_url written just above.
            ActivityController<PosterCatActivity> screen = Robolectric.buildActivity(PosterCatActivity.class).setup();
            TestServer.until(() -> asked.containsKey("/api/poster/key"));
            // About two seconds of looper time after the first key request, at most two key
            // requests are allowed. That shows a retry after a pause, not a burst.
            runFor(2);
            assertTrue(asked.toString(), asked.get("/api/poster/key") <= 2);
            answerKey.set(true);
            TestServer.until(() -> asked.containsKey("/api/poster/list"));
            runFor(2);
            assertTrue(asked.toString(), asked.get("/api/poster/list") <= 2);
            // After the screen is destroyed, the counts are recorded, four more seconds pass, and
            // the counts must not change.
            screen.destroy();
            String before = asked.toString();
            runFor(4);
            assertEquals(before, asked.toString());
        } finally {
            dropping.stop(0);
        }
    }

    // Runs the main looper through that many seconds while the app's requests go on.
    private static void runFor(int seconds) throws InterruptedException {
        // Each step advances the main looper by 100 ms, so seconds * 10 steps make that many
        // seconds of looper time. For example, runFor(2) takes 20 steps. The 20 ms real sleep in
        // each step lets the network threads make progress.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void lockedPosterAsksForTheSubscriptionAndOpensAfterThePurchase() throws Exception {
        // Position 7 of Sale carries a lock.
        View card = poster(0, 7); // the oldest Sale poster, 101
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_lock).getVisibility());
        card.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // rl_pay shows that the open dialog is the subscription dialog and not a wait dialog.
        assertTrue(dialog.findViewById(R.id.rl_pay) != null);
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // The purchase closes the dialog, and the app then goes on to the template that was asked
        // for.
        BillingClient.reportPurchase("poster_maker_1_month");
        assertFalse(dialog.isShowing());
        ArrayList<PosterCo> template = editorIntent().getParcelableArrayListExtra("template");
        assertEquals("101", template.get(0).getPost_id());
    }

    @Test
    public void firstSevenAndEveryThirdPosterAreFreeAllForSubscribers() throws Exception {
        ArrayList<PosterThumbFull> posters = new ArrayList<>();
        // Thirteen blank posters are enough to cover both the free run and the every-third rule.
        for (int i = 0; i < 13; i++) posters.add(new PosterThumbFull());
        // The adapter is built directly, outside the screen, so every position can be bound in
        // turn.
        PosterThumbAdapter adapter = new PosterThumbAdapter(activity, 1, "0", posters, 720, 1280, 0);
        FrameLayout parent = new FrameLayout(activity);
        StringBuilder locks = new StringBuilder();
        for (int i = 0; i < 13; i++) {
            // Each position gets its own holder, and i is also passed as the view type.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, i);
            adapter.onBindViewHolder(holder, i);
            locks.append(holder.itemView.findViewById(R.id.iv_lock).getVisibility() == View.VISIBLE ? 'L' : '-');
        }
        // A position is free if it is below 7 or divisible by 3. So 0 to 6, 9 and 12 are free, and
        // 7, 8, 10 and 11 are locked.
        assertEquals("-------LL-LL-", locks.toString());

        // A purchase with no locked template asked for: the app asks for its default category, which the server
        // doesn't know; the error answer closes the wait dialog and opens nothing. Every poster is free now.
        BillingClient.reportPurchase("poster_maker_1_month");
        // The purchase opens a wait dialog, which the test polls until it closes.
        Dialog wait = ShadowDialog.getLatestDialog();
        TestServer.until(() -> !wait.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Rebinding every position again reads the subscription: every lock is now GONE.
        for (int i = 0; i < 13; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, i);
            adapter.onBindViewHolder(holder, i);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_lock).getVisibility());
        }
    }

    // no ad config, then another ad flag: the posters show and the spinner goes
    @Test
    public void categoryPostersShowWithoutTheAdFlag() {
        ArrayList<PosterThumbFull> posters = new ArrayList<>();
        posters.add(new PosterThumbFull());
        View frame = activity.findViewById(R.id.frameContainerSticker);
        // Covers both paths: no ad config at all, then flag "1".
        for (String flag : new String[]{null, "1"}) {
            AllConstants.advertise = flag == null ? null : new Advertise();
            if (flag != null) AllConstants.advertise.setFlag(flag);
            // Shows one poster for "Sale" with ratio "3:4" and checks that the list inside
            // frameContainerSticker gets it.
            activity.showCategoryFragment(posters, 1, "Sale", "3:4");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, frame.findViewById(R.id.loading_view).getVisibility());
            assertEquals(1, ((RecyclerView) frame.findViewById(R.id.rv_sub_list)).getAdapter().getItemCount());
        }
    }

    @Test
    public void categoryNamesFilterAsOneTypesAndOpenTheirPosters() throws Exception {
        // The search icon shows the search panel.
        activity.findViewById(R.id.iv_cat_search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cat_search).getVisibility());
        SearchView search = activity.findViewById(R.id.search_bar);
        RecyclerView names = activity.findViewById(R.id.rvCategoryName);
        // "bu" leaves only Business. The test polls because the count changes only after the query
        // is applied.
        search.setQuery("bu", false);
        TestServer.until(() -> names.getAdapter().getItemCount() == 1);
        // Idles so the filtered row is laid out before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Business", text(names.findViewHolderForAdapterPosition(0).itemView, R.id.txt_category_name));
        // An empty query brings back all three names.
        search.setQuery("", false);
        TestServer.until(() -> names.getAdapter().getItemCount() == 3);
        search.setQuery("DAY", false);
        TestServer.until(() -> names.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Clicking the single match hides the search panel and shows lay_templates with that
        // category's three posters.
        names.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cat_search).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_templates).getVisibility());
        RecyclerView posters = activity.findViewById(R.id.frameContainerSticker).findViewById(R.id.rv_sub_list);
        assertEquals(3, posters.getAdapter().getItemCount());
    }
}
