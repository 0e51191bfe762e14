package com.imagepicker;

import com.facebook.react.shell.MainReactPackage;

/**
 * Stand-in for the React Native image picker plug-in package. The real one is built for the real bridge,
 * which does not run here, so this one hands over no modules.
 */
public class ImagePickerPackage extends MainReactPackage {
}
