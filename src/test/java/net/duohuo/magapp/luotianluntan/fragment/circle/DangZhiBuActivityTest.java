/*
 * Runs DangZhiBuActivity under Robolectric against a MockWebServer. It checks the request path
 * each circle link produces, how answers reach the list and the loading view, which cursor each
 * reload sends, and the ButterKnife binding. Each test points RetrofitClient.baseUrl at a fresh
 * server before building the activity, since create reads baseUrl on every call. Callbacks are
 * posted to the main looper, so checks poll with waitFor, which idles that looper.
 */
package net.duohuo.magapp.luotianluntan.fragment.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.duohuo.magapp.luotianluntan.R;

import network.RetrofitClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DangZhiBuActivityTest {
    /**
     * Two post items with cursor 12, which the pull test expects to be sent back.
     */
    private static final String POSTS = "{\"ret\":0,\"text\":\"\",\"data\":{\"items\":["
            + "{\"id\":11,\"type\":1,\"title\":\"First post\"},{\"id\":12,\"type\":1,\"title\":\"Second post\"}],\"cursors\":\"12\"}}";
    /**
     * A single item, so a list shrinking from 2 to 1 proves page 1 replaced the rows instead of
     * adding to them.
     */
    private static final String ONE_POST = "{\"ret\":0,\"text\":\"\",\"data\":{\"items\":["
            + "{\"id\":13,\"type\":1,\"title\":\"Third post\"}],\"cursors\":\"13\"}}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // url("/") ends in a slash, which Retrofit requires of a base URL.
        RetrofitClient.baseUrl = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static Intent link(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DangZhiBuActivity.class);
        // A null uri gives an intent with no data: the app's "no link" case.
        return uri == null ? intent : intent.setData(Uri.parse(uri));
    }

    private static ActivityController<DangZhiBuActivity> open(String uri) {
        return Robolectric.buildActivity(DangZhiBuActivity.class, link(uri)).setup();
    }

    private static DangZhiBuChildFragment tabList(DangZhiBuActivity activity) {
        // The list is in the circle fragment's child manager, not in the activity's.
        return (DangZhiBuChildFragment) activity.fragment.getChildFragmentManager().findFragmentById(R.id.fl_content);
    }

    private RecordedRequest nextRequest() throws Exception {
        // Waits up to 10 seconds for the next recorded request, taken in the order sent. Null
        // means none was made.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        return request;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        // idle runs the queued main-looper tasks, such as Retrofit callbacks, and the sleep gives
        // the network threads time. The loop ends when the check holds or after 10 seconds, and
        // the assert below then fails if it never held.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static int itemCount(DangZhiBuChildFragment tab) {
        // Each post item is one row of the ConcatAdapter, so this counts the post items shown.
        return tab.recyclerView.getRecycleView().getAdapter().getItemCount();
    }

    private static BooleanSupplier shows(DangZhiBuChildFragment tab, String text) {
        // contains is used because the failure text wraps the code, as in "Load failed (500), pull
        // to retry".
        return () -> tab.mLoadingView.getVisibility() == View.VISIBLE && tab.mLoadingView.getText().toString().contains(text);
    }

    @Test
    public void linkWithTidShowsThatCirclesPosts() throws Exception {
        server.enqueue(new MockResponse().setBody(POSTS));
        DangZhiBuActivity activity = open("app://circle?tid=7").get();
        DangZhiBuChildFragment tab = tabList(activity);

        // The first load of tab 0 asks for page 1 with cursor 0.
        assertEquals("/tribe/tab-data?tribe_id=7&tab_id=0&page=1&cursor=0", nextRequest().getPath());
        waitFor(() -> itemCount(tab) == 2);
        assertEquals(View.GONE, tab.mLoadingView.getVisibility());
        View first = tab.recyclerView.getRecycleView().getChildAt(0);
        // Rows are bare TextViews holding the title, so the first child's text is the first post's
        // title.
        assertEquals("First post", ((TextView) first).getText().toString());
    }

    @Test
    public void linkWithoutTidAndNoLinkAskForNoCircle() throws Exception {
        // No answer is queued, because only the path is checked. A link without tid and no link at
        // all both give tribe_id -1.
        open("app://circle");
        assertEquals("/tribe/tab-data?tribe_id=-1&tab_id=0&page=1&cursor=0", nextRequest().getPath());
        DangZhiBuActivity activity = open(null).get();
        assertEquals(-1, activity.tid);
        assertEquals("/tribe/tab-data?tribe_id=-1&tab_id=0&page=1&cursor=0", nextRequest().getPath());
    }

    @Test
    public void newLinkAsksAgainWithItsTidAndNoLinkKeepsThePage() throws Exception {
        server.enqueue(new MockResponse().setBody(POSTS));
        ActivityController<DangZhiBuActivity> controller = open("app://circle?tid=7");
        nextRequest();
        // Sends a new link to the running activity; idling lets the fragment transaction it starts
        // run.
        controller.newIntent(link("app://circle?tid=9"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(9, controller.get().tid);
        assertEquals("/tribe/tab-data?tribe_id=9&tab_id=0&page=1&cursor=0", nextRequest().getPath());
        DangZhiBuFragment before = controller.get().fragment;
        // An intent without data must keep the same fragment, still added.
        controller.newIntent(link(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, controller.get().fragment);
        assertTrue(before.isAdded());
    }

    @Test
    public void noItemsShowTheEmptyText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":0,\"text\":\"\",\"data\":{\"items\":[],\"cursors\":\"0\"}}"));
        DangZhiBuActivity activity = open("app://circle?tid=7").get();
        DangZhiBuChildFragment tab = tabList(activity);

        waitFor(shows(tab, activity.getString(R.string.loading_empty)));
        assertEquals(0, itemCount(tab));
    }

    @Test
    public void httpErrorOtherRetAndNoAnswerShowTheFailure() throws Exception {
        // Three answers, used in order by the first load and two pulls. Following QfCallback, a
        // 500 has no body and gives its HTTP code, ret 2 gives 2, and a dropped connection gives
        // -1.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"ret\":2,\"text\":\"no such circle\",\"data\":null}"));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        DangZhiBuChildFragment tab = tabList(open("app://circle?tid=7").get());

        waitFor(shows(tab, "(500)"));
        // Calls the pull handler directly, which asks for page 1 again.
        tab.recyclerView.onRefresh();
        waitFor(shows(tab, "(2)"));
        tab.recyclerView.onRefresh();
        waitFor(shows(tab, "(-1)"));
        // None of the three answers added rows.
        assertEquals(0, itemCount(tab));
    }

    @Test
    public void pullReloadsWithTheKeptCursorAndRefreshStartsOver() throws Exception {
        server.enqueue(new MockResponse().setBody(POSTS));
        server.enqueue(new MockResponse().setBody(ONE_POST));
        DangZhiBuChildFragment tab = tabList(open("app://circle?tid=7").get());
        nextRequest();
        waitFor(() -> itemCount(tab) == 2);

        tab.recyclerView.onRefresh();
        // After a pull, page is back to 1, but the cursor is still 12 from the first answer.
        assertEquals("/tribe/tab-data?tribe_id=7&tab_id=0&page=1&cursor=12", nextRequest().getPath());
        waitFor(() -> itemCount(tab) == 1);
        // One row means page 1 replaced the list, and the success raised mPage from 1 to 2.
        assertEquals(2, tab.recyclerView.getmPage());

        tab.refresh();
        // refresh() starts over, with cursor 0.
        assertEquals("/tribe/tab-data?tribe_id=7&tab_id=0&page=1&cursor=0", nextRequest().getPath());
    }

    @Test
    public void viewBindingBindsClearsAndRefusesASecondUnbind() {
        ActivityController<DangZhiBuActivity> controller = open("app://circle?tid=7");
        DangZhiBuChildFragment tab = tabList(controller.get());
        assertNotNull(tab.recyclerView);
        View view = tab.getView();
        // Destroying the activity reaches onDestroyView, whose unbind clears the bound field.
        controller.destroy();
        assertNull(tab.recyclerView);

        // Binding again onto the saved view sets the field anew, which shows the generated binding
        // works by itself.
        Unbinder binding = new DangZhiBuChildFragment_ViewBinding(tab, view);
        assertNotNull(tab.recyclerView);
        binding.unbind();
        // A generated binding that has already been unbound throws IllegalStateException when
        // unbound again.
        assertThrows(IllegalStateException.class, binding::unbind);
    }
}
