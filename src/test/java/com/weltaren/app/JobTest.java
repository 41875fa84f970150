package com.weltaren.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        login(number, "阳光花园");
    }

    /** The same in this community. */
    protected void login(String number, String community) {
        phone.start();
        phone.waitSeconds(3.5);
        phone.type("phone_num", number);
        phone.tap("获取验证码");
        phone.tap("xiaoquname");
        phone.tap(community);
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

    /** Starts this screen with these extras, as another app or a notification does. */
    protected void open(Class<? extends Activity> screen, Intent extras) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(extras)
                .setClass(RuntimeEnvironment.getApplication(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.settle();
    }

    /** A picture that a gallery app's provider holds with no file path (no _data column). */
    protected static Uri pictureWithoutPath() {
        Robolectric.setupContentProvider(PicturesWithoutPath.class, "pictures");
        return Uri.parse("content://pictures/1");
    }

    public static class PicturesWithoutPath extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"picture.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * A finger drawn down the pull-to-refresh view with this id once it is scrolled to its top (a
     * reload), or up it once it is scrolled to its end (the next page).
     */
    protected void pull(String id, boolean down) {
        PullToRefreshBase<?> view = (PullToRefreshBase<?>) phone.find(id);
        View content = view.getRefreshableView();
        if (content instanceof ListView) {
            ((ListView) content).setSelection(down ? 0 : ((ListView) content).getCount() - 1);
        } else if (content instanceof ScrollView) {
            content.scrollTo(0, down ? 0 : ((ScrollView) content).getChildAt(0).getHeight());
        }
        phone.settle();
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float to = y + (down ? 100 : -100) * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, to, 0));
        phone.settle();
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
