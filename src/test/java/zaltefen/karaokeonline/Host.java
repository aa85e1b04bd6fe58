package zaltefen.karaokeonline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

/** Runs the main looper, as Android would, until the app has done what a test waits for. */
final class Host {
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger's tap on the view, down and up in one place. */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at that adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The address of the next store page the app opened, or null. */
    static String storePageOpened() {
        android.content.Intent intent;
        do {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getData() == null);
        return intent == null ? null : intent.getData().toString();
    }

    /** The config document with these changes. */
    static org.json.JSONObject changed(org.json.JSONObject config, String changes) throws org.json.JSONException {
        org.json.JSONObject changed = new org.json.JSONObject(changes);
        for (java.util.Iterator<String> keys = changed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            config.put(key, changed.get(key));
        }
        return config;
    }
}
