package com.cyveto.mj.util.fileutil;

public class FileCommonUtil {

    /** The suffix of the url's file name with its dot (".apk"), "" when it has none. */
    public static String getFileSuffix(String url) {
        if (url == null) {
            return "";
        }
        String path = url.split("[?#]")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
