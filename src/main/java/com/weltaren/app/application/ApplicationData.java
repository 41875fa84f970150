/*
 * Holds constants and static helpers for app folders under the external storage root, all inside
 * "Child/". Each folder getter checks ExistSDCard, builds a path ending in a separator, creates
 * the folder if it is missing and returns the path. When storage is not mounted, getApkDir returns
 * the bare name "Child.apk" and the other getters return an empty string. getSDFreeSize reports
 * free bytes on external storage, and deleteCacheFile removes photo.jpg from the base folder.
 */
package com.weltaren.app.application;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.weltaren.app.utils.PropertiesUtil;

import java.io.File;
import java.io.IOException;

public class ApplicationData {
    public static final String TAG = "ApplicationData";
    public static final String DEFALUT_HEAD_PREFIX = "head_";
    public static final String BASE_DIR = "Child/";
    /**
     * Resolves to "Child/cache/", relative to the external storage root.
     */
    public static final String CACHE_DIR = BASE_DIR
            + "cache/";
    public static final String PERSONAL_IMG_DIR = BASE_DIR
            + "pics/";

    public static final String APK_NAME = "Child.apk";
    public static final String CACHE_IMG_NAME = "photo.jpg";
    public static final String DEFALUT_BACK_PREFIX = "back_";

    /**
     * Fixed absolute paths, not built from Environment the way the getters below build theirs.
     */
    public static final String SD_PHONEIMG = "/sdcard/DCIM/Camera/";
    public static final String IMAGE_SD = "/sdcard/Child/pics/";
    /**
     * 分享店铺的图片
     */
    public static final String SHARE_IMAGE = "/Child/pics/share_shopimage.png";
    public static final String SHARE_SHOPIMAGE = "share_shopimage.png";

    public static final String IMAGEURL = "http://www.site-one.example/JSON/logo.png";
    /**
     * 成长特权
     */
    public static final String GROWLA_PRIVILEGE = "http://m.app-two.example/app/level";


    /**
     * @return sd卡缓存目录
     */
    public static String getApplicationCacheDir() {
        String cache_path = "";
        boolean isHasSdcard = ExistSDCard();
        if (isHasSdcard) {
            // Example: with root /storage/emulated/0 this gives /storage/emulated/0/Child/.
            cache_path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + BASE_DIR;
        }
        File cache = new File(cache_path);
        if (!cache.exists()) {
            // mkdir creates only the last level, which is enough here because the storage root
            // already exists.
            cache.mkdir();
        }
        return cache_path;
    }

    /**
     * @param context
     * @return apk存放目录
     */
    public static String getApkDir(Context context) {
        String cache_path = "";
        boolean isHasSdcard = ExistSDCard();
        if (isHasSdcard) {
            // The text from PropertiesUtil.getProperti is put straight after the storage root with
            // no separator added in front of it.
            cache_path = Environment.getExternalStorageDirectory().toString()
                    + PropertiesUtil.getProperti(context, "/fxy/")
                    + File.separator;
        }
        File cache = new File(cache_path);
        if (!cache.exists()) {
            cache.mkdir();
        }
        // With no storage this yields just "Child.apk", a path relative to the process's working
        // directory.
        return cache_path + APK_NAME;
    }

    /**
     * @return 存储用户头像和各种背景图片的路径
     */
    public static String getPersnalPicPathDir() {
        String cache_path = "";
        boolean isHasSdcard = ExistSDCard();
        if (isHasSdcard) {
            cache_path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + PERSONAL_IMG_DIR;
        }
        File cache = new File(cache_path);
        if (!cache.exists()) {
            // The .nomedia file is created only when the directory is new; mkdirs also makes the
            // base folder on a fresh install.
            cache.mkdirs();
            // Writes an empty .nomedia file in the new pics folder; a failure is only printed, and
            // the path is still returned.
            File file = new File(cache_path + ".nomedia");
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cache_path;
    }

    /**
     * 返回录音路径
     * */

    public static String getAudioPath() {
        // Unlike the getters above, the folder is made only when storage is mounted, so the result
        // is "" otherwise.
        String audio = "";
        boolean isHasSdcard = ExistSDCard();
        if (isHasSdcard) {
            audio = Environment.getExternalStorageDirectory().toString()
                    + File.separator + BASE_DIR + "record/";
            File file = new File(audio);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return audio;
    }

    /**
     * @return 返回动态拍摄图片和录音的目录路径
     */
    public static String getDynamicDataPath() {
        String cache_path = "";
        boolean isHasSdcard = ExistSDCard();
        if (isHasSdcard) {
            cache_path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + BASE_DIR + "dynamic/";
            File cache = new File(cache_path);
            if (!cache.exists()) {
                cache.mkdirs();

            }

        }
        return cache_path;
    }

    /**
     * @return 返回临时保存头像的路径
     */
    public static String getTempPhotoPath() {
        String cache_path = "";
        boolean isHasSdcard = ExistSDCard();
        if (isHasSdcard) {
            cache_path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + CACHE_DIR;
            File cache = new File(cache_path);
            if (!cache.exists()) {
                cache.mkdirs();
            }
        }
        return cache_path;
    }

    /**
     * @return 是否存在SD卡
     */
    public static boolean ExistSDCard() {
        boolean isExist = false;
        // Only MEDIA_MOUNTED counts, so storage mounted read-only is treated as absent.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * 得到手机SD卡可用容量
     */
    @SuppressWarnings("deprecation")
    public static long getSDFreeSize() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blockSize = fs.getBlockSize();
        long freeBlocks = fs.getAvailableBlocks();
        // getBlockSize is stored in a long first, so the product is computed in long: 4096-byte
        // blocks times 1,000,000 free blocks is 4,096,000,000 bytes, past the int range.
        return blockSize * freeBlocks;
    }

    /***
     * 删除缓存的文件
     **/
    public static void deleteCacheFile() {
        // Looks for photo.jpg directly in the folder from getApplicationCacheDir, a call that also
        // creates "Child/" when it is missing.
        String cache_path = getApplicationCacheDir() + CACHE_IMG_NAME;
        File file = new File(cache_path);
        if (file.exists()) {
            file.delete();
        }
    }
}
