package com.zenralia.dl;

import com.zenralia.dl.db.DownloadDBHelper;
import com.zenralia.dl.db.DownloadDao;
import com.zenralia.dl.prefrence.DownloadPrefrence;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The library's singletons keep the first Context for the process's life, while each Robolectric
 * test has its own application: tests clear them first.
 */
public class FreshStatics {

    public static void clear(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, f.getType() == ArrayList.class ? new ArrayList<>() : null);
    }

    public static void reset() throws Exception {
        Class<?> managers = Class.forName("com.cyveto.mj.business.downloadbusiness.DownloadManagerFactory");
        clear(managers, "bfSimpleDownloadManager");
        clear(managers, "managerList");
        clear(DownloadDao.class, "instance");
        clear(DownloadPrefrence.class, "m_stInstance");
        clear(DownloadDBHelper.class, "downloadDBHelper");
    }
}
