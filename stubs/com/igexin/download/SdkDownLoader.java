package com.igexin.download;

/**
 * Stand-in for the push SDK's download settings: a is how many downloads may run at once.
 */
public class SdkDownLoader {

    public static int a = 2;
}
