/*
 * Drives SearchActivity through Robolectric the way its callers open it, and checks what each user
 * action produces. setUp registers the test on the default EventBus so that onEvent collects each
 * page address posted as event 4003 into opened. It also builds a plain host Activity for the
 * start helpers to launch from, makes sure a current tab exists, and starts a loopback HTTP server
 * whose address is written into the suggestion URL preference. Tests launch the screen, drive its
 * views directly and pump the main looper with idle, idleFor or waitFor before checking views,
 * opened, serverQueries or the recent-input store. tearDown undoes the shared state: bus
 * registration, server, incognito flag, database helper and both DAO singletons.
 */
package com.sysazo.downloader.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.db.DbHelper;
import app.db.HistoryDao;
import app.db.InputRecentDao;
import app.tabs.TabManager;
import app.config.FeatureFlags;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.bean.InputRecentItem;
import com.sysazo.downloader.utils.ShortcutManagerUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.input.InputHelperView;
import com.sysazo.utils.SPUtils;

import de.greenrobot.event.EventBus;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import phx.hot.video.downloader.R;

/**
 * The search screen started the way its callers start it: typing swaps recent inputs for
 * suggestions (history, fast links, words from a server on 127.0.0.1), a submit turns the text
 * into a page address posted as event 4003, and the recent list, clipboard offer, paste menu,
 * clear button and keyboard helper do their parts.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Search address template used to build expected results with String.format: "kittens" gives
     * the query q=kittens, and a typed space is expected already encoded, as in "vim%20songs".
     */
    private static final String GOOGLE = "https://www.google.com/search?q=%s";

    /**
     * Addresses in posting order, so opened.get(0) is the first submit of the current test; JUnit
     * builds a new test instance per test, so the list starts empty each time.
     */
    private final List<String> opened = new ArrayList<>();
    private Activity host;
    private HttpServer server;
    /**
     * Every word the loopback server received; it is filled on the server's handler thread, so
     * each add locks the list.
     */
    private final List<String> serverQueries = new ArrayList<>();

    /** EventBus 2 subscriber: records what event 4003 would open in the web page. */
    public void onEvent(EventInfo event) {
        // Other event ids are ignored, so only page-opening posts reach opened.
        if (event.getId() == 4003) {
            opened.add(event.getMsg());
        }
    }

    @Before
    public void setUp() throws Exception {
        // Registered before any launch so that posts made while a screen is created are captured
        // too; tearDown unregisters the instance.
        EventBus.getDefault().register(this);
        // Butterknife's click debounce is app-wide and re-armed by a post on the clicked view; a
        // screen closed by a click leaves it unarmed for the next test.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // A bare Activity driven to resumed acts as the caller whose queued start intents
        // startFrom reads back.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The browser always has a current tab when its search screen opens.
        if (TabManager.getInstance(host).getCurrentTab() == null) {
            TabManager.getInstance(host).appendTab("file:///android_asset/start.html");
        }
        // Suggestions come from a local server: ["word",["word one","word two"]].
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system pick a free port; the chosen port is read back with getAddress
        // when the suggestion template is stored.
        server.createContext("/s", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Assumes the query is exactly q=<word>: substring(2) strips "q=", so a request
                // for /s?q=vim records and echoes vim.
                String q = exchange.getRequestURI().getQuery().substring(2);
                synchronized (serverQueries) {
                    serverQueries.add(q);
                }
                // For q = vim the body is ["vim",["vim videos","vim songs"]], the two server words
                // the suggestion tests expect after any fast-link and history rows.
                byte[] body = ("[\"" + q + "\",[\"" + q + " videos\",\"" + q + " songs\"]]").getBytes("UTF-8");
                // The length sent is the byte count of the UTF-8 body, which differs from the
                // character count once the word holds non-ASCII text.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        // The server answers on its own threads, which is why suggestion checks poll with waitFor
        // instead of idling once.
        server.start();
        SPUtils.put("search_suggestion_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/s?q=%s");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
        // Incognito is a stored setting; one test turns it on, and leaving it set would stop later
        // tests from saving recent inputs.
        AppSettings.setIncognito(false);
        // Nulling the DAO singletons after closing the helper makes the next getInstance call
        // create new DAOs rather than reuse ones bound to the closed helper.
        DbHelper.getInstance().close();
        HistoryDao.instance = null;
        InputRecentDao.instance = null;
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Runs the main looper (and waits for executor work) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A five-second budget on the wall clock, because server and executor threads run in real
        // time, not on the looper's clock.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling before each check lets callbacks posted by background work run, and the
            // condition is checked at least once even when the deadline has already passed.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // A short real sleep gives other threads time to post their results.
            Thread.sleep(10);
        }
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due, for
        // work the screen posts with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the screen with the intent the caller just asked for. */
    private SearchActivity startFrom(Activity caller) {
        // Takes the next intent the caller queued, so each start call pairs with one startFrom;
        // the component check fails the test if the caller started some other screen.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    private static SearchActivity launch(Intent intent) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The 60 ms idle lets short delayed posts made during creation run before a test reads the
        // views.
        idleFor(60);
        return activity;
    }

    private static Fragment shownFragment(SearchActivity activity) {
        // Tests expect BInputRecentFragment here while the box is empty and
        // BInputSuggestionFragment once text is typed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.gh);
    }

    /** Types key by key: the first key only installs the suggestion page. */
    private static void type(SearchActivity activity, String text) {
        // Starting at 1 skips the empty prefix, so "vim" sets v, vi, then vim with an idle after
        // each; empty text runs the loop once with i = 0 and sets the box to "".
        for (int i = text.isEmpty() ? 0 : 1; i <= text.length(); i++) {
            activity.et_search.setText(text.substring(0, i));
            // Idling after each key lets posted fragment swaps and filtering run in the order real
            // typing would cause them.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void saveRecent(String content) {
        InputRecentItem item = new InputRecentItem();
        item.setContent(content);
        item.setUserName(FeatureFlags.defaultUsername);
        // The update time orders the recent list; recentInputsSearchDeleteAndClearAll pauses
        // between saves so that the later row is listed first.
        item.setUpdateTime(System.currentTimeMillis());
        InputRecentDao.getInstance().create(item);
    }

    private static List<String> recentContents() {
        List<String> contents = new ArrayList<>();
        // getRecent's order is kept, so index 0 is the row the DAO returns first.
        for (InputRecentItem item : InputRecentDao.getInstance().getRecent()) {
            contents.add(item.getContent());
        }
        return contents;
    }

    /** The recent list laid out: the rows, then the clear-history footer. */
    private static RecyclerView recentList(SearchActivity activity) throws Exception {
        // The list is filled asynchronously; the footer being set marks it as ready before it is
        // measured.
        final BInputRecentFragment fragment = (BInputRecentFragment) shownFragment(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.footerView != null;
            }
        });
        // Robolectric does not lay views out by itself, and without a layout pass getChildAt would
        // return null.
        layout(fragment.rv_input_recent);
        return fragment.rv_input_recent;
    }

    private static void layout(View view) {
        // A fixed 480 x 800 box is large enough for every row the tests insert to be attached as a
        // child.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static void clickMenuItem(String label) {
        // The newest popup the application showed is taken to be the menu that the preceding long
        // click opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView list = (ListView) menu.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                // A null view still reaches the list's item-click listener with the position and
                // id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    private static void setClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is not read; only the text counts.
        cm.setPrimaryClip(ClipData.newPlainText("t", text));
    }

    // ---- jobs --------------------------------------------------------------------------------

    @Test
    public void homeSearchBarOpensAnEmptyBoxOverRecentInputs() throws Exception {
        saveRecent("cats");
        idleFor(600); // CommonUtil.canClick: the clock starts near 0, as if just clicked
        SearchActivity.start(host);
        SearchActivity activity = startFrom(host);

        assertEquals("", activity.et_search.getText().toString());
        assertTrue(shownFragment(activity) instanceof BInputRecentFragment);
        assertEquals(View.GONE, activity.iv_input_clear.getVisibility());
        RecyclerView list = recentList(activity);
        // The first child is the only saved input, since the clear-history footer comes after the
        // rows.
        assertEquals("cats", ((TextView) list.getChildAt(0).findViewById(R.id.t4)).getText().toString());
    }

    @Test
    public void addressBarTitleOpensTheCurrentAddressReadyToEditOrCopy() throws Exception {
        // The address bar's title and BrowserActivity's quick_search extra both call startWithUrl.
        String url = "https://example.com/page";
        SearchActivity.startWithUrl(host, url);
        SearchActivity activity = startFrom(host);

        assertEquals(url, activity.et_search.getText().toString());
        // The whole address is selected, so the first key typed replaces it.
        assertEquals(0, activity.et_search.getSelectionStart());
        assertEquals(url.length(), activity.et_search.getSelectionEnd());
        assertEquals(View.VISIBLE, activity.iv_input_clear.getVisibility());
        BInputSuggestionFragment suggestions = (BInputSuggestionFragment) shownFragment(activity);
        assertEquals(View.VISIBLE, suggestions.tv_search_copy.getVisibility());

        // Copying puts the box text on the clipboard and then hides the copy action.
        suggestions.tv_search_copy.performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.GONE, suggestions.tv_search_copy.getVisibility());
    }

    @Test
    public void launcherShortcutOpensTheSearchScreen() throws Exception {
        // Registers the dynamic shortcuts on the application, then reads them back from the
        // platform service by id.
        ShortcutManagerUtil.setupShortcuts(RuntimeEnvironment.getApplication());
        ShortcutManager sm = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        Intent[] intents = null;
        for (ShortcutInfo shortcut : sm.getDynamicShortcuts()) {
            if ("id_0".equals(shortcut.getId())) {
                intents = shortcut.getIntents();
            }
        }
        // The last intent of a shortcut is the one that is launched; any earlier ones only form
        // the back stack.
        SearchActivity activity = launch(intents[intents.length - 1]);

        assertEquals("search", activity.getIntent().getStringExtra("shortcut_extra"));
        assertTrue(shownFragment(activity) instanceof BInputRecentFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void typingShowsFastLinksHistoryAndServerWords() throws Exception {
        HistoryItem visited = new HistoryItem();
        visited.setUrl("https://vimeo.com/about");
        visited.setTitle("Vimeo about");
        HistoryDao.getInstance().recordVisit(visited);
        SPUtils.put("search_fastlink_time", 1L); // fast links are on 5 s after the first use
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));

        type(activity, "vim");
        final BInputSuggestionFragment fragment = (BInputSuggestionFragment) shownFragment(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four rows: one fast link, one history match and the server's two words; polled
                // because the server replies on another thread.
                return fragment.adapter.getItemCount() == 4;
            }
        });
        List<CSuggestionsAdapter.SuggestionItem> rows = fragment.adapter.items;
        // Rows are ordered fast links, then history, then server words.
        assertEquals(CSuggestionsAdapter.SuggestionItem.FAST_LINK, rows.get(0).type);
        assertEquals("https://vimeo.com/watch", rows.get(0).url);
        assertEquals(CSuggestionsAdapter.SuggestionItem.HISTORY, rows.get(1).type);
        assertEquals("https://vimeo.com/about", rows.get(1).url);
        assertEquals("vim videos", rows.get(2).title);
        assertEquals("vim songs", rows.get(3).title);
        assertTrue(serverQueries.contains("vim"));

        // Emptying the box swaps the suggestion list back to recent inputs.
        type(activity, "");
        assertTrue(shownFragment(activity) instanceof BInputRecentFragment);
    }

    @Test
    public void submittedKeywordOpensTheEngineSearchAndIsSaved() throws Exception {
        final SearchActivity activity = launch(new Intent(host, SearchActivity.class));
        type(activity, "kittens");
        // The editor action runs the listener the screen set on the box, the same path as the
        // keyboard's Go key.
        activity.et_search.onEditorAction(EditorInfo.IME_ACTION_GO);

        // Read straight after the action, so the event is posted during the call itself.
        assertEquals(String.format(GOOGLE, "kittens"), opened.get(0));
        // The recent input is saved off the main thread, so the check is polled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recentContents().contains("kittens");
            }
        });
        // The screen finishes only after a short delay once it has submitted.
        idleFor(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addressesAreGuessedAndIncognitoInputsAreNotSaved() throws Exception {
        AppSettings.setIncognito(true);
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));
        type(activity, "example.com");
        activity.iv_input_search.performClick();
        // A bare host name becomes an http address with a trailing slash, not an engine search.
        assertEquals("http://example.com/", opened.get(0));

        // Runs the delayed finish, then allows background saving 300 ms of real time so that the
        // empty-store check means something.
        idleFor(100);
        Thread.sleep(300);
        assertTrue(activity.isFinishing());
        assertTrue(recentContents().isEmpty());
    }

    @Test
    public void goButtonOnAnEmptyFieldClosesTheScreenAndBlanksAreRefused() {
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));
        type(activity, "   ");
        // Blank text on the keyboard action posts nothing and keeps the screen open, while the
        // search button on the same text closes it without posting.
        activity.et_search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(opened.isEmpty());
        assertFalse(activity.isFinishing());

        activity.iv_input_search.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(opened.isEmpty());
    }

    @Test
    public void suggestionArrowFillsTheBoxAndRowsSearch() throws Exception {
        SPUtils.put("search_fastlink_time", 1L);
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));
        type(activity, "vim");
        final BInputSuggestionFragment fragment = (BInputSuggestionFragment) shownFragment(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three rows here, the fast link and the two server words, because this test
                // records no history.
                return fragment.adapter.getItemCount() == 3;
            }
        });
        layout(fragment.rv_input_suggestion);
        RecyclerView list = fragment.rv_input_suggestion;

        list.getChildAt(0).performClick();                          // the fast link
        assertEquals("https://vimeo.com/watch", opened.get(0));
        list.getChildAt(2).performClick();                          // "vim songs"
        assertEquals(String.format(GOOGLE, "vim%20songs"), opened.get(1));

        // Tapping this control inside a row fills the box with that row's text and posts nothing,
        // so opened still holds only the two earlier addresses.
        list.getChildAt(1).findViewById(R.id.je).performClick();   // "vim videos"
        assertEquals("vim videos", activity.et_search.getText().toString());
        assertEquals(2, opened.size());
    }

    @Test
    public void recentInputsSearchDeleteAndClearAll() throws Exception {
        saveRecent("alpha");
        // The 5 ms pause gives beta a later update time, so it is listed first.
        SystemClock.sleep(5);
        saveRecent("beta");
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));
        RecyclerView list = recentList(activity);
        assertEquals(3, list.getChildCount()); // beta, alpha, footer

        // Row 1 is alpha, the older input.
        list.getChildAt(1).performClick();
        assertEquals(String.format(GOOGLE, "alpha"), opened.get(0));

        // The menu opens where the finger last touched the page.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Long-pressing row 0 opens a popup menu; deleting beta leaves alpha as the only stored
        // input.
        list.getChildAt(0).performLongClick();
        clickMenuItem(activity.getString(R.string.base_delete));
        assertEquals(1, recentContents().size());
        assertEquals("alpha", recentContents().get(0));

        list.getChildAt(list.getChildCount() - 1).performClick(); // footer
        // The confirm dialog is added by a fragment transaction that commits only when the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        CustomDialog confirm = (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchActivity.class.getName());
        // Confirming removes every stored recent input.
        confirm.positiveButton.performClick();
        assertTrue(recentContents().isEmpty());
    }

    @Test
    public void clipboardAddressIsOfferedOnceAndOpensOnTap() throws Exception {
        setClipboard("https://clip.example.com/a");
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));
        TextView offer = (TextView) activity.findViewById(R.id.sf);
        // The offer shows the clipboard text as it was when the screen launched.
        assertEquals("https://clip.example.com/a", offer.getText().toString());

        ((View) offer.getParent()).performClick();
        // Tapping the offer's container both fills the box and opens the address.
        assertEquals("https://clip.example.com/a", activity.et_search.getText().toString());
        assertEquals("https://clip.example.com/a", opened.get(0));

        SearchActivity again = launch(new Intent(host, SearchActivity.class));
        // A second launch with the same clip shows no offer, so each clip is offered only once.
        assertEquals(null, again.findViewById(R.id.sf));
    }

    @Test
    public void longPressOnTheEmptyBoxOffersPasteAndPasteAndGo() {
        setClipboard("puppies");
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));

        // performLongClick returns true only if a listener handled the press; here the screen
        // opens its own paste menu.
        assertTrue(activity.et_search.performLongClick());
        clickMenuItem(activity.getString(R.string.input_dialog_paste));
        assertEquals("puppies", activity.et_search.getText().toString());
        // Paste only fills the box, while paste-and-go also submits.
        assertTrue(opened.isEmpty());

        // Clearing first returns the box to empty, the state in which the paste menu is offered
        // again.
        activity.iv_input_clear.performClick();
        assertTrue(activity.et_search.performLongClick());
        clickMenuItem(activity.getString(R.string.input_dialog_paste_and_go));
        assertEquals(String.format(GOOGLE, "puppies"), opened.get(0));
    }

    @Test
    public void clearButtonEmptiesTheBoxAndBringsBackRecentInputs() {
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));
        type(activity, "abc");
        assertEquals(View.VISIBLE, activity.iv_input_clear.getVisibility());
        assertTrue(shownFragment(activity) instanceof BInputSuggestionFragment);

        activity.iv_input_clear.performClick();
        // The swap back to the recent list is posted, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", activity.et_search.getText().toString());
        assertEquals(View.GONE, activity.iv_input_clear.getVisibility());
        assertTrue(shownFragment(activity) instanceof BInputRecentFragment);
    }

    @Test
    public void keyboardHelperShowsAboveTheKeyboardAndInsertsAddressParts() {
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));
        InputHelperView helper = activity.input_helper_view;
        // The helper stays hidden until a keyboard is detected.
        assertEquals(View.GONE, helper.getVisibility());

        // A keyboard of 300 px: the visible frame (the display, under Robolectric) shrinks while
        // the window keeps its height.
        View decor = activity.getWindow().getDecorView();
        Display display = ShadowDisplay.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A display 300 px shorter while the decor keeps its size is what the screen reads as an
        // open keyboard of that height.
        shadowOf(display).setHeight(size.y - 300);
        // The screen reacts on a global layout pass, which nothing triggers on its own here.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, helper.getVisibility());
        // A bottom margin lifts the helper so that it sits above the keyboard.
        assertTrue(((android.widget.RelativeLayout.LayoutParams) helper.getLayoutParams()).bottomMargin > 0);

        helper.findViewById(R.id.gk).performClick();                 // "www."
        type(activity, activity.et_search.getText() + "example");
        // The caret is moved to the end because the helper inserts at the caret.
        activity.et_search.setSelection(activity.et_search.length());
        helper.findViewById(R.id.gr).performClick();                 // ".com"
        assertEquals("www.example.com", activity.et_search.getText().toString());
        helper.findViewById(R.id.jg).performClick();                 // caret one left
        assertEquals("www.example.com".length() - 1, activity.et_search.getSelectionStart());
    }

    @Test
    public void draggingOverTheScreenHidesTheKeyboard() {
        SearchActivity activity = launch(new Intent(host, SearchActivity.class));
        idleFor(300); // onResume shows the keyboard after 250 ms
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // A drag of 200 px upward over 100 ms in two moves, with no up event, is enough for the
        // screen to hide the keyboard.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
