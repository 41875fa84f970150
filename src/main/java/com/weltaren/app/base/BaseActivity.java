/*
 * Abstract activity base that records the UI thread id in onCreate and routes work through one
 * Handler. The sendMessage overloads queue messages that the Handler passes to the subclass's
 * onHandleMessage. The *Safe methods show or dismiss dialogs and toasts at once when called on the
 * recorded thread, and otherwise post a Runnable to that Handler. A LayoutInflater is kept and
 * rebuilt on demand for inflating layouts without a parent. The thread checks rely on onCreate
 * having run; until then mUIThreadId is 0.
 */
package com.weltaren.app.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it binds to
     * the Looper of the thread constructing the activity. Both sendMessage and post go through it,
     * which is why posted Runnables run on that thread.
     */
    private Handler mDefaultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }

    };

    private LayoutInflater mInflater;

    /**
     * Thread id from Process.myTid, set in onCreate; each *Safe method compares the caller's tid
     * against it to choose between running now and posting.
     */
    private int mUIThreadId;

    public void sendMessage(int what) {
        mDefaultHandler.sendEmptyMessage(what);
    }

    public void dismissDialogSafe(final Dialog dialog) {
        // On the thread that ran onCreate the dialog is dismissed immediately; on any other thread
        // the call is deferred to the Handler's thread.
        if (Process.myTid() == mUIThreadId) {
            dialog.dismiss();
        } else {
            post(new Runnable() {
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    public void sendMessage(int what, Object obj) {
        // obtainMessage takes a pooled Message, and sendToTarget delivers it to mDefaultHandler,
        // which forwards it to onHandleMessage.
        mDefaultHandler.obtainMessage(what, obj).sendToTarget();
    }

    public void sendMessage(int what, int arg1, int arg2) {
        mDefaultHandler.obtainMessage(what, arg1, arg2).sendToTarget();
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        mDefaultHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    public void showDialogSafe(final Dialog dialog) {
        if (Process.myTid() == mUIThreadId) {
            dialog.show();
        } else {
            post(new Runnable() {
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    public void showToastSafe(final int resId, final int duration) {
        if (Process.myTid() == mUIThreadId) {
            Toast.makeText(getBaseContext(), resId, duration).show();
        } else {
            post(new Runnable() {
                public void run() {
                    Toast.makeText(getBaseContext(), resId, duration)
                            .show();
                }
            });
        }
    }

    public void showToastSafe(final CharSequence text, final int duration) {
        if (Process.myTid() == mUIThreadId) {
            Toast.makeText(getBaseContext(), text, duration).show();
        } else {
            post(new Runnable() {
                public void run() {
                    Toast.makeText(getBaseContext(), text, duration).show();
                }
            });
        }
    }

    public void showToastSafe(final CharSequence text) {
        if (Process.myTid() == mUIThreadId) {
            Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            post(new Runnable() {
                public void run() {
                    Toast.makeText(getBaseContext(), text,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void showToastSafe(final Toast toast) {
        if (Process.myTid() == mUIThreadId) {
            toast.show();
        } else {
            post(new Runnable() {
                public void run() {
                    toast.show();
                }
            });
        }
    }

    public void showToastSafe(final int resId, final int duration,
                              final Object... args) {
        // The string is formatted with args on the calling thread before any posting, so the
        // Runnable captures only the finished text.
        final CharSequence text = getString(resId, args);
        if (Process.myTid() == mUIThreadId) {
            Toast.makeText(getBaseContext(), text, duration).show();
        } else {
            post(new Runnable() {
                public void run() {
                    Toast.makeText(getBaseContext(), text, duration)
                            .show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before anything else so that any *Safe call made during the rest of creation
        // already sees the UI thread id.
        mUIThreadId = Process.myTid();
        super.onCreate(savedInstanceState);
        // The result is ignored here because inflate retries creation whenever mInflater is still
        // null.
        initInflater();
    }

    /**
     * on handle message
     *
     * @param msg
     */
    protected abstract void onHandleMessage(Message msg);

    /**
     * post msg
     *
     * @param r
     * @return
     */
    public boolean post(Runnable r) {
        // Returns Handler.post's result, which is false when the Runnable could not be queued.
        return mDefaultHandler.post(r);
    }


    /**
     * inflate a layout, initializing the inflater first if needed;
     * returns null if the inflater cannot be created
     *
     * @param layoutId
     */
    @SuppressLint("InflateParams")
    public View inflate(int layoutId) {
        // Lazy retry: if the inflater could not be built in onCreate, one more attempt is made; a
        // second failure makes inflate return null.
        if (mInflater == null) {
            if (!initInflater()) {
                return null;
            }
        }
        // With a null root, the layout's root LayoutParams are not resolved against a parent, and
        // the returned view is left unattached for the caller to add.
        return mInflater.inflate(layoutId, null);
    }

    private boolean initInflater() {
        try {
            // Any Throwable, including errors, is caught and turns into a null inflater and a
            // false return.
            mInflater = LayoutInflater.from(this);
        } catch (Throwable e) {
            mInflater = null;
        }
        return mInflater != null;
    }


    /**
     * 获取默认的handler
     *
     * @return
     */
    public Handler getmDefaultHandler() {
        return mDefaultHandler;
    }

    public Context getmContext() {
        // The activity itself serves as the Context.
        return this;
    }

}
