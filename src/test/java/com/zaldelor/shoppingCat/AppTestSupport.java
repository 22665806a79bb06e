package com.zaldelor.shoppingCat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import okhttp3.OkHttpClient;
import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stub server on a free loopback port, waiting for callbacks, reading the screen. */
public final class AppTestSupport {
    private static ShopServer server;

    private AppTestSupport() {
    }

    /** Starts the stub server once per JVM and points the app at it. */
    public static ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        Config.api = server.baseUrl();
        // Robolectric keeps AnimationUtils' clock from the test before, which holds this test's
        // smooth scrolls until its own clock catches up: start it afresh.
        try {
            Field state = AnimationUtils.class.getDeclaredField("sAnimationState");
            state.setAccessible(true);
            ((ThreadLocal<?>) state.get(null)).remove();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (OkHttp threads post their callbacks to it). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A swipe that comes to rest at the list's end at once, before any answer on its way is taken in. */
    public static void restAtEndNow(RecyclerView rv) {
        rv.scrollBy(0, 100000);
        rv.smoothScrollBy(0, 1);
        rv.stopScroll();
    }

    /** How many rows the adapter has reported inserted since this call (element 0). */
    public static int[] insertedRows(RecyclerView rv) {
        final int[] inserted = {0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        return inserted;
    }

    /** Points the app at a loopback server that gives every request the same answer. */
    public static void serverAnswering(final String body) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        Config.api = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Runs step while the network's answers wait (cached ones still come), then lets them through. */
    public static void withNetworkHeld(Callable<?> step) throws Exception {
        CompletableFuture<Void> gate = new CompletableFuture<>();
        Field field = OkGo.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient live = (OkHttpClient) field.get(OkGo.getInstance());
        field.set(OkGo.getInstance(), live.newBuilder().addInterceptor(chain -> {
            gate.join();
            return chain.proceed(chain.request());
        }).build());
        try {
            step.call();
        } finally {
            field.set(OkGo.getInstance(), live);
            gate.complete(null);
        }
        HomeTest.settle();
    }
}
