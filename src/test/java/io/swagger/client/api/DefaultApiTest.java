/*
 * Runs the app's own DefaultApi, the static instance in FxyApplication, against a Backend on a
 * free loopback port that is started afresh for each test. call() turns Volley's listener style
 * into a blocking return by idling the Robolectric main looper until a listener fires. sendCode
 * picks each verification code out of what the backend prints. The tests cover one-time login
 * codes, the token check, a repair order's life and an upload's round trip.
 */
package io.swagger.client.api;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.application.FxyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.swagger.client.model.AddRepairResponse;
import io.swagger.client.model.GetRepairOrderByIdResponse;
import io.swagger.client.model.ListRepairOrderResponse;
import io.swagger.client.model.LoginResponse;
import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.MyIndexResponse;
import io.swagger.client.model.OrderModel;
import io.swagger.client.model.UploadImageResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The API client against the backend stand-in: the app's own DefaultApi, as FxyApplication creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultApiTest {
    private Backend backend;
    private DefaultApi api;

    @Before
    public void start() throws Exception {
        // A new server for each test keeps tokens, codes and orders from crossing between tests.
        // Port 0 lets the system pick a free port, and the shared api is pointed at it before any
        // call, because that instance outlives the test.
        backend = new Backend();
        backend.start(0);
        api = FxyApplication.defaultApi;
        api.setBasePath(backend.getBasePath());
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void loginTakesOnlyTheSentCodeAndItsTokenOpensTheCalls() {
        String code = sendCode("13900000009");
        // The wrong code can never match: it is 000000 unless that is the sent code, and then
        // 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        LoginResponse refused = call((ok, err) -> api.login("13900000009", wrong, 1, ok, err));
        assertEquals(400, (int) refused.getCode());

        // The refused attempt leaves the sent code in place, so the right code still logs in.
        LoginResponse login = call((ok, err) -> api.login("13900000009", code, 1, ok, err));
        assertEquals(200, (int) login.getCode());
        String token = login.getResult().getAccessToken();
        MyIndexResponse mine = call((ok, err) -> api.myIndex(token, ok, err));
        assertEquals(200, (int) mine.getCode());
        // A number the backend has not seen before is created at login with no certification,
        // hence 未认证.
        assertEquals("未认证", mine.getResult().getState());

        LoginResponse again = call((ok, err) -> api.login("13900000009", code, 1, ok, err));
        assertEquals("a code serves one login", 400, (int) again.getCode());
    }

    @Test
    public void aBadOrLoggedOutTokenIsAnswered401() {
        MyIndexResponse unknown = call((ok, err) -> api.myIndex("no-such-token", ok, err));
        assertEquals(401, (int) unknown.getCode());

        String token = login("13800000001");
        LogoutResponse logout = call((ok, err) -> api.logout(token, ok, err));
        assertEquals(200, (int) logout.getCode());
        MyIndexResponse after = call((ok, err) -> api.myIndex(token, ok, err));
        assertEquals(401, (int) after.getCode());
    }

    @Test
    public void aRepairOrderIsWrittenReadBackAndCancelled() {
        String token = login("13800000001");
        // The first four strings after the token are left empty. The 2 picks the repair type that
        // lists as 门窗维修, and the result of 5 is the points awarded.
        AddRepairResponse added = call((ok, err) -> api.addRepair(token, "", "", "", "", 2, "2026年12月20日", "阳台窗户关不严",
                "10:00", "张伟", "13800000001", "阳光花园1号楼1单元101", ok, err));
        assertEquals(200, (int) added.getCode());
        assertEquals(5, (int) added.getResult());

        // Status 0 lists orders not yet taken, newest first, so the order just added is at index
        // 0.
        ListRepairOrderResponse pending = call((ok, err) -> api.listRepairOrder(token, 0, ok, err));
        OrderModel order = pending.getResult().getOrders().get(0);
        assertEquals("阳台窗户关不严", order.getTitle());
        assertEquals("门窗维修", order.getTypename());
        assertEquals(0, (int) order.getStatus());

        // The cancel call answers with a LogoutResponse, the plain type used for calls that return
        // no result. Afterwards the order reads status 5, and its log comes newest first, so the
        // cancel entry is at index 0.
        LogoutResponse cancel = call((ok, err) -> api.cancelRepairOrderById(token, order.getId(), ok, err));
        assertEquals(200, (int) cancel.getCode());
        GetRepairOrderByIdResponse read = call((ok, err) -> api.getRepairOrderById(token, order.getId(), ok, err));
        assertEquals(5, (int) read.getResult().getStatus());
        assertEquals("订单已取消", read.getResult().getOrderlog().get(0).getTitle());
        ListRepairOrderResponse stillPending = call((ok, err) -> api.listRepairOrder(token, 0, ok, err));
        assertFalse(stillPending.getResult().getOrders().contains(order));
    }

    @Test
    public void anUploadIsServedBackFromItsUrl() throws Exception {
        File picture = File.createTempFile("photo", ".jpg");
        // The bytes written here must come back unchanged from the returned URL, so the multipart
        // upload must not alter the body.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, 45, 45, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        UploadImageResponse upload = call((ok, err) -> api.uploadImage(picture, ok, err));
        assertEquals(200, (int) upload.getCode());
        // The file's address is baseurl followed by url, and the stream is read byte by byte until
        // read returns -1.
        try (InputStream in = new URL(upload.getResult().getBaseurl() + upload.getResult().getUrl()).openStream()) {
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                read.write(b);
            }
            assertArrayEquals(bytes, read.toByteArray());
        }
        assertTrue(upload.getResult().getUrl().endsWith(".jpg"));
    }

    private String login(String phone) {
        String code = sendCode(phone);
        LoginResponse login = call((ok, err) -> api.login(phone, code, 1, ok, err));
        return login.getResult().getAccessToken();
    }

    /** Sends a code and reads it where the SMS stand-in puts it, on the console. */
    private String sendCode(String phone) {
        // System.out is swapped for a buffer only during the call and is restored in finally.
        // call() waits for the reply, and the backend prints before it replies, so the line is
        // already in the buffer by then. For a line ending in "13900000009: 042317", the method
        // returns 042317.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            LogoutResponse sent = call((ok, err) -> api.sendvcode(phone, ok, err));
            assertEquals(200, (int) sent.getCode());
        } finally {
            System.setOut(console);
        }
        Matcher code = Pattern.compile(phone + ": (\\d{6})").matcher(printed.toString());
        assertTrue(code.find());
        return code.group(1);
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(BiConsumer<Response.Listener<T>, Response.ErrorListener> call) {
        // Both listeners store into one reference, and a VolleyError is told apart by its type
        // afterwards. The main looper, where Volley delivers its callbacks, is idled every 5 ms
        // for up to 10 s. A timeout leaves null and fails the same way as an error.
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(answer::set, answer::set);
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (answer.get() instanceof VolleyError || answer.get() == null) {
            throw new AssertionError("no answer: " + answer.get());
        }
        // The cast trusts the caller's T. A response of another type fails with ClassCastException
        // where the result is used.
        return (T) answer.get();
    }
}
