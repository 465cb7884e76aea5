package com.privebex.huajianghu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Test helpers shared by the jobs' tests: waiting for the app's background calls, finding text on screen. */
public class Ui {

    /** Runs the main looper until the condition holds (the app's calls run on executors, then post here); false after ~10 s. */
    public static boolean waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return true;
                Thread.sleep(50);
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a shown TextView under v holds text. */
    public static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** The first shown TextView under v whose text contains text, or null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps v as a user can: only a view that is shown with a non-zero size on screen takes the tap. */
    public static void tap(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError("not on screen to tap: " + v + " " + v.getWidth() + "x" + v.getHeight());
        }
        if (showsNothing(v)) throw new AssertionError("shows nothing to tap: " + v);
        try { // ButterKnife takes a tap only after a runnable it posts; one left on an earlier test's looper never runs
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list's row as a user can: the row must be shown with a non-zero size. */
    public static void clickItem(final AbsListView list, final int position) {
        if (!waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = list.getChildAt(position - list.getFirstVisiblePosition());
                return row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0;
            }
        })) throw new AssertionError("row " + position + " shown");
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses v as a user can: only a view shown with a non-zero size. */
    public static void longPress(View v) {
        if (!(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0)) throw new AssertionError("not on screen: " + v);
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list up from its middle, as a user pulls up at the list end. */
    public static void pullUp(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y - 300, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    /** Whether v and all under it draw nothing a user could see: no text, picture or background. */
    static boolean showsNothing(View v) {
        if (v.getVisibility() != View.VISIBLE) return true;
        if (v.getBackground() != null || !v.getClass().getName().startsWith("android.")) return false; // the app's own views draw themselves
        if (v instanceof TextView) {
            for (android.graphics.drawable.Drawable d : ((TextView) v).getCompoundDrawables()) if (d != null) return false;
            return ((TextView) v).getText().length() == 0 && !(v instanceof android.widget.CompoundButton);
        }
        if (v instanceof android.widget.ImageView) return ((android.widget.ImageView) v).getDrawable() == null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (!showsNothing(((ViewGroup) v).getChildAt(i))) return false;
            return true;
        }
        return v.getClass() == View.class;
    }

    /** Waits until the activity's window shows text. */
    public static boolean waitForText(final Activity activity, final String text) {
        return waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(activity.getWindow().getDecorView(), text);
            }
        });
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of class c (others started before it are passed over) and returns its intent. */
    public static Intent awaitStarted(final Class<?> c) {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
                }
                return found[0] != null;
            }
        });
        if (found[0] == null) throw new AssertionError("opens " + c.getSimpleName());
        return found[0];
    }

    /** Starts the activity the intent names, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device content provider for tests: it answers only what a subclass overrides, and stores nothing. */
    public abstract static class DeviceStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
