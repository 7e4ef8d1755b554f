/*
 * Wraps a native media player behind one shared Java object. getInstance creates that object once
 * and tries to load the native libraries on every call until a load succeeds; the native methods
 * can only be called after that. playerInit builds a JSON-style text of settings from preferences,
 * device build fields and the static 3D state, and passes it to the native PlayerInit. regListener
 * registers the native callback listener and, for decoder types 1 or 3, a CodecEngine bound to a
 * Surface. Static fields hold 3D modes, subtitle selection and the plugin-subtitle index mapping,
 * so every caller shares them.
 */
package com.lorririx.smart.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.play.prefs.PlayerCorePreferences;
import com.lorririx.smart.play.soft.PlayerInterface;
import com.lorririx.smart.play.utils.LibraryUtils;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerCore {
	private final static String TAG = "PlayerCore";
	private boolean isPlayAd;
	private Context context;

	/**
	 * Shared by every PlayerCore; once true, loadPlayLibrary skips loading. PlayerCoreh keeps its
	 * own separate flag.
	 */
	private static boolean loadPlayLibrarySuccess = false;
	static {
		// setIsX86 must run before the first successful load, because the flag only chooses the
		// loading branch and loading is never repeated after it succeeds.
		IsX86 = false;
	}

	
	// 视频流
	public static final int STREAM_VIDEO	= 1;
	// 音频流
	public static final int STREAM_AUDIO	= 2;
	// 字幕流
	public static final int STREAM_SUBTITLE = 3;
	
	private MediaVideoInfo mCoreVideoInfo;

	// -1-未知；0-软解；1-硬解
	public static final int SOFTPLAYER_DECODERTYPE_UNKOWN = -1;
	public static final int SOFTPLAYER_DECODERTYPE_SOFT = 0;
	public static final int SOFTPLAYER_DECODERTYPE_SYS = 1;
	/**
	 * Starts as 1 (SOFTPLAYER_DECODERTYPE_SYS). It is read by playerInit as VHWDECFLAG and by
	 * regListener, so setDecoderType must be called before both.
	 */
	private int mDecoderType = 1;
	
	public boolean mbHasVideo;
	public boolean mbHasAudio;
	private Surface mDisplaySurface;
	private boolean mbSurfaceNeedCreate;
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	
	private String libPath;
	/**
	 * Created only by the first getInstance call, so context and libPath come from that first
	 * caller; later contexts are ignored.
	 */
	public static PlayerCore instance = null; 

	/**
	 * 手机的物理尺寸（乘以100后取整）
	 */
	private int mPhysicalScreenSize;
	
	private CodecEngine mCodecEngine = null;
	
	/**
	 * Built once by getBuildParams and reused for the life of the process.
	 */
	private static String buildParams = "";
	
	/**
	 * The result of loadPlayLibrary is not returned here, so callers check loadLibrarySuccess. A
	 * failed load is tried again on the next call.
	 */
	public static PlayerCore getInstance(Context context){
		if(instance == null){
			instance = new PlayerCore(context);
		}
		
		//加载动态库
		instance.loadPlayLibrary();
		return instance;
	}
	
	
	private PlayerCore(Context _Context) {
		//获取参数
		PlayerCorePreferences pref = PlayerCorePreferences.getInstance(_Context);
		
		//上下文对象
		context = _Context;
		//动态库地址
		libPath = pref.getLibPath();
	}

	/**
	 * "New" values are what the setters requested; "using" values are what the last
	 * getContextInitParams sent, copied there after the text is built.
	 */
	private static int mUsingLeftEyeMode = 0, mNewLeftEyeMode = 0;
	private static int mUsing3DStatus = 0,mNew3DStatus = 0;
	private static int mX3DDisplayMode = 0;
	private static int mX3DLayoutMode = 0;
	
	
	/**
	 * 转换3D参数 
	 */
	private void convertLeftEyeMode(){
		//3D模式
		if(mNewLeftEyeMode == 2 && mUsingLeftEyeMode == 2){
			// Requested 2 while 2 is already in use becomes 4. For example, setLeftEyeMode(2, 2)
			// followed by getContextInitParams sends LEFTEYEMODE 4 and stores 4 as in use.
			mNewLeftEyeMode = 4;
		}
	}
	
	
	/**
	 * 设置3D模式
	 * @param newLeftEyeMode
	 * @param usingLeftEyeMode
	 */
	public static void setLeftEyeMode(int newLeftEyeMode, int usingLeftEyeMode){
		// Static, so the next getContextInitParams of any instance uses these values.
		mNewLeftEyeMode = newLeftEyeMode;
		mUsingLeftEyeMode = usingLeftEyeMode;
	}
	
	/**
	 * 重置3D模式
	 */
	public static void resetLeftEyeMode(){
		setLeftEyeMode(0, 0);
	}
	
	
	/**
	 * 获取3D状态
	 * @return
	 */
	public static int getLeftEyeMode(){
		return mNewLeftEyeMode;
	}
	
	
	/**
	 * Returns 0 on success. It returns the native RegPlayerListener result, or the codec engine's
	 * registration result when one is created. For decoder types other than 1 or 3, only the
	 * listener is registered and mCodecEngine keeps its earlier value.
	 */
	public int regListener(PlayerInterface listen, Surface surface) {
		int regResult = RegPlayerListener(listen);
		if (0 != regResult) {
			Log.e(TAG, "RegPlayerListener fail");
		}else{
			if(isUseCodecEngine(mDecoderType)){
				mCodecEngine = new CodecEngine();
				if (null == mCodecEngine) {
					Log.e(TAG, "m_codecEngine new fail");
					regResult = -1;
				}else{
					regResult = mCodecEngine.CodecEngineRegListener();
					if(0 != regResult){
						Log.e(TAG, "CodecEngineRegListener fail");
					}else{
						// The codec type and surface are set only after the engine's listener
						// registered with 0. The surface is passed with a request to reset the
						// pixel format.
						mCodecEngine.SetCodecType(mDecoderType);
						mCodecEngine.setSurface(surface,true);
					}
				}
			}
		}
		return regResult;
	}
	
	/**
	 * Does nothing while no codec engine exists, for example with decoder type 0.
	 */
	public void SetCodecSurface(Surface surface, boolean needResetPixelFormat) {
		if(null != mCodecEngine){
			mCodecEngine.setSurface(surface, needResetPixelFormat);
		}
	}
	
	/**
	 * True only for 1 and 3; 0 and -1 give false.
	 */
	private boolean isUseCodecEngine(int decoderType){
		boolean result = false;
		if(3 == decoderType || 1 == decoderType ){
			result = true;
		}
		return result;
	}
	
	/**
	 * program ----插件字幕
	 */
	private static List<Integer> subTitlePlugList = null;
	
	
	/**
	 * 计算插件字幕与节目单中字幕Index的关系
	 */
	public static int getSubTitlePlugList(int position) {
		// Gives each distinct program subtitle position a plugin index in the order first seen.
		// For example, calls with 5, 2, 5 return 0, 1, 0.
		int plugTitlePostion = 0;
		if (subTitlePlugList == null) {
			subTitlePlugList = new ArrayList<Integer>();
			subTitlePlugList.add(position);
			plugTitlePostion = 0;
		} else if (subTitlePlugList.contains(position)) {
			plugTitlePostion = subTitlePlugList.indexOf(position);
		} else {
			subTitlePlugList.add(position);
			plugTitlePostion = subTitlePlugList.size() - 1;
		}
		return plugTitlePostion;
	}
	
	
	/**
	 * 重置插件字幕列表标志
	 */
	public static void resetSubTitlePlugList() {
		// The next getSubTitlePlugList call starts numbering again at 0.
		if (subTitlePlugList != null) {
			subTitlePlugList = null;
		}
	}

	/**
	 * 判断插件字幕中是否存在节目单中同样的字幕
	 */
	public static boolean isContainSubTitlePlugPostion(int position) {
		return subTitlePlugList == null ? false : subTitlePlugList
				.contains(position);
	}
	
	private static Map<String, Boolean> conSubTitleMap;
	/**
	 * 字幕是否存在
	 */
	public static boolean hasSubTitle(int subTitleType, int index) {
		// The key is "type:index", so type 1 with index 3 looks up "1:3". With no map, or no such
		// key, the result is false.
		return conSubTitleMap == null ? false
				: conSubTitleMap.containsKey(subTitleType + ":" + index) ? conSubTitleMap
						.get(subTitleType + ":" + index) : false;
	}

	public static void setSubTitle(int subTitleType, int index,
			boolean hasSubTitle) {
		if (conSubTitleMap == null) {
			conSubTitleMap = new HashMap<String, Boolean>();
		}
		// A second call with the same type and index overwrites the earlier value.
		conSubTitleMap.put(subTitleType + ":" + index, hasSubTitle);
	}

	public static void clearSubTitle() {
		// Keeps the map object; afterwards hasSubTitle returns false for every key.
		if (conSubTitleMap != null && !conSubTitleMap.isEmpty()) {
			conSubTitleMap.clear();
		}
	}


	/**
	 * 内嵌字幕0  通过插件导入的字幕1
	 */
	private static int subTitleType;
	public static int getSubTitleType() {
		return subTitleType;
	}

	public static void setSubTitleType(int subTitleType) {
		PlayerCore.subTitleType = subTitleType;
	}

	/**
	 * 内嵌字幕使用的字幕track
	 */
	private static int subTitleIndex;
	public static int getSubTitleIndex() {
		LogHelper.d("zzz", "PlayCore----getSubTitleIndex:" + subTitleIndex);
		return subTitleIndex;
	}

	public static void setSubTitleIndex(int subTitleIndex) {
		PlayerCore.subTitleIndex = subTitleIndex;
	}

	/**
	 * 插件字幕路径
	 */
	private static String subTitleFilePath;
	public static String getSubTitleFilePath() {
		return subTitleFilePath;
	}

	public static void setSubTitleFilePath(String subTitleFilePath) {
		PlayerCore.subTitleFilePath = subTitleFilePath;
	}

	public static void set3DStatus(int new3DStatus, int using3DStatus) {
		mNew3DStatus = new3DStatus;
		mUsing3DStatus = using3DStatus;
	}

	public static void reset3DStatus() {
		PlayerCore.set3DStatus(0, 0);
		// Zeroes the requested and in-use 3D status and the display mode; the layout mode is left
		// as it is.
		mX3DDisplayMode = 0;
	}

	public static int get3DStatus() {
		return mNew3DStatus;
	}

	public static void set3DDisplayMode(int mode) {
		mX3DDisplayMode = mode;
	}

	public static int get3DDisplayMode() {
		return mX3DDisplayMode;
	}

	public static void set3DLayoutMode(int mode) {
		mX3DLayoutMode = mode;
	}

	public static int get3DLayoutMode() {
		return mX3DLayoutMode;
	}

	public boolean loadLibrarySuccess() {
		return loadPlayLibrarySuccess;
	}

	public void setPhysicalScreenSize(double ScreenSize) {
		// Truncates toward zero: 5.5 gives 550 and 4.999 gives 499. The result is sent as
		// SCREANSIZE by playerInit.
		mPhysicalScreenSize = (int) (ScreenSize * 100);
	}

	public void setDecoderType(int decoderType) {
		LogHelper.d(TAG, "setDecoderType decoderType = " + decoderType);
		mDecoderType = decoderType;
	}

	public void setPlayAd(boolean isPlayAd) {
		this.isPlayAd = isPlayAd;
	}
	
	
	@SuppressLint("NewApi")
	private String getBuildParams(){
		// Every call after the first returns the cached text, so later changes to build fields or
		// the baseband are not seen.
		if(!TextUtils.isEmpty(buildParams)){
			return PlayerCore.buildParams;
		}
		String baseband = "";
		try {
			// Calls the hidden SystemProperties.get(key, default) through reflection; "no message"
			// comes back when the property is unset. Any exception leaves baseband empty, and
			// building continues.
			Class<?> cl = Class.forName("android.os.SystemProperties");
			Object invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class[] {String.class,String.class });
			Object result = m.invoke(invoker, new Object[] {"gsm.version.baseband", "no message" });
			baseband = (String)result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Produces comma-separated "KEY":"value" pairs with no enclosing braces;
		// getContextInitParams adds them. Values are inserted as they are.
		buildParams = 
				  "\"RELEASE\":\"" + android.os.Build.VERSION.RELEASE
				+ "\",\"SDKVER\":\"" + LibraryUtils.getSDK_INT()
				+ "\",\"SDKINT\":\"" + LibraryUtils.getSDK_INT()
				+ "\",\"BASEBAND\":\"" + baseband
				+ "\",\"BOARD\":\"" + android.os.Build.BOARD 
				+ "\",\"BRAND\":\"" + android.os.Build.BRAND 
				+ "\",\"CPU_ABI\":\"" + android.os.Build.CPU_ABI 
				+ "\",\"DEVICE\":\"" + android.os.Build.DEVICE 
				+ "\",\"DISPLAY\":\"" + android.os.Build.DISPLAY 
				+ "\",\"FINGERPRINT\":\"" + android.os.Build.FINGERPRINT
				+ "\",\"HOST\":\"" + android.os.Build.HOST 
				+ "\",\"ID\":\"" + android.os.Build.ID 
				+ "\",\"MANUFACTURER\":\"" + android.os.Build.MANUFACTURER 
				+ "\",\"MODEL\":\"" + android.os.Build.MODEL
				+ "\",\"PRODUCT\":\"" + android.os.Build.PRODUCT
				+ "\",\"TAGS\":\"" + android.os.Build.TAGS
				+ "\",\"TYPE\":\"" + android.os.Build.TYPE
				+ "\",\"USER\":\"" + android.os.Build.USER
				+ "\"";
		
		// SDK 8 and later add BOOTLOADER, CPU_ABI2, HARDWARE and RADIO; SDK 9 and later add
		// SERIAL. Because of the cache, these are appended only once.
		if (Build.VERSION.SDK_INT >= 8) {
			buildParams += ",\"BOOTLOADER\":\"" + android.os.Build.BOOTLOADER+ "\"";
			buildParams += ",\"CPU_ABI2\":\"" + android.os.Build.CPU_ABI2+ "\"";
			buildParams += ",\"HARDWARE\":\"" + android.os.Build.HARDWARE+ "\"";
			buildParams += ",\"RADIO\":\"" + android.os.Build.RADIO+ "\"";
		}
		if (Build.VERSION.SDK_INT >= 9) {
			buildParams += ",\"SERIAL\":\"" + android.os.Build.SERIAL+ "\"";
		}
		
		return buildParams;
	}
	
	
	/**
	 * 设置3D模式
	 * @return
	 */
	private String getLeftEyeAnd3DParams(){
		return  "\"LEFTEYEMODE\":\"" + getLeftEyeMode() + "\""
			   +",\"X3DOPEN\":\"" + get3DStatus() +"\""
			   +",\"x3d display\":\"" + get3DDisplayMode() +"\""
			   +",\"X3DLAYOUT\":\"" + get3DLayoutMode() +"\"";
	}
	
	
	/**
	 * 设置OMXparam参数
	 * @param path
	 * @return
	 */
	private String getAutotestOmxParams(String path){
		// Fixed OMX settings plus the given path as OMXAUTOURL. Used only when
		// getContextInitParams gets a non-empty test path.
		return   "\"OMXVWHALIGN\":\"" + 1 +"\",\"OMXVCLIP\":\"" + 2 +"\""
			    +",\"OMXVCALIGN\":\"" + 0 +"\",\"OMXVVERTECX\":\"" + 0 +"\""
			    +",\"OMXVVERTECY\":\"" + 0 +"\",\"OMXVFMT\":\"" + 0 +"\""
			    +",\"OMXVREORDER\":\"" + 1 +"\",\"OMXVRECALTIME\":\"" + 1 +"\""
			    +",\"OMXVREORDTIME\":\"" + 0 +"\",\"OMXFFMEPGTS\":\"" + 0 +"\""
			    +",\"OMXAUTOURL\":\"" + path +"\"";
		
	}
	
	/**
	 * 是否渲染原始数据
	 */
	private static boolean IS_RETURN_RAW_DATA = false;
	
	
	/**
	 * 获取opneUrl参数
	 */
	public String getContextInitParams(Context context,int VHWDecoder,int ScreenSize,String strAutoTestOmxPath){
		//3D后参数设置转换
		convertLeftEyeMode();
		//获取参数
		PlayerCorePreferences pref = PlayerCorePreferences.getInstance(context);
		//A>>>设置JSON
		StringBuilder str_initParams = new StringBuilder();
		// Result shape, for example: {"LIBPATH":"/x/","VHWDECFLAG":"1","SCREANSIZE":"550","rend
		// raw data":"0",<build pairs>,<test pairs, or 3D and preference OMX pairs>}.
		str_initParams.append("{");
		//LIBPATH
		str_initParams.append("\"LIBPATH\":\"").append(pref.getLibPath());
		//VHWDECFLAG
		str_initParams.append("\",\"VHWDECFLAG\":\"").append(VHWDecoder);
		//屏幕尺寸
		str_initParams.append("\",\"SCREANSIZE\":\"").append(ScreenSize);
		//渲染原始数据 0：不渲染 1：渲染 
		str_initParams.append("\",\"rend raw data\":\"").append(IS_RETURN_RAW_DATA ? 1 : 0);
		//buildParams
		str_initParams.append("\",").append(getBuildParams());
		//B>>>其他参数
		if(!TextUtils.isEmpty(strAutoTestOmxPath)){
			// A test path replaces both the 3D pairs and the preference OMX pairs.
			str_initParams.append(",").append(getAutotestOmxParams(strAutoTestOmxPath));
		}else{
			//3D后参数
			if (!isPlayAd) {
				// While an ad is set to play, the 3D keys are left out entirely.
				str_initParams.append(",").append(getLeftEyeAnd3DParams());
			}
			//OmxParams
			String strOmxParams = pref.getOmxParams();
			if(!TextUtils.isEmpty(strOmxParams)){
				// Appended as it is, so the stored preference must already be comma-separated
				// "KEY":"value" pairs without braces.
				str_initParams.append(",").append(strOmxParams);
			}
		}
		str_initParams.append("}");
		//设置上一次参数
		mUsingLeftEyeMode = mNewLeftEyeMode;
		mUsing3DStatus = mNew3DStatus;
		
		return str_initParams.toString();
	}
	
	/**
	 * 初始化ContextInit
	 */
	public boolean playerInit() {
		//初始化参数
		boolean bPlayerInit = false;
		try {
			// Passes a null test path, so the OMX test branch is never taken from here.
			String strInitParams = getContextInitParams(context,mDecoderType,mPhysicalScreenSize,null);
			if (mDecoderType == SOFTPLAYER_DECODERTYPE_SOFT) {
				LogHelper.d(TAG, "contextInit 软解播放 ");
			} else if (mDecoderType == SOFTPLAYER_DECODERTYPE_SYS) {
				LogHelper.d(TAG, "contextInit 硬解+播放 ");
			}
			LogHelper.d(TAG, "contextInit strInitParams = " + strInitParams);
			// The native call returns 0 on success. An exception while building the parameters is
			// caught and gives false.
			int nRet = PlayerInit(strInitParams);
			if (nRet != 0) {
				LogHelper.e(TAG, "ContextInit ret = " + nRet);
			} else {
				bPlayerInit = true;
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bPlayerInit;
	}
	
	/*
	 * 获取媒体信息
	 */
	public boolean GetMediaInfo() {
		boolean ret = false;
		// Expects the native array to have at least one element; a null first entry is only
		// logged.
		mCoreVideoInfo = GetMediaVideoInfo()[0];
		if (null == mCoreVideoInfo) {
			LogHelper.e(TAG, "PlayerCore OpenURL2 Get mCoreVideoInfo Failed");
		} 
		mbHasVideo = HasStream(STREAM_VIDEO);
		if (!mbHasVideo) {
			LogHelper.e(TAG, "PlayerCore OpenURL2 Has not Video");
		}
		mbHasAudio = HasStream(STREAM_AUDIO);
		if (!mbHasAudio) {
			LogHelper.e(TAG, "PlayerCore OpenURL2 Has not Audio");
		}
		// True when video, audio or both are present; a missing video info does not make it fail.
		if (mbHasVideo || mbHasAudio) {
			ret = true;
		}
		return ret;
	}
	/**
	 * 绑定Surface
	 * @param player
	 * @param surf
	 * @param width
	 * @param height
	 * @return
	 */
	public boolean AttachSurface(final Object player,final Surface surf, int width, int height) {
		// Returns false only for a null player or surface. Otherwise it returns true, because the
		// native attach returns nothing. The lock keeps concurrent attaches in sequence, and pixel
		// format 0 is passed.
		if (player == null || surf == null) {
			return false;
		}
		boolean bResult = false;
		synchronized (this) {// 需要加锁
			LogHelper.d(TAG, "PlayerCore AttachSurface width " + width + ", height " + height);
			JNIAttachSurface(player,surf,0,width,height);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 销毁surface
	 */
	public void DetachSurface() {
		// Clears the stored surface size before the native detach.
		mSurfaceWidth = 0;
		mSurfaceHeight = 0;
		JNIDetachSurface();
		LogHelper.i(TAG, "PlayerCore AttachSurface pixelformat detach");
	}
	
	/*
	 * 设置显示模式
	 */
	public boolean Set3DMode(int iMode) {

		return true;
	}
	
	// 原生JNI接口

	private native void JNIAttachSurface(final Object player,final Surface surface,int PixelFormat,int nWidth,int nHeight);

	/**
	 * Each native method here needs the libraries loaded by loadPlayLibrary; calling one earlier
	 * throws UnsatisfiedLinkError.
	 */
	public native void JNIDetachSurface();
		
	// 注册回调接口
	public native int RegPlayerListener(PlayerInterface listener);

	// 获取流的个数
	public native int GetStreamCount(int streamType);
	
	// 获取媒体信息
	public native String GetMediaDetailInfo();
	
	// 是否存在某种数据流
	public native boolean HasStream(int streamType);
	
	// 获取视频的媒体信息
	public native MediaVideoInfo[] GetMediaVideoInfo();
	
	//获取音频的媒体信息
	public native MediaAudioInfo[] GetMediaAudioInfo();
	
	// 获取视频的宽度(像素)
	public native int GetVideoWidth();
	
	// 获取视频的高度(像素)
	public native int GetVideoHeight();
	
	// 播放器释放
	public native int PlayerDone();
	
    /**
     * @param url
     *            播放连接
     * @param cookie
     * @return 播放状态
     */
	public native int OpenURL(String url, String cookie);

	public native String GetAudioInfo();

	public native boolean IsPlaying();

	public native int GetDuration();

	public native String GetSubInfo();

	/**
	 * 切换音频通道
	 * @param iIndex 音频数据类型
	 * @return 状态码
	 */
	public native int SetAudioStream(int iIndex);
	
	

	public native int Prepare(String filePath, String language);

	public native int Play();

	public native int Pause();

	public native int Stop();

	public native int GetCurrentPosition();

	public native int SeekTo(int msec) throws IllegalStateException;

	public native int GetAllStreamCount();
	
	public native int GetPlayerStatus();

	public native int SetRightEar(String url);

	public native int SetAudioPlayOffset(int item, int offset);

	// 插件字幕
	public native int OpenPlugSub(String filePath);

	public native int ClosePlugSub();
	
	/**
	 * PlayerCoreh.readSub calls its own copy of this with langid 1 (SUB_TYPE_PLUG) and
	 * isReadSwitch 0.
	 */
	public native String ReadSub(int msec, int langid, int isReadSwitch);

	public native int SeekToSub(int msec);
	
	public native int DisableSub(int item, int trackid);

	public native int SubContextInit(Object listener);

	public native int SubContextDone();
	
	/**
	 * 设置左眼模式
	 */
	public native boolean SetLeftEyeMode(int mode);

	public native boolean Set3DStatus(int flag);

	public native boolean Set3DDisplayMode(int flag);

	public native boolean Set3DLayoutMode(int flag);
	
	public native boolean Set3DGlassesStatus(int flag);

	// 生成缩略图
	public native int GetThumbNail(String url);
	
	public native String OmxAutoTest(String params);

	public static boolean isX86() {
		return IsX86;
	}

	public static void setIsX86(boolean is) {
		IsX86 = is;
	}

	/**
	 * Sent as "rend raw data" 1 or 0 in the next init parameters.
	 */
	public static void setReturnRawData(boolean is) {
		IS_RETURN_RAW_DATA = is;
	}

	/**
	 * Private, so it is reached only through playerInit.
	 */
	private native int PlayerInit(String initParams);
	
	public native int[] hlsGetBandwidths();
	
	public native int hlsSetBandwidthMethod(int type, int id);
	
	/**
	 * Also read by PlayerCoreh to choose its loading branch.
	 */
	public static boolean IsX86;

	/**
	 * Separate from the instance libPath used for loading; getLibPath and setLibPath only read and
	 * write this static.
	 */
	public static String libSoPath = "";

	public static String getLibPath() {
		return libSoPath;
	}

	public static void setLibPath(String strLibPath) {
		PlayerCore.libSoPath = strLibPath;
	}

	public MediaVideoInfo getCoreVideoInfo() {
		return mCoreVideoInfo;
	}

	public void setCoreVideoInfo(MediaVideoInfo mCoreVideoInfo) {
		this.mCoreVideoInfo = mCoreVideoInfo;
	}

	public boolean isHasVideo() {
		// Asks the native side on each call, unlike the mbHasVideo value saved by GetMediaInfo.
		return HasStream(STREAM_VIDEO);
	}

	/**
	 * 加载so库
	 */
	private boolean loadPlayLibrary() {
		// Starts from true, so it returns true when the libraries were already loaded.
		boolean resultLoadLibrary = true;
		if (loadPlayLibrarySuccess) {
			LogHelper.i(TAG, "loadPlayLibrary hasbeen loadPlayLibrarySuccess");
		} else {
			if (TextUtils.isEmpty(libPath)) {
				LogHelper.e(TAG, "loadPlayLibrary path is null");
				// An empty path gives false without trying to load, even on x86 where the path is
				// not used.
				resultLoadLibrary = false;
			} else {
				LogHelper.d(TAG, "loadPlayLibrary  libPath = " + libPath);
				try {
					// x86 loads eight libraries by name from the app's own library directory.
					// Other ABIs load nine files by absolute path, libstxreport.so included, so
					// libPath must end with a separator, for example "/data/x/lib/" +
					// "libbfcore.so".
					if (IsX86) {
						System.loadLibrary("bfcore");
						System.loadLibrary("stxsub");
						System.loadLibrary("p2p");
						System.loadLibrary("downloader");
						System.loadLibrary("crypto");
						System.loadLibrary("ffwraper");
						System.loadLibrary("stxexp");
						System.loadLibrary("ffomx");
					} else {
						System.load(libPath + "libbfcore.so");
						System.load(libPath + "libstxsub.so");
						System.load(libPath + "libp2p.so");
						System.load(libPath + "libdownloader.so");
						System.load(libPath + "libcrypto.so");
						System.load(libPath + "libstxreport.so");
						System.load(libPath + "libffwraper.so");
						System.load(libPath + "libstxexp.so");
						System.load(libPath + "libffomx.so");
					}
					// Reached only when every load succeeded; the first UnsatisfiedLinkError skips
					// the remaining loads and leaves the flag false.
					loadPlayLibrarySuccess = true;
					LogHelper
							.i(TAG, "loadPlayLibrary loadPlayLibrarySuccess");
					
					System.out.println("satisfiedLinksuceess "+loadPlayLibrarySuccess);
				} catch (UnsatisfiedLinkError e) {
					Log.w(TAG, "loadPlayLibrary UnsatisfiedLinkError");
					System.out.println("satisfiedLink "+e);
					loadPlayLibrarySuccess = false;
					e.printStackTrace();
				}
				resultLoadLibrary = loadPlayLibrarySuccess;
			}
		}
		return resultLoadLibrary;
	}
}
