/*
 * Hosts the React Native root component "ValroLor" with the native packages its JavaScript calls.
 * It starts KKGetuiHelper on creation, runs the Umeng update agent on each start, and reports
 * pauses and resumes to KKUmengAnalysis. It also asks once about a launcher shortcut, guarded by a
 * stored flag.
 */
package com.valrolor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import cn.dranevex.rngetui.KKGetuiHelper;
import cn.dranevex.rngetui.RCTGetuiManagerPackage;
import cn.dranevex.rnsettings.RNSettingsPackage;
import cn.dranevex.rnsharesdk.RNShareSDKPackage;
import cn.dranevex.rnumengmanager.KKUmengAnalysis;
import cn.dranevex.rnumengmanager.RNUMengManagerPackage;
import cn.dranevex.rnwebview.RNWebViewPackage;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.imagepicker.ImagePickerPackage;
import com.valrolor.utils.KKShortcutUtil;
import com.valrolor.utils.KKUtils;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.umeng.update.UmengUpdateAgent;
import com.yiyang.reactnativebaidumap.ReactMapPackage;

import java.util.Arrays;
import java.util.List;

import org.pgsqlite.SQLitePluginPackage;

public class MainActivity extends ReactActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initThirdParty();
		// isOpeShortcut is false until setShortcut has run, so the dialog appears on each launch
		// until one of its buttons is pressed.
		if (!KKUtils.isOpeShortcut(this)) {
			createShortcut();
		}
	};
	
	/**
	 * Returns the name of the main component registered from JavaScript.
	 * This is used to schedule rendering of the component.
	 */
	@Override
	protected String getMainComponentName() {
		return "ValroLor";
	}

	/**
	 * Returns whether dev mode should be enabled. This enables e.g. the dev menu.
	 */
	@Override
	protected boolean getUseDeveloperSupport() {
		return false;
	}

	/**
	 * A list of packages used by the app. If the app uses additional views
	 * or modules besides the default ones, add more packages here.
	 */
	@Override
	protected List<ReactPackage> getPackages() {
		return Arrays.<ReactPackage>asList(
			new MainReactPackage(),
			new RNShareSDKPackage(),
			new RCTGetuiManagerPackage(),
			new ReactMapPackage(),
			new RNSettingsPackage(),
			new RNDeviceInfo(),
			new ImagePickerPackage(),
			new RNUMengManagerPackage(),
			new SQLitePluginPackage(this),
			new RNWebViewPackage()
		);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Wi-Fi-only is turned off before forceUpdate, so the update check made on every onStart,
	    // including returns from the background, runs on any network.
	    UmengUpdateAgent.setUpdateOnlyWifi(false);
	    UmengUpdateAgent.forceUpdate(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    // Paired with the call in onResume, so each visible period is reported as a resume
	    // followed by a pause.
	    KKUmengAnalysis.onPause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    KKUmengAnalysis.onResume(this);
	}
	
	/**
	 * 初始化第三方
	 */
	private void initThirdParty(){
		KKGetuiHelper.initGetui(this);
	}
	
	public void createShortcut() {
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        // With setCancelable(false) the back key cannot dismiss the dialog, so it closes
		        // only through a button, and each button records the flag.
		        builder.setMessage("是否需要创建快捷方式?")
		                .setCancelable(false)
		                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                    public void onClick(final DialogInterface dialog, final int id) {
		                        // Uses the launcher icon and app name resources for the shortcut,
		                        // then records the flag so onCreate skips the dialog from now on.
		                        KKShortcutUtil.createShortCut(MainActivity.this, R.mipmap.ic_launcher, R.string.app_name);
		                        KKUtils.setShortcut(MainActivity.this);
		                    }
		                })
		                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                    public void onClick(final DialogInterface dialog, final int id) {
		                        dialog.cancel();
		                        // Declining records the same flag, so the question is asked once
		                        // whichever button is chosen.
		                        KKUtils.setShortcut(MainActivity.this);
		                    }
		                });
		        final AlertDialog alert = builder.create();
		        alert.show();
	}
	

}
