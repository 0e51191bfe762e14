/*
 * Declares KKShareSDK as a class with no members.
 */
package com.valrolor.thirdparty;

public class KKShareSDK {

}
