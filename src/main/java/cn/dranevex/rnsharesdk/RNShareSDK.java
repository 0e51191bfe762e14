/*
 * React Native module that opens a one-key share panel from JS with a title, text, link and an
 * optional local PNG image. Both exposed methods pass their arguments to share. shareContent
 * passes a null image name, so no image is attached.
 */
package cn.dranevex.rnsharesdk;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNShareSDK extends ReactContextBaseJavaModule {

    public final static String RN_MODULE = "RNShareSDK";
    public final static String TAG = RN_MODULE;
    private Callback mCallback;

    public RNShareSDK(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_MODULE;
    }


    private void share(String aImgPath, String aTitle, String aContent, String aUrl) {
        // The image name maps to a fixed file under the app's data folder, so banner becomes
        // /data/data/<package>/shareImg/banner.png, and a null name gives a null path.
        String path = aImgPath == null ? null
                : "/data/data/" + getReactApplicationContext().getPackageName() + "/shareImg/" + aImgPath +".png";
        // 初始化分享SDK
        ShareSDK.initSDK(getCurrentActivity());

        // A new OnekeyShare is built for each call, so no settings carry over from an earlier
        // share.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(aTitle);
        // 标题的网络链接
        oks.setTitleUrl("http://www.shareapp.example");
        // 分享文本
        oks.setText(aContent);
        // 分享本地图片
        if (path != null) {
            // Only set when a name was given, so a text-only share never gets an image path.
            oks.setImagePath(path);
        }
        // 分享链接
        oks.setUrl(aUrl);
        // 启动分享GUI
        oks.show(getCurrentActivity());
    }

    /**
     * @description 分享图片和内容
     * @param aImgFile              图片文件名(不含.png后缀)
     */
    @ReactMethod
    public void shareContentWithImg(
            String aImgFile,
            String aTitle,
            String aContent,
            String aUrl){

        share(aImgFile, aTitle, aContent, aUrl);
    }

    /**
     * @description 分享内容
     */
    @ReactMethod
    public void shareContent(
            String aTitle,
            String aContent,
            String aUrl){

        share(null, aTitle, aContent, aUrl);
    }

}
