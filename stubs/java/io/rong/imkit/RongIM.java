// Stand-in for RongCloud's IM kit (chat UI not available here): opening a chat only records the
// conversation; keeps the user and group info caches, the unread-count listener and the location provider,
// which startLocation asks as a chat's location button would.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RongIM {

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);
        }
    }

    private static final RongIM instance = new RongIM();

    private final RongIMClient client = RongIMClient.getInstance();
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private UserInfoProvider userInfoProvider;
    private boolean cacheProvidedUserInfo;
    private LocationProvider locationProvider;
    private OnReceiveUnreadCountChangedListener unreadListener;
    private Conversation.ConversationType[] unreadTypes = new Conversation.ConversationType[0];
    private Conversation lastOpened;

    private RongIM() {
        client.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public void onReceived(Message message) {
                if (unreadListener != null && Arrays.asList(unreadTypes).contains(message.getConversationType())) {
                    unreadListener.onMessageIncreased(client.getUnreadCount(unreadTypes));
                }
            }
        });
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        instance.client.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
        instance.cacheProvidedUserInfo = isCacheUserInfo;
    }

    public static void setLocationProvider(LocationProvider provider) {
        instance.locationProvider = provider;
    }

    /**
     * The stand-in's location button of a chat: asks the location provider and sends the location it
     * reports into the conversation that asked.
     */
    public void startLocation(Context context, final Conversation.ConversationType type, final String targetId) {
        locationProvider.onStartLocation(context, new LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                client.sendMessage(type, targetId, message, null, null, null);
            }
        });
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void logout() {
        client.logout();
    }

    /** Told the unread count of the given types each time a message of one of them arrives. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
            Conversation.ConversationType... types) {
        unreadListener = listener;
        unreadTypes = types;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        lastOpened = client.openConversation(type, targetId, title);
    }

    /** The conversation most recently opened by a start...Chat call, or null. */
    public Conversation getLastOpened() {
        return lastOpened;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        groupCache.put(group.getId(), group);
    }

    /** From the cache, else from the provider (cached when the provider was set to cache). */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheProvidedUserInfo) {
                userCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    /** The group as last refreshed, or null. */
    public Group getGroupInfo(String groupId) {
        return groupCache.get(groupId);
    }
}
