/*
 * Sets up the shared Universal Image Loader once and hands out display options that differ only in
 * the placeholder drawable shown while loading, on failure and for an empty URI. getInstance
 * lazily creates the one ImageLoaderUtils, whose constructor configures and initialises the
 * library's ImageLoader. Each option getter then builds its options on first call from a single
 * shared builder and caches them in its own field. BaseApplication.INSTANCE must already be set
 * before the first getInstance call, because the constructor passes it as the context.
 */
package com.cyveto.mj.util.publicutil;

import android.graphics.Bitmap;

import com.cyveto.mj.R;
import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderUtils {

    private static ImageLoaderUtils instance;
    private ImageLoader imageLoader;
    /**
     * One builder is shared by the constructor and every getter. The base settings made in the
     * constructor stay on it, and each getter overwrites only the three placeholder images before
     * building.
     */
    private DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
    //轮播图
    private DisplayImageOptions imageOptions_Banner;
    //1:n横向
    private DisplayImageOptions imageOptionsOneCross;
    //2:n横向
    private DisplayImageOptions imageOptionsTwoCross;
    //two:n竖向
    private DisplayImageOptions imageOptionsTwoVertical;
    //three：n横向
    private DisplayImageOptions imageOptionsThreeCross;
    //three:n竖向
    private DisplayImageOptions imageOptionsThreeVertical;
    //4:n
    private DisplayImageOptions imageOptionsFour;
    //分类的icon
    private DisplayImageOptions imageOptionsClassification;
    //白色为默认
    private DisplayImageOptions imageOptionsWhite;
    //头像的默认图
    private DisplayImageOptions imageOptionsHeadPortait;

    /**
     * These base settings apply to every options object made here: integer-factor downsampling on
     * decode, and RGB_565 bitmaps, which take two bytes per pixel instead of four.
     */
    private ImageLoaderUtils() {
        optionsBuilder.delayBeforeLoading(0);//设置开始加载图片前的延迟时间
        optionsBuilder.cacheInMemory(false);//设置图片是否缓存在内存中
        optionsBuilder.cacheOnDisc(true);
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        // Built before any placeholder is set, so the library-wide default options show no
        // placeholder image; displays started without options from one of the getters use these.
        DisplayImageOptions options = optionsBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(BaseApplication.INSTANCE);
        // Loader threads run at NORM_PRIORITY - 2, which is 3, below normal work. Disc cache file
        // names come from the MD5 hash of the image URI.
        configBuilder.threadPriority(Thread.NORM_PRIORITY - 2);
        configBuilder.discCacheFileNameGenerator(new Md5FileNameGenerator());
        // LIFO starts the most recently queued request first, and
        // denyCacheImageMultipleSizesInMemory keeps only one decoded size per URI in the memory
        // cache.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.defaultDisplayImageOptions(options);
        ImageLoaderConfiguration config = configBuilder.build();
        // ImageLoader.getInstance returns the library's process-wide loader, so the config set
        // here applies to every user of that loader in the app, not only to callers of this class.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Creates the instance on the first call with a plain null check and returns the same object
     * afterwards.
     */
    public static ImageLoaderUtils getInstance() {
        if (instance == null)
            instance = new ImageLoaderUtils();
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * The options are built once on first call and cached, so later calls return the same object.
     * A getter must set all three placeholders itself: because the builder is shared, any
     * placeholder it skipped would keep whatever the previous getter left there, and the result
     * would depend on call order.
     */
    public DisplayImageOptions getImgOptionsBanner() {
        if (imageOptions_Banner == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.img_default_banner);
            optionsBuilder.showImageOnFail(R.drawable.img_default_banner);
            optionsBuilder.showImageOnLoading(R.drawable.img_default_banner);
            imageOptions_Banner = optionsBuilder.build();
        }
        return imageOptions_Banner;
    }

    public DisplayImageOptions getImgOptionsOneCross() {
        if (imageOptionsOneCross == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.img_default_1n_cross);
            optionsBuilder.showImageOnFail(R.drawable.img_default_1n_cross);
            optionsBuilder.showImageOnLoading(R.drawable.img_default_1n_cross);
            imageOptionsOneCross = optionsBuilder.build();
        }
        return imageOptionsOneCross;
    }

    public DisplayImageOptions getImgOptionsTwoCross() {
        if (imageOptionsTwoCross == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.img_default_2n_cross);
            optionsBuilder.showImageOnFail(R.drawable.img_default_2n_cross);
            optionsBuilder.showImageOnLoading(R.drawable.img_default_2n_cross);
            imageOptionsTwoCross = optionsBuilder.build();
        }
        return imageOptionsTwoCross;
    }

    public DisplayImageOptions getImgOptionsTwoVertical() {
        if (imageOptionsTwoVertical == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.img_default_2n_vertical);
            optionsBuilder.showImageOnFail(R.drawable.img_default_2n_vertical);
            optionsBuilder.showImageOnLoading(R.drawable.img_default_2n_vertical);
            imageOptionsTwoVertical = optionsBuilder.build();
        }
        return imageOptionsTwoVertical;
    }

    public DisplayImageOptions getImgOptionsThreeCross() {
        if (imageOptionsThreeCross == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.img_default_3n_cross);
            optionsBuilder.showImageOnFail(R.drawable.img_default_3n_cross);
            optionsBuilder.showImageOnLoading(R.drawable.img_default_3n_cross);
            imageOptionsThreeCross = optionsBuilder.build();
        }
        return imageOptionsThreeCross;
    }

    public DisplayImageOptions getImgOptionsWhite() {
        if (imageOptionsWhite == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.img_default_white);
            optionsBuilder.showImageOnFail(R.drawable.img_default_white);
            optionsBuilder.showImageOnLoading(R.drawable.img_default_white);
            imageOptionsWhite = optionsBuilder.build();
        }
        return imageOptionsWhite;
    }

    public DisplayImageOptions getImgOptionsThreeVertical() {
        if (imageOptionsThreeVertical == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.img_default_3n_vertical);
            optionsBuilder.showImageOnFail(R.drawable.img_default_3n_vertical);
            optionsBuilder.showImageOnLoading(R.drawable.img_default_3n_vertical);
            imageOptionsThreeVertical = optionsBuilder.build();
        }
        return imageOptionsThreeVertical;
    }

    public DisplayImageOptions getImgOptionsFour() {
        if (imageOptionsFour == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.img_default_4n);
            optionsBuilder.showImageOnFail(R.drawable.img_default_4n);
            optionsBuilder.showImageOnLoading(R.drawable.img_default_4n);
            imageOptionsFour = optionsBuilder.build();
        }
        return imageOptionsFour;
    }

    public DisplayImageOptions getImgOptionsClassification() {
        if (imageOptionsClassification == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.img_default_icon_classification);
            optionsBuilder.showImageOnFail(R.drawable.img_default_icon_classification);
            optionsBuilder.showImageOnLoading(R.drawable.img_default_icon_classification);
            imageOptionsClassification = optionsBuilder.build();
        }
        return imageOptionsClassification;
    }

    /**
     * Uses the user head-portrait drawable for all three placeholders; like the other getters, it
     * keeps the constructor's base settings.
     */
    public DisplayImageOptions getImgOptionsHeadPortrait() {
        if (imageOptionsHeadPortait == null) {
            optionsBuilder.showImageForEmptyUri(R.drawable.user_default_head_portrait);
            optionsBuilder.showImageOnFail(R.drawable.user_default_head_portrait);
            optionsBuilder.showImageOnLoading(R.drawable.user_default_head_portrait);
            imageOptionsHeadPortait = optionsBuilder.build();
        }
        return imageOptionsHeadPortait;
    }

}
