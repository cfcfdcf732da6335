/*
 * Wraps the process-wide default EventBus in one lazily created instance, so every caller
 * registers, unregisters and posts on the same bus. registerIfAbsent checks the bus before it
 * registers a subscriber.
 */
package com.tallanex.mobile.event;

import org.greenrobot.eventbus.EventBus;

/**
 *  描   述  为避免重复注册，请用单例模式，在获取后用EventBus.getDefault()
 */

public class EventBusHelper {
    private EventBus eventBus;
    private static EventBusHelper instance;
    /**
     * EventBus rejects a second registration of the same subscriber, so this check makes repeat
     * calls, such as from a screen being set up again, return quietly.
     */
    public void registerIfAbsent(Object subscriber){
        if(eventBus.isRegistered(subscriber)) return;
        eventBus.register(subscriber);
    }
    private EventBusHelper(){
        eventBus = EventBus.getDefault();
    }
    public static EventBusHelper getInstance(){
        if (instance == null){
            instance = new EventBusHelper();
        }
        return  instance;
    }
    public boolean isRegistered(Object subscriber){
        return eventBus.isRegistered(subscriber);
    }
    public void unregister(Object subscriber){
        eventBus.unregister(subscriber);
    }
    public void post(Object event){
        eventBus.post(event);
    }
}
