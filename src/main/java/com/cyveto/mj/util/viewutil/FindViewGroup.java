/*
 * Assigns each layout kind a string key and a matching int code, grouped as video, app,
 * navigation, global, category and title kinds. The codes run from 1 to 14 in declaration order
 * with no gaps or repeats, so a new kind should take the next free code and its own key.
 */
package com.cyveto.mj.util.viewutil;

public class FindViewGroup {
    public static final String VIDEO_H1 = "video-h1";
    public static final int VIDEO_H1_NUM = 1;
    public static final String VIDEO_H2 = "video-h2";
    public static final int VIDEO_H2_NUM = 2;
    public static final String VIDEO_H3 = "video-h3";
    public static final int VIDEO_H3_NUM = 3;
    public static final String VIDEO_V2 = "video-v2";
    public static final int VIDEO_V2_NUM = 4;
    public static final String VIDEO_V3 = "video-v3";
    public static final int VIDEO_V3_NUM = 5;

    //app
    public static final String APP_H = "app-h";
    public static final int APP_H_NUM = 6;
    public static final String APP_V = "app-v";
    public static final int APP_V_NUM = 7;
    public static final String APP_TOP = "app-top";
    public static final int APP_TOP_NUM = 8;
    public static final String NAV_SINGLE = "nav-single";
    public static final int NAV_SINGLE_NUM = 9;
    public static final String NAV_MULT = "nav-mult";
    public static final int NAV_MULT_NUM = 10;
    //global
    public static final String GLOBAL_BANNNER = "global-banner";
    public static final int GLOBAL_BANNNER_NUM = 11;
    public static final String GLOBAL_TOPIC = "global-topic";
    public static final int GLOBAL_TOPIC_NUM = 12;
    //app-category
    public static final String APP_CATEGORY = "app-category";
    public static final int APP_CATEGORY_NUM = 13;

    /**
     * Unlike the other keys, this one joins its words with an underscore rather than a hyphen, so
     * any match against it must use that exact text.
     */
    public static final String LAYOUR_TITLE = "layout_title";
    public static final int LAYOUR_TITLE_NUM = 14;

}
