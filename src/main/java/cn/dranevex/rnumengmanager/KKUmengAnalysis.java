/*
 * Static pass-throughs to the Umeng analytics SDK for session tracking, app key and channel
 * settings, process exit and signed-in user reporting. Most of them forward their arguments
 * unchanged to MobclickAgent or AnalyticsConfig.
 */
package cn.dranevex.rnumengmanager;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class KKUmengAnalysis {

    /**
     * onResume and onPause bracket the period when a screen is visible, so each onResume should be
     * matched by an onPause with the same context.
     */
    static public void onResume(Context aContext){

        MobclickAgent.onResume(aContext);
    }

    static public void onPause(Context aContext){

        MobclickAgent.onPause(aContext);
    }

    static public void setAppkey(Context aContext, String aAppkey){

        AnalyticsConfig.setAppkey(aContext, aAppkey);
    }

    static public void setChannel(String aChannel){

        AnalyticsConfig.setChannel(aChannel);
    }

    /**
     * 设置间隔多少毫秒内的数据传输将被视为同一session
     *
     * @param interval
     *            两次数据传输的时间间隔（毫秒）
     */
    static public void setSessionContinueMillis(long interval)
    {
        MobclickAgent.setSessionContinueMillis(interval);
    }

    /**
     * 在结束进程前调用，通知统计SDK
     *
     * @param context
     */
    static public void onKillProcess(Context context)
    {
        MobclickAgent.onKillProcess(context);
    }


    static public void onProfileSignIn(String Provider, String ID){

    }


    static public void onProfileSignIn(String ID){

        // Reports the signed-in user id so that later analytics are tied to that user.
        MobclickAgent.onProfileSignIn(ID);
    }


    static public void onProfileSignOff(){

    }
}
