/*
 * Keeps the running application object and its context in static fields so code without a Context
 * can reach them. At startup it initialises Bugly crash reporting and copies the share image asset
 * into app storage. getContextObject returns null until onCreate has run.
 */
package com.valrolor;

import android.app.Application;
import android.content.Context;

import com.valrolor.utils.KKUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class KKApplication extends Application{

    private static Context g_context;
    private static KKApplication g_instance;

    public static KKApplication getInstance(){
    	if (g_instance == null) {
			g_instance = new KKApplication();
		}
    	return g_instance;
    }
    
    /**
     * 获取Application的Context
     * @return
     */
    public static Context getContextObject(){
    	return g_context;
    }
    
	@Override
    public void onCreate() {

        super.onCreate();
        g_instance = this;
        g_context = getApplicationContext();
        CrashReport.initCrashReport(getApplicationContext(),"900009855",false);
        
        // Called only after g_context is assigned above, because initShareImg passes that static
        // field to KKUtils.
        initShareImg();
    }
	
	private void initShareImg() {
		String targetFilePath = KKUtils.getShareImgPath(g_context);
      	KKUtils.copyAssetFile2SD(g_context, targetFilePath, "shareImg.png");
	}
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
