/*
 * React Native module that sends user feedback text through the Umeng feedback SDK and answers JS
 * with a result message. The constructor creates one FeedbackAgent. Each feedback call adds the
 * text as a user reply to the default conversation and syncs it, with this module as the listener.
 * onSendUserReply then turns the sync result into a message for the stored callback.
 */
package cn.dranevex.rnumengmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

public class RNUMengManager extends ReactContextBaseJavaModule implements SyncListener{

    public final static String RN_MODULE = "RNUMengManager";
    public final static String TAG = RN_MODULE;
    private Callback mCallback;

    private ReactApplicationContext mReactContext;

    private Conversation mDefaultConversation;
    private FeedbackAgent mAgent;

    public RNUMengManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        // The agent has to exist before any feedback call, because feedback uses it without a null
        // check.
        initUMFeedback();
    }

    @Override
    public String getName() {
        return RN_MODULE;
    }


    private void initUMFeedback(){
        mAgent = new FeedbackAgent(mReactContext);
    }

    @ReactMethod
    public void feedback(String aFeedbackContent, Callback aCallback){
        mDefaultConversation = mAgent.getDefaultConversation();
        mDefaultConversation.addUserReply(aFeedbackContent);
        mDefaultConversation.sync(this);
        // The callback is stored after the sync starts, and a later feedback call replaces it.
        // onSendUserReply invokes whichever callback is stored when it runs, and clears it.
        mCallback = aCallback;

    }

    @Override
    public void onReceiveDevReply(List<Reply> list) {

    }

    @Override
    public void onSendUserReply(List<Reply> list) {
        String tips = "反馈异常，请稍后重试";
        // A null or empty list keeps the failure message. Only a first reply with status sent
        // switches to the thank-you message, and any other status leaves the failure text.
        if (list != null && list.size() > 0) {
            String status = list.get(0).status;
            if ( "sent".equals(status) ) {
                tips = "感谢您的支持";
            }
        }

        if (mCallback != null) {
            mCallback.invoke(tips);
            // Clearing the field means each stored callback fires at most once, and React Native
            // callbacks may only be invoked once.
            mCallback = null;
        }
    }
}
