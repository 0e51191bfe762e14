package com.yiyang.reactnativebaidumap;

import com.facebook.react.shell.MainReactPackage;

/**
 * Stand-in for the React Native Baidu map plug-in package. The real one is built for the real bridge,
 * which does not run here, so this one hands over no modules.
 */
public class ReactMapPackage extends MainReactPackage {
}
