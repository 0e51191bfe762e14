package com.umeng.fb.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's feedback conversation. The feedback server cannot be had here, so a reply
 * is sent when the device has a connected network, and is then kept in the app's own storage.
 */
public class Conversation {

    private final Context mContext;
    private final List<Reply> mReplies = new ArrayList<>();

    public Conversation(Context context) {
        mContext = context;
    }

    public void addUserReply(String content) {
        mReplies.add(new Reply(content));
    }

    /**
     * Sends the replies not sent yet, then tells the listener on the main thread which of them
     * were sent.
     */
    public void sync(final SyncListener listener) {
        NetworkInfo network = ((ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final List<Reply> sending = new ArrayList<>();
        for (Reply reply : mReplies) {
            if (!Reply.STATUS_SENT.equals(reply.status)) {
                if (network != null && network.isConnected() && keep(reply)) {
                    reply.status = Reply.STATUS_SENT;
                }
                sending.add(reply);
            }
        }
        // This stub never calls onReceiveDevReply, so no developer replies ever arrive, unlike
        // Umeng's sync.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onSendUserReply(sending);
            }
        });
    }

    private boolean keep(Reply reply) {
        try {
            FileOutputStream out = mContext.openFileOutput("umeng_feedback", Context.MODE_APPEND);
            out.write((reply.content + "\n").getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
