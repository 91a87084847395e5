// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/** Modal dialogs: shows an AlertDialog and runs the main looper's messages until it is answered. */
public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<AlertDialog> open = new ArrayList<AlertDialog>();

    /** Closes the dialogs that are waiting for an answer; they answer DialogResponse.CANCEL. */
    public static void dismiss(boolean closeAll) {
        for (AlertDialog d : new ArrayList<AlertDialog>(open))
            d.dismiss();
    }

    /**
     * Shows a dialog with the buttons whose text is not empty and returns the one pressed:
     * DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL (cancel) or BUTTON_NEGATIVE.
     */
    public static int show(Context context, CharSequence message, CharSequence title, String positive,
            String cancel, String negative, Bitmap icon) {
        final int[] answer = { DialogInterface.BUTTON_NEUTRAL };
        final boolean[] done = { false };
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                answer[0] = which;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(true);
        if (positive.length() > 0)
            builder.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            builder.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            builder.setNegativeButton(negative, click);
        if (icon != null)
            builder.setIcon(new BitmapDrawable(context.getResources(), icon));
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                open.remove(dialog);
                done[0] = true;
            }
        });
        open.add(dialog);
        dialog.show();
        try {
            loopUntil(done);
        } finally {
            open.remove(dialog);
        }
        return answer[0];
    }

    /** Runs the messages of the current thread's looper until done[0] is true (the dialog is dismissed). */
    private static void loopUntil(boolean[] done) {
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            head.setAccessible(true);
            Field when = Message.class.getDeclaredField("when");
            when.setAccessible(true);
            Field link = Message.class.getDeclaredField("next");
            link.setAccessible(true);
            // in a JVM test host no user can answer: only messages already due can do it
            boolean testHost = "robolectric".equals(Build.FINGERPRINT);
            while (!done[0]) {
                if (testHost) {
                    Message m;
                    synchronized (queue) {
                        m = (Message) head.get(queue);
                        if (m != null && m.getTarget() == null) {
                            // a sync barrier: only asynchronous messages pass it
                            while (m != null && !m.isAsynchronous())
                                m = (Message) link.get(m);
                        }
                    }
                    if (m == null || when.getLong(m) > SystemClock.uptimeMillis())
                        throw new IllegalStateException("The dialog was not answered: no click is waiting in the main looper.");
                }
                Message msg = (Message) next.invoke(queue);
                if (msg == null)
                    return;
                msg.getTarget().dispatchMessage(msg);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
