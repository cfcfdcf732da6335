// Stand-in for the Getui push SDK's PushManager (no push server here): keeps the on/off state, the registered classes, a client id and the sent feedback.
package com.igexin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private final List<String> feedback = new ArrayList<String>();
    private boolean pushOn = true;
    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends PushService> serviceClass) {
        // This only records the class; the Getui SDK starts its push service on initialize.
        pushServiceClass = serviceClass;
    }

    /** As the SDK does once registered with its server, the app's service then gets the client id (posted). */
    public synchronized void registerPushIntentService(final Context context, final Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    serviceClass.newInstance().onReceiveClientId(context.getApplicationContext(), clientId);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The client id made once per process. */
    public String getClientid(Context context) {
        return clientId;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /** Records "taskId:messageId:actionId" and reports it as sent. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedback.add(taskId + ":" + messageId + ":" + actionId);
        return true;
    }

    public synchronized List<String> getSentFeedback() {
        return new ArrayList<String>(feedback);
    }

    public synchronized Class<?> getPushServiceClass() {
        return pushServiceClass;
    }

    public synchronized Class<?> getIntentServiceClass() {
        return intentServiceClass;
    }
}
