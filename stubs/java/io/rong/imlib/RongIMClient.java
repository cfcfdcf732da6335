// Stand-in for RongCloud's IM client (chat server not available here): keeps the connection state,
// conversations and messages in memory. Callbacks are answered at once on the caller's thread.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    /**
     * Holds only NOT_CONNECTED, where RongCloud's ErrorCode enum lists many error codes.
     */
    public enum ErrorCode {
        NOT_CONNECTED
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        void onReceived(Message message);
    }

    private static final RongIMClient instance = new RongIMClient();

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private String currentUserId;
    private int lastMessageId;
    private OnReceiveMessageListener receiveMessageListener;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** The user id is the token's text before its first ':' (the whole token when it has none). */
    public void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            currentUserId = null;
            callback.onTokenIncorrect();
            return;
        }
        int colon = token.indexOf(':');
        currentUserId = colon < 0 ? token : token.substring(0, colon);
        callback.onSuccess(currentUserId);
    }

    public void logout() {
        currentUserId = null;
    }

    /** The signed-in user's id, or null when not connected. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, SendMessageCallback callback) {
        if (currentUserId == null) {
            if (callback != null) {
                callback.onError(0, ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        Message message = new Message(type, targetId, currentUserId, content);
        add(message);
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
    }

    /**
     * The stand-in's entry point for what the chat server would push: stores an incoming message,
     * counts it unread and tells the receive listener.
     */
    public void receiveMessage(Message message) {
        add(message);
        Conversation conversation = conversation(message.getConversationType(), message.getTargetId());
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message);
        }
    }

    /** Messages kept for the conversation, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** Unread messages summed over the conversations of the given types. */
    public int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (wanted.contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    /** Null when there is no such conversation. */
    public void getConversation(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation> callback) {
        callback.onSuccess(conversations.get(key(type, targetId)));
    }

    public boolean setConversationToTop(Conversation.ConversationType type, String targetId, boolean top) {
        conversation(type, targetId).setTop(top);
        return true;
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
            ResultCallback<Boolean> callback) {
        callback.onSuccess(setConversationToTop(type, targetId, top));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = conversations.get(key(type, targetId));
        callback.onSuccess(conversation == null
                ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        conversation(type, targetId).setNotificationStatus(status);
        callback.onSuccess(status);
    }

    /** Drops the conversation's messages and unread count; the conversation itself stays. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        messages.remove(key(type, targetId));
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
        callback.onSuccess(true);
    }

    /** Removes the conversation from the list; its messages stay until cleared. */
    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        conversations.remove(key(type, targetId));
        return true;
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
            ResultCallback<Boolean> callback) {
        callback.onSuccess(removeConversation(type, targetId));
    }

    /** Leaving a group drops its conversation and messages. */
    public void quitGroup(String groupId, OperationCallback callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        conversations.remove(key(Conversation.ConversationType.GROUP, groupId));
        messages.remove(key(Conversation.ConversationType.GROUP, groupId));
        callback.onSuccess();
    }

    /** Records a conversation opened on screen, creating it when missing, and gives its title. */
    public Conversation openConversation(Conversation.ConversationType type, String targetId, String title) {
        Conversation conversation = conversation(type, targetId);
        conversation.setConversationTitle(title);
        return conversation;
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    private void add(Message message) {
        message.setMessageId(++lastMessageId);
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        conversation(message.getConversationType(), message.getTargetId());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }
}
