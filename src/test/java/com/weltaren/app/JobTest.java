package com.weltaren.app;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of the app, driven as a person does through Phone (the host stand-in) against the backend
 * stand-in: the app's own activities, started by their intents, their real views tapped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected Phone phone;

    @Before
    public void startPhone() throws IOException {
        phone = new Phone();
    }

    @After
    public void stopPhone() {
        phone.stop();
    }

    /** Opens the app and logs in with an SMS code in the first community, as a person does. */
    protected void login(String number) {
        phone.start();
        phone.waitSeconds(3.5);
        phone.type("phone_num", number);
        phone.tap("获取验证码");
        phone.tap("xiaoquname");
        phone.tap("阳光花园");
        phone.type("code", phone.smsCode(number));
        phone.tap("登录");
    }

    /** The approved owner of the seed data. */
    protected void loginAsOwner() {
        login("13800000001");
    }

    /** A picture file, as the camera or the gallery would give. */
    protected static File picture() throws IOException {
        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        return picture;
    }

    protected void assertShown(Class<? extends Activity> screen) {
        assertEquals(screen, phone.shown().getClass());
    }

    protected void assertSees(String text) {
        String screen = phone.screen();
        assertTrue("not on the screen: " + text + "\n" + screen, screen.contains(text));
    }

    protected void assertNotSees(String text) {
        String screen = phone.screen();
        assertFalse("on the screen: " + text + "\n" + screen, screen.contains(text));
    }
}
