/*
 * Holds the title and content of one push message; the constructor sets them once, and after that
 * the getters only read them.
 */
package com.valrolor.model;

/**
 * A push message as KKNotificationHelper shows it.
 */
public class KKNotificationModel {

    private String title;
    private String content;

    public KKNotificationModel(String aTitle, String aContent) {
        title = aTitle;
        content = aContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
