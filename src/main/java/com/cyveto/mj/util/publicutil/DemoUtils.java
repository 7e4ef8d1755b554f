package com.cyveto.mj.util.publicutil;

public class DemoUtils {

    /** Whether downloads may use mobile data; set with each start command. */
    public static boolean canGprsDownload;
}
