package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

/**
 * Stand-in for Umeng's feedback agent, whose server cannot be had here (see Conversation).
 */
public class FeedbackAgent {

    private final Conversation mConversation;

    public FeedbackAgent(Context context) {
        mConversation = new Conversation(context.getApplicationContext());
    }

    public Conversation getDefaultConversation() {
        return mConversation;
    }
}
