/*
 * Polls in rounds: each round first empties the queue of started services, then idles the main
 * looper, then asks the condition, so work a service posts runs before done is checked. Callers
 * that pass a condition returning true and a timeout of 0 get exactly one round.
 */
package com.zenranor.teknoapp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;

import java.util.function.BooleanSupplier;

/**
 * The Android host's part that Robolectric leaves to the caller: each service the app starts is
 * created, handed its intent and destroyed, and the main looper runs. An IntentService's intent is
 * handled on the main thread here: Robolectric's ResultReceiver delivers a reply on the sender's
 * thread, not through the receiver's Handler, and the replies touch the views.
 */
public final class Host {

    /**
     * Looked up once in the static block; setAccessible is needed because onHandleIntent is
     * protected.
     */
    private static final Method ON_HANDLE_INTENT;

    static {
        try {
            ON_HANDLE_INTENT = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            ON_HANDLE_INTENT.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // A failed lookup fails the loading of Host, so every caller errors at once instead of
            // waiting.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Host() {
    }

    /** Starts the services asked for so far and runs the main looper until done, or fails after timeoutMillis. */
    public static void runUntil(BooleanSupplier done, long timeoutMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The deadline is checked only after a round, so even a timeout of 0 runs one full round.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // Every started intent needs an explicit component; a class that is not a Service
                // makes asSubclass throw ClassCastException.
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
                // Invoke accepts only IntentService subclasses; any other service makes it throw
                // IllegalArgumentException.
                ON_HANDLE_INTENT.invoke(service.get(), intent);
                // Destroyed right after its one intent, so each started intent gets a service
                // instance of its own.
                service.destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done after " + timeoutMillis + " ms");
            }
            // The pause between rounds lets work on other threads, such as network replies, reach
            // the queues.
            Thread.sleep(20);
        }
    }
}
