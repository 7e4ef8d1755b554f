/*
 * Walks every old save root returned by OldDownloadFileScanUtils.getAllOldSaveDownloadPath. Inside
 * each root's .cyveto-download-root folder, it empties every seq folder two levels down that holds
 * a .down temp file. At every level, entries that are missing, are plain files, or cannot be
 * listed or are empty are skipped. All the methods are static and synchronized on the class, so
 * concurrent calls run one at a time.
 */
package com.zenralia.dl.scan;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Clears partly downloaded items from the old layout: root/.cyveto-download-root/<dir>/<seq dir>.
 */
public class OldDownloadFileConvertUtils {
    
    public static final String SEPARATOR = "-";
    /**
     * Suffix of a temp file that marks a seq folder as unfinished.
     */
    public static final String TEMP_POSTFIX = ".down";
    public synchronized static void convertOldDownloadFiles(Context context) {
        ArrayList<String> allOldRootList = OldDownloadFileScanUtils.getAllOldSaveDownloadPath(context);
        for (String itemRoot : allOldRootList) {
            File rootFile = new File(itemRoot);
            deleteOldUselessFilesInPath(rootFile);
        }
    }
    
    private synchronized static void deleteOldUselessFilesInPath(File rootFile) {
        if (!rootFile.exists() || rootFile.isFile()) {
            return;
        }
        
        if (rootFile.listFiles() == null || rootFile.listFiles().length <= 0) {
            return;
        }
        
        File[] firstLevelFiles = rootFile.listFiles();
        for (File firstLevelChild : firstLevelFiles) {
            if (!firstLevelChild.isDirectory() || (firstLevelChild.listFiles() == null 
                    || firstLevelChild.listFiles().length <= 0)) {
                continue;
            }
            
            String firstChildPathName = firstLevelChild.getName();
            // Only this exact hidden folder name is searched; other first-level folders are left
            // alone.
            if (!".cyveto-download-root".equals(firstChildPathName)) {
                continue;
            }
            
            File[] secondLevelFiles = firstLevelChild.listFiles();
            for (File secondLevelChild : secondLevelFiles) {
                if (!secondLevelChild.isDirectory() || (secondLevelChild.listFiles() == null 
                        || secondLevelChild.listFiles().length <= 0)) {
                    continue;
                }
                
                File[] thirdLevelFiles = secondLevelChild.listFiles();
                for (File thirdLevelChild : thirdLevelFiles) {
                    // Each third-level entry is treated as one seq folder; plain files at this
                    // level return at once.
                    deleteDownloadingFiles(thirdLevelChild);
                }
            }
        }
    }
    
    /**
     * 第三层为该seq
     * @param dirFile
     */
    public synchronized static void deleteDownloadingFiles(File dirFile) {
        if (!dirFile.isDirectory() || (dirFile.listFiles() == null 
                || dirFile.listFiles().length <= 0)) {
            return;
        }
        
        boolean isContainDownloadingFile = false;
        File[] children = dirFile.listFiles();
        for (File child : children) {
            // One matching file is enough, so the scan stops at the first one found.
            if (child.isFile() && child.getName().endsWith(TEMP_POSTFIX)) {
                isContainDownloadingFile = true;
                break;
            }
        }
        // 删除包含临时文件的整个文件夹
        if (isContainDownloadingFile) {
            // Deletes only what is inside dirFile, not dirFile itself. Files are deleted directly,
            // and each subfolder is deleted after its own direct entries, one level deep.
            File[] allChildrenFiles = dirFile.listFiles();
            for (File childFile : allChildrenFiles) {
                if (childFile.isFile()) {
                    childFile.delete();
                } else {
                    if (childFile.listFiles() != null && childFile.listFiles().length != 0) {
                        final File[] files = childFile.listFiles();
                        for (File f : files) {
                            f.delete();
                        }
                        childFile.delete();
                    } else {
                        childFile.delete();
                    }
                }
            }
        }
    }
}
