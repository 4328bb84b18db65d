package cn.telvebex.gamebilling.net;

import static com.calvotor.mobile.platform.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.telvebex.sdk.common.NetworkManager;
import cn.telvebex.sdk.response.BaseResponse;

/** Requests against a small HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GameHttpClientTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  /**
   * Signing is checked only through the signer parameter the server receives.
   */
  private final GameHttpClient client = new GameHttpClient("corp", "secret");
  private final Map<String, String> seen = new ConcurrentHashMap<>();
  /**
   * slowAnswer holds the /slow reply until the test releases it, and slowAsked tells the test the
   * request has reached the server; stop counts slowAnswer down so a held server thread never
   * stays blocked.
   */
  private final CountDownLatch slowAnswer = new CountDownLatch(1);
  private final CountDownLatch slowAsked = new CountDownLatch(1);
  private final HttpServer server;

  public GameHttpClientTest() throws Exception {
    // The instance itself is not kept; ResourceUtils reads its Context through the static
    // NetworkManager.getContext.
    new NetworkManager(activity);
    // Port 0 lets the system pick a free port, which url() reads back; the cached pool lets /slow
    // block without stalling other requests.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.setExecutor(Executors.newCachedThreadPool());
    server.createContext("/", this::answer);
    server.start();
  }

  @After
  public void stop() {
    slowAnswer.countDown();
    server.stop(0);
  }

  private void answer(HttpExchange exchange) throws java.io.IOException {
    String path = exchange.getRequestURI().getPath();
    // ConcurrentHashMap rejects null values, so String.valueOf stores a missing header or query as
    // the text "null".
    seen.put("Accept-Encoding", String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Encoding")));
    seen.put("Accept", String.valueOf(exchange.getRequestHeaders().getFirst("Accept")));
    seen.put("query", String.valueOf(exchange.getRequestURI().getQuery()));
    seen.put("body", new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
    int code = 200;
    // By default the body is the path without its slash with status 200, for example /hello
    // answers hello.
    byte[] body = path.substring(1).getBytes("UTF-8");
    if (path.equals("/ok")) {
      ByteArrayOutputStream zipped = new ByteArrayOutputStream();
      GZIPOutputStream gzip = new GZIPOutputStream(zipped);
      gzip.write("<response><status>0</status><message>ok</message></response>".getBytes("UTF-8"));
      gzip.close();
      body = zipped.toByteArray();
      // The gzip body is sent with Content-Encoding, so the client has to decompress it before
      // parsing.
      exchange.getResponseHeaders().add("Content-Encoding", "gzip");
    } else if (path.equals("/owes")) {
      body = "<response><status>1</status><message>余额不足</message></response>".getBytes("UTF-8");
    } else if (path.equals("/fault")) {
      body = "<exception><class>F</class><message>签名错误</message></exception>".getBytes("UTF-8");
    } else if (path.equals("/broken")) {
      code = 500;
    } else if (path.equals("/missing")) {
      code = 404;
    } else if (path.equals("/image.png")) {
      InputStream png = activity.getAssets().open("standard/sound.png");
      body = png.readAllBytes();
      png.close();
    } else if (path.equals("/slow")) {
      slowAsked.countDown();
      try {
        slowAnswer.await();
      } catch (InterruptedException e) {
        // An interrupted wait ends without sending any response.
        return;
      }
    }
    exchange.sendResponseHeaders(code, body.length);
    OutputStream out = exchange.getResponseBody();
    out.write(body);
    out.close();
  }

  private String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  /**
   * Records what ResponseHandler passes to its callbacks; the fields are volatile because the
   * callbacks may run on a thread other than the test's.
   */
  private class Handler extends ResponseHandler {
    final String path;
    volatile Object result;
    volatile String error;
    /**
     * Counts onComplete calls; the timeout test checks that it stays at 1 after the late answer
     * arrives.
     */
    volatile int completions;

    Handler(String path) {
      this.path = path;
    }

    @Override
    protected String url() {
      return GameHttpClientTest.this.url(path);
    }

    @Override
    public void onSuccess(Object result) {
      this.result = result;
    }

    @Override
    public void onFailure(String error) {
      this.error = error;
    }

    @Override
    public void onComplete() {
      completions++;
    }
  }

  private Handler run(String path) throws Exception {
    Handler handler = new Handler(path);
    client.makeRequest(handler);
    // A request counts as done once onComplete has run, whether it succeeded or failed.
    waitFor(path + " completed", 5000, () -> handler.completions > 0);
    return handler;
  }

  @Test
  public void signedXmlRequestSucceedsOnAGzippedStatusZero() throws Exception {
    Handler handler = run("/ok");
    assertEquals("ok", ((BaseResponse) handler.result).getMessage());
    assertEquals("gzip", seen.get("Accept-Encoding"));
    assertEquals("application/xml", seen.get("Accept"));
    // The POST body holds only the signer parameter, at least 20 characters with no "&", because
    // the handler adds no params of its own.
    assertTrue(seen.get("body").matches("signer=[^&]{20,}"));
  }

  @Test
  public void failuresReportTheServersMessage() throws Exception {
    assertEquals("余额不足", run("/owes").error);
    assertEquals("签名错误", run("/fault").error);
    Handler broken = run("/broken");
    // A 500 whose body "broken" is not XML matches no model, which gives the generic
    // unknown-server-error text and no result.
    assertEquals("未知的服务器错误", broken.error);
    assertEquals(null, broken.result);
  }

  @Test
  public void serverRequestGetsContentOrLogsTheError() throws Exception {
    final String[] content = new String[1];
    final boolean[] completed = new boolean[1];
    class Get extends ServerRequest {
      final String path;

      Get(String path) {
        super(new RequestParams());
        this.path = path;
      }

      @Override
      protected String url() {
        return GameHttpClientTest.this.url(path);
      }

      @Override
      protected void onContent(byte[] bytes) {
        content[0] = new String(bytes);
      }

      @Override
      public void onComplete() {
        completed[0] = true;
      }
    }
    client.makeRequest(new Get("/hello"));
    waitFor("GET answered", 5000, () -> completed[0]);
    assertEquals("hello", content[0]);
    // A GET carries its params in the query, here only the signature, so the query starts with
    // signer=.
    assertTrue(seen.get("query").startsWith("signer="));

    completed[0] = false;
    client.makeRequest(new Get("/missing"));
    waitFor("404 answered", 5000, () -> completed[0]);
    // For a 404 the test checks only the first log entry under the ServerException tag and that
    // onComplete ran.
    assertEquals("请求的文件不存在", ShadowLog.getLogsForTag("ServerException").get(0).msg);
  }

  @Test
  public void imageRequestDecodesTheBitmap() throws Exception {
    final Bitmap[] loaded = new Bitmap[1];
    client.makeRequest(new ImageRequest() {
      @Override
      protected String url() {
        return GameHttpClientTest.this.url("/image.png");
      }

      @Override
      public void onBitmapLoaded(Bitmap bitmap) {
        loaded[0] = bitmap;
      }
    });
    waitFor("bitmap loaded", 5000, () -> loaded[0] != null);
    // 64 is the width of the standard/sound.png asset that the server reads and sends back.
    assertEquals(64, loaded[0].getWidth());
  }

  @Test
  public void lateAnswerTimesOutThenCompletesOnTheMainThread() throws Exception {
    final Looper[] timedOutOn = new Looper[1];
    Handler handler = new Handler("/slow") {
      @Override
      public long getTimeout() {
        // A 100 ms timeout that fires on the main looper, which the test advances by hand.
        return 100;
      }

      @Override
      public void onTimeout() {
        timedOutOn[0] = Looper.myLooper();
        super.onTimeout();
      }
    };
    client.makeRequest(handler);
    // Waiting until the server holds the request makes sure the timeout finishes the request, not
    // the reply.
    slowAsked.await();
    assertEquals(0, handler.completions);
    // Advancing the paused main looper by 150 ms passes the 100 ms timeout, so onTimeout runs
    // there and the request completes without an answer.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    assertNotNull(timedOutOn[0]);
    assertEquals(Looper.getMainLooper(), timedOutOn[0]);
    assertTrue(handler.completions > 0);

    // Releasing the reply, shutting the executor down and waiting for it lets the cancelled worker
    // finish. Idling the looper then runs anything that worker posted, and completions staying at
    // 1 shows the late answer did not complete the request a second time.
    slowAnswer.countDown();
    client.executor.shutdown();
    assertTrue(client.executor.awaitTermination(5, TimeUnit.SECONDS));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, handler.completions);
  }
}
