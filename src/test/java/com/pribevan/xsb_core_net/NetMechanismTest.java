/*
 * Tests the network layer end to end against ApiServer: services made by
 * CreateTaskFactory.createService, results routed to @MvpNetResult methods by request code and
 * success flag, the session init that runs before the first request, the cache modes, and a
 * connection failure reaching the failure method. View records every delivery as a string in its
 * log. Answers arrive asynchronously, so each test waits on the log's size with await. setUp
 * restarts the server and sets the counter route back to 0, so the cache tests see 1 and then 2;
 * tearDown stops the server and clears preferences.
 */
package com.pribevan.xsb_core_net;

import static com.pribevan.xsb.loginregister.UserTestViews.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseRequest;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import com.pribevan.xsb_main.AppFlow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import server.ApiServer;
import server.routes.NetMechanismTestRoutes;

/**
 * The network mechanism against the stand-in server: createService tasks, delivery to
 * @MvpNetResult methods, the session init, the cache modes and the exception transform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NetMechanismTest {

    /**
     * Filled from the echo answer: the name sent, the HTTP method used and the session id the
     * request carried.
     */
    public static class Echo {
        public String name;
        public String method;
        public String session;
    }

    /**
     * Its name is sent to test/echo; the name bad gets an error answer with code 40001.
     */
    public static class EchoRequest extends BaseRequest {
        public String name;

        public EchoRequest(String name) {
            this.name = name;
        }
    }

    /**
     * Each method becomes a task through createService; the annotations give the path, the HTTP
     * method and the cache mode. The counter methods share one path, and the test reads
     * counterToCache's cached answer through counterFirst's key.
     */
    public interface TestApi {
        @GET("test/echo")
        BaseTask<RT<Echo>> echo(EchoRequest request);

        @POST("test/echo")
        BaseTask<RT<Echo>> echoPost(EchoRequest request);

        @GET("test/missing")
        BaseTask<RT<Echo>> missing();

        @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
        @GET("test/counter")
        BaseTask<RT<Echo>> counterToCache();

        @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
        @GET("test/counter")
        BaseTask<RT<Echo>> counterFirst();

        @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
        @GET("test/counter")
        BaseTask<RT<Echo>> counterAfter();

        @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS)
        @GET("test/echo")
        BaseTask<RT<Echo>> echoIfSuccess(EchoRequest request);
    }

    /** A view: results of code 1 with a tag, of code 2 without. */
    public static class View extends UserTestViews.BaseView {
        /**
         * The last successful Echo delivered to ok.
         */
        Echo last;

        /**
         * A method taking a tag gets the tag passed to createTask, which is t in these tests.
         */
        @MvpNetResult(netRequestCode = 1)
        public void ok(Echo echo, String tag) {
            last = echo;
            log.add("ok:" + echo.name + ":" + echo.method + ":" + tag);
        }

        /** Another request's result method on the same code: data of another type never reaches it. */
        @MvpNetResult(netRequestCode = 1)
        public void other(com.pribevan.xsb_core_net.basebean.Account account) {
            log.add("other");
        }

        /**
         * Failure methods take the message and the code, plus the tag when one was given.
         */
        @MvpNetResult(netRequestCode = 1, isSuccess = false)
        public void fail(String message, int code, String tag) {
            log.add("fail:" + code + ":" + message + ":" + tag);
        }

        @MvpNetResult(netRequestCode = 2)
        protected void ok2(Echo echo) {
            log.add("ok2:" + echo.name);
        }

        @MvpNetResult(netRequestCode = 2, isSuccess = false)
        protected void fail2(String message, int code) {
            log.add("fail2:" + code + ":" + message);
        }
    }

    /** A view built on View: its own method for a result replaces the inherited one, which it calls itself. */
    public static class SubView extends View {
        /**
         * It takes the code 2 failure in place of fail2, and fail2 runs only through the super
         * call, so the log reads sub and then the fail2 entry.
         */
        @MvpNetResult(netRequestCode = 2, isSuccess = false)
        public void subFail(String message, int code) {
            log.add("sub");
            super.fail2(message, code);
        }
    }

    /**
     * JUnit makes a new instance for every test, so view and its log start empty each time.
     */
    private final TestApi api = CreateTaskFactory.createService(TestApi.class);
    private final View view = new View();
    private XSBCoreApplication app;

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
        NetMechanismTestRoutes.counter = 0;
        app = XSBCoreApplication.getInstance();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    private void awaitLog(int size) throws Exception {
        await(() -> view.log.size() >= size);
    }

    @Test
    public void resultsGoToTheMethodOfTheirCodeAfterTheSessionInit() throws Exception {
        // No session exists before the first request.
        assertNull(app.getSessionId());
        CreateTaskFactory.createTask(view, "t", api.echo(new EchoRequest("a")), 1);
        awaitLog(1);
        // the session init ran first and its id went with the request
        assertNotNull(app.getSessionId());
        // The id echoed by the server is the one the session init stored.
        assertEquals(app.getSessionId().id, view.last.session);

        CreateTaskFactory.createTask(view, "t", api.echoPost(new EchoRequest("b")), 1);
        awaitLog(2);
        // Same code 1 as the successes; the error answer goes to fail with code 40001.
        CreateTaskFactory.createTask(view, "t", api.echo(new EchoRequest("bad")), 1);
        awaitLog(3);
        // Without a tag the code 2 methods are used, and an unknown path gives 404.
        CreateTaskFactory.createTask(view, api.missing(), 2);
        awaitLog(4);
        // The log keeps the order of the calls because each call waits for the previous delivery.
        assertEquals(Arrays.asList("ok:a:GET:t", "ok:b:POST:t", "fail:40001:name is bad:t",
                "fail2:404:no route: GET test/missing"), view.log);
    }

    @Test
    public void aSubclassResultMethodReplacesTheInheritedOne() throws Exception {
        SubView sub = new SubView();
        CreateTaskFactory.createTask(sub, api.missing(), 2);
        await(() -> sub.log.size() >= 2);
        assertEquals(Arrays.asList("sub", "fail2:404:no route: GET test/missing"), sub.log);
    }

    @Test
    public void presenterDeliversToItsViewAndOnDestroyCancels() throws Exception {
        IBasePresenter<View> presenter = new IBasePresenter<>(view);
        presenter.getHttpData(api.echo(new EchoRequest("p")), 2);
        awaitLog(1);
        assertEquals("ok2:p", view.log.get(0));

        // The second request is started and the presenter destroyed at once; the loop then runs
        // the main looper about 50 times, 10 ms apart, giving a late delivery the chance to
        // arrive, and the log must still hold only the first entry.
        presenter.getHttpData(api.echo(new EchoRequest("q")), 2);
        presenter.onDestroy();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, view.log.size());
    }

    @Test
    public void cacheModesKeepAndDeliverTheCachedAnswer() throws Exception {
        // ONLY_TO_CACHE: the answer is kept, nothing is delivered
        CreateTaskFactory.createTask(view, api.counterToCache(), 2);
        // A new counterFirst task is made only to read the key, which matches counterToCache's
        // because they share the path.
        String key = ((XSBBaseTask) api.counterFirst()).getCacheKey();
        await(() -> Utils.getFromCache(key, RT.class) != null);
        // After the answer is cached, idling the main looper lets any delivery run, and none may
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.log.isEmpty());

        // FIRST: the kept answer, then the network's
        CreateTaskFactory.createTask(view, api.counterFirst(), 2);
        awaitLog(2);
        // FIRST gives the cached 1, then the network's 2, which also becomes the cached answer.
        assertEquals(Arrays.asList("ok2:1", "ok2:2"), view.log);

        // ONLY_IF_SUCCESS: a failed answer is not kept, a successful one is
        XSBBaseTask bad = (XSBBaseTask) api.echoIfSuccess(new EchoRequest("bad"));
        CreateTaskFactory.createTask(view, bad, 2);
        awaitLog(3);
        // The bad answer reached fail2 but left nothing in the cache.
        assertNull(Utils.getFromCache(bad.getCacheKey(), RT.class));
        XSBBaseTask good = (XSBBaseTask) api.echoIfSuccess(new EchoRequest("good"));
        CreateTaskFactory.createTask(view, good, 2);
        awaitLog(4);
        // The cache write can finish after delivery, so it is awaited on its own.
        await(() -> Utils.getFromCache(good.getCacheKey(), RT.class) != null);

        // AFTER: with the server gone the kept answer comes instead of the failure
        ApiServer.stop();
        CreateTaskFactory.createTask(view, api.counterAfter(), 2);
        awaitLog(5);
        assertEquals(Arrays.asList("ok2:1", "ok2:2", "fail2:40001:name is bad", "ok2:good", "ok2:2"), view.log);
    }

    @Test
    public void serverDownReachesTheFailureMethodThroughTheExceptionTransform() throws Exception {
        // Stopping before the first request makes the session init itself fail.
        ApiServer.stop();
        CreateTaskFactory.createTask(view, "t", api.echo(new EchoRequest("x")), 1);
        awaitLog(1);
        // the session init failed; the waiting task gets its error
        assertNull(app.getSessionId());
        // The message is the connection string resource and the code is
        // XSBNetErrorCode.NET_connection.
        assertEquals("fail:" + XSBNetErrorCode.NET_connection + ":" + app.getString(R.string.xsb_core_net_connection) + ":t",
                view.log.get(0));
    }
}
