/*
 * LocalActivityManager's shadow keeps each child's controller and lifecycle state by id. On a
 * switch it pauses the previous current tab, and it resumes the new one only while the group is
 * resumed.
 */
package standin;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the host stand-in. Robolectric replaces TabActivity, ActivityGroup and TabHost with fakes
 * that never start a tab's activity; these shadows (robolectric.properties names them) leave the
 * framework's own code in place. Only LocalActivityManager, which a phone's ActivityThread serves,
 * is done here: it starts each tab's activity as an embedded child of the group (its parent and id
 * set once it is created, so that results, finishing and keys take the framework's own paths) and
 * moves the children through their lifecycle with the group.
 */
public class RealTabs {

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class EmbeddingActivityManager {
        private static final int STARTED = 1;
        private static final int RESUMED = 2;
        private static final int STOPPED = 3;
        @RealObject
        private LocalActivityManager realObject;
        private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
        /** Each child's state: STARTED (paused), RESUMED or STOPPED. */
        private final Map<String, Integer> states = new LinkedHashMap<>();
        private String current;
        private boolean groupResumed;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            // The framework relaunches a tab whose id comes back with a different intent; this
            // shadow keeps the first child and ignores the new intent.
            ActivityController<? extends Activity> child = children.get(id);
            if (child == null) {
                try {
                    Activity activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class).newInstance();
                    child = ActivityController.of(activity, intent).create();
                    Activity parent = (Activity) field(realObject, "mParent");
                    set(activity, "mParent", parent);
                    set(activity, "mEmbeddedID", id);
                    Shadows.shadowOf(activity).setParent(parent);
                    activity.getWindow().setContainer(parent.getWindow());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                children.put(id, child);
                states.put(id, STARTED);
                child.start().postCreate(null);
            }
            if (current != null && !current.equals(id)) {
                pause(current);
            }
            current = id;
            if (groupResumed) {
                resume(id);
            }
            return child.get().getWindow();
        }

        /** A child that has finished: on a phone its group finishes with it. */
        public Activity finishingChild() {
            for (ActivityController<? extends Activity> child : children.values()) {
                if (child.get().isFinishing()) {
                    return child.get();
                }
            }
            return null;
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> child = children.get(id);
            return child == null ? null : child.get();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : getActivity(current);
        }

        @Implementation
        protected String getCurrentId() {
            return current;
        }

        @Implementation
        protected void dispatchCreate(Bundle state) {
        }

        @Implementation
        protected Bundle saveInstanceState() {
            return null;
        }

        @Implementation
        protected void dispatchResume() {
            groupResumed = true;
            if (current != null) {
                resume(current);
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            groupResumed = false;
            if (current != null) {
                pause(current);
            }
        }

        @Implementation
        protected void dispatchStop() {
            for (String id : children.keySet()) {
                stop(id);
            }
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (String id : children.keySet()) {
                stop(id);
                children.get(id).destroy();
            }
            children.clear();
            current = null;
        }

        private void resume(String id) {
            if (states.get(id) == STOPPED) {
                children.get(id).restart();
            }
            if (states.get(id) != RESUMED) {
                children.get(id).resume().postResume();
                states.put(id, RESUMED);
            }
        }

        private void pause(String id) {
            if (states.get(id) == RESUMED) {
                children.get(id).pause();
                states.put(id, STARTED);
            }
        }

        private void stop(String id) {
            pause(id);
            if (states.get(id) == STARTED) {
                children.get(id).stop();
                states.put(id, STOPPED);
            }
        }

        private static Object field(Object object, String name) throws ReflectiveOperationException {
            Field field = fieldOf(object.getClass(), name);
            return field.get(object);
        }

        private static void set(Object object, String name, Object value) throws ReflectiveOperationException {
            fieldOf(object.getClass(), name).set(object, value);
        }

        private static Field fieldOf(Class<?> type, String name) throws NoSuchFieldException {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            throw new NoSuchFieldException(name);
        }
    }
}
