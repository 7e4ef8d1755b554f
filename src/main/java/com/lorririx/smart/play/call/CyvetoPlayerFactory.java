/*
 * Chooses, builds and caches one playback object at a time for a single process-wide factory tied
 * to one surface. Callers get the factory through getInstance, then call createBfPlayer with a
 * WebItem, a path String or a FileListItem. The input is checked, then a player kind and a base
 * kind (1–3) are picked from the item, preferences and device checks. _createBfPlayer stops the
 * previous player and stores the new one in bfPlayer. switchBfPlayer moves between merged and
 * multi-segment kinds and keeps the old listeners, and destory releases the player, uninitialises
 * P2P and clears the singleton.
 */
package com.lorririx.smart.play.call;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.smart.common.prefs.PlayerPreferences;
import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.core.P2P;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.stormplayer.CyvetoCloudPlayer;
import com.lorririx.smart.play.stormplayer.CyvetoPlayer;
import com.lorririx.smart.play.stormplayer.ComplexBfPlayer;
import com.lorririx.smart.play.stormplayer.DlMergerBfPlayer;
import com.lorririx.smart.play.stormplayer.DlMultiSegBfPlayer;
import com.lorririx.smart.play.stormplayer.LocalAssocSimpleBfPlayer;
import com.lorririx.smart.play.stormplayer.LocalSimpleBfPlayer;
import com.lorririx.smart.play.stormplayer.OnlineMergerBfPlayer;
import com.lorririx.smart.play.stormplayer.OnlineMultiSegBfPlayer;
import com.lorririx.smart.play.stormplayer.P2PMultiSegBfPlayer;
import com.lorririx.smart.play.stormplayer.P2PSimpleBfPlayer;
import com.lorririx.smart.play.stormplayer.RemoteSTPBfPlayer;
import com.lorririx.smart.play.stormplayer.WebAssocSimpleBfPlayer;
import com.lorririx.smart.play.utils.LibraryUtils;
import com.lorririx.smart.play.utils.PlayCheckUtil;
import com.lorririx.smart.play.view.StormSurface;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class CyvetoPlayerFactory 
{
	private static final String TAG = "CyvetoPlayerFactory";
	/**
	 * Kind of the player held in bfPlayer, 0 before any creation or after an unknown kind was
	 * requested; the reuse checks compare against it.
	 */
	private int bfPlayerType;
	/**
	 * Passed to every player built here; may be null for audio-only use, and its identity decides
	 * whether getInstance reuses this factory.
	 */
	private StormSurface surfaceFlipper;
	private ICyvetoPlayer bfPlayer;
	private Context context;
	
	/**
	 * Shared instance, replaced whenever getInstance receives a different surface and cleared by
	 * destory.
	 */
	private static CyvetoPlayerFactory factory = null;
	
	/**
	 * Gives display labels for base kinds 1, 2 and 3; any other value returns the default label.
	 */
	public static final String getBasePlayerName(int basePlayerType) {
		String retValue = "未知";
		switch (basePlayerType) {
		case 1: retValue = "硬解"; break;
		case 2: retValue = "软解"; break;
		case 3: retValue = "硬解+"; break;
		}
		return retValue;
	}
	
	/**
	 * Kind 0, passed by the shorter createBfPlayer overloads, fails here, which makes the factory
	 * pick a base kind itself.
	 */
	private static boolean isValidBasePlayerType(int basePlayerType) {
		boolean retValue = false;
		switch (basePlayerType) {
		case 1:
		case 2:
		case 3:
			retValue = true; break;
		default: retValue = false; break;
		}
		return retValue;
	}
	
	/**
	 * Only kinds a WebItem caller may force are accepted; 23 and 30, which the file path chooses
	 * internally, are rejected, so forcing them for a WebItem falls back to getBfType.
	 */
	private static boolean isValidBFPlayerType(int bfPlayerType) {
		boolean retValue = false;
		switch (bfPlayerType) 
		{
		case 1:
		case 2:
		case 10:
		case 11:
		case 12:
		case 20:
		case 21:
		case 22:
		case 31:
			retValue = true;
			break;
		default:
			break;
		}
		return retValue;
	}
	
	/**
	 * @param context cannot be null
	 * @param stormSurface can be null, if so ,that music only playing 
	 */
	public static synchronized CyvetoPlayerFactory getInstance(Context context, StormSurface stormSurface) {

		System.out.println("CyvetoPlayerFactory creeate");
		CyvetoPlayerFactory retValue = null;
		// Reuse depends only on surface identity (==), and the context argument is ignored when
		// reusing. A different surface destroys the old factory before the null-context check, so
		// a new surface with a null context leaves no factory and returns null.
		if (factory != null) {
			if (factory.surfaceFlipper == stormSurface) {
				// 是同一个Flipper的话直接使用
				retValue = factory;
				return retValue;
			} else {
				// 不是同一个的话先销毁之前的Factory
				factory.destory();
				factory = null;
			}
		}
		if (context == null) {
			LogHelper.e(TAG, "context = null");
		} else {
			if (stormSurface == null) {
				LogHelper.w(TAG, "stormSurface is null, play music only!!");
			}
			// Runs only when a new factory is built, never on reuse.
			CyvetoPlayer.reset();
			factory = new CyvetoPlayerFactory(context, stormSurface);
			LogHelper.d(TAG, "factory create " + factory);
			retValue = factory;
		}
		return retValue;
	}
	
	private CyvetoPlayerFactory(Context context, StormSurface stormSurface) {
		this.context = context;
		this.surfaceFlipper = stormSurface;
	}
	
	/**
	 * Read the current singleton; with no factory they return 0 and null.
	 */
	public static final int getBfPlayerType() {
		return null == factory ? 0 : factory.bfPlayerType;
	}
	
	public static final ICyvetoPlayer getCurrentBfPlayer() {
		return null == factory ? null : factory.bfPlayer;
	}
	
	/**
	 * Both kinds are passed as 0, which fails validation, so both are chosen automatically.
	 */
	public final ICyvetoPlayer createBfPlayer(Object playObject, boolean isSysplushOpen)
	{
		// 0表示不启用
		return createBfPlayer(playObject, 0, 0, isSysplushOpen);
	}
	
	public final ICyvetoPlayer createBfPlayer(Object playObject, int basePlayType, boolean isSysplushOpen)
	{
		return createBfPlayer(playObject, 0, basePlayType, isSysplushOpen);
	}
	
	/**
	 * Dispatch is by runtime type: a WebItem takes the online/download path and honours
	 * bfPlayType, while a String is wrapped in a new FileListItem and, like a FileListItem, takes
	 * the local path where bfPlayType is ignored. A null or any other type returns null.
	 */
	public final ICyvetoPlayer createBfPlayer(Object playObject, int bfPlayType, int basePlayType,boolean isSysplushOpen)
	{
		ICyvetoPlayer retValue = null;
		if (playObject == null) {
			LogHelper.e(TAG, "playObject is null, cann't createBfPlayer");
			return null;
		}
		
		if (playObject instanceof WebItem)
		{
			// 在线
			WebItem webItem = (WebItem) playObject;
			retValue = _createBfPlayerForWebItem(webItem, bfPlayType, basePlayType,isSysplushOpen);
		}
		else {	
			// 本地
			if (playObject instanceof String) {
				String playPath = (String) playObject;
				FileListItem pathItem = new FileListItem();
				pathItem.setPath(playPath);
				playObject = pathItem;
			}
			if (playObject instanceof FileListItem) {
				FileListItem listItem = (FileListItem) playObject;
				retValue = _createBfPlayerForFileListItem(listItem, basePlayType);
			}
			else {
				LogHelper.e(TAG, "Unsupported PlayObject Type");
				retValue = null;
			}
		}
		return retValue;
	}

	/**
	 * Returns the new player, or null when no switch applies. Example: an online non-P2P item on
	 * kind 10 skips the P2P block and reaches case 10, giving kind 1 with base 2. A P2P online
	 * item already on kind 12 returns null. Download items skip the P2P block, so a downloaded
	 * item on kind 12 hits the default case and returns null.
	 */
	public ICyvetoPlayer switchBfPlayer(ICyvetoPlayer bfPlayer, Object playObject) {
		
		ICyvetoPlayer retValue = null;
		if (bfPlayer == null) {
			LogHelper.e(TAG, "bfPlayer is null");
			return retValue;
		}
		if (!(playObject instanceof WebItem)) {
			LogHelper.e(TAG, "playObject is not a WebItem, cann't switchBfPlayer");
			return retValue;
		}
		
		// 用于保存将要切换的类型
		int switchBfType;
		int switchBaseType;
		
		WebItem webItem = (WebItem)playObject;
		int curBfType = bfPlayer.getBfPlayerType();
		
		// For online items only, a P2P site always goes to kind 12, and a non-P2P site leaving
		// kind 12 goes to merged kind 1 before the generic table is reached.
		if (!webItem.isDownload()) {
			// 在线播放的事件，先考虑P2P的切换
			if (webItem.isP2PSite()) {
				if (curBfType == 12) {
					LogHelper.e(TAG, "Are you kidding? no need to switch bfplayer");
					return retValue;
				}
				switchBfType = 12;
				switchBaseType = 2;
				return _switchBfPlayer(bfPlayer, playObject, switchBfType, switchBaseType);
			} else {
				if (curBfType == 12) {
					// 之前是P2P播放，切换为在线合并播放
					switchBfType = 1;
					switchBaseType = 2;
					return _switchBfPlayer(bfPlayer, playObject, switchBfType, switchBaseType);
				}
			}
		}	
			
		// Each case toggles merged (1, 2) and multi-segment (10, 11) within the same online or
		// download category; merged targets use base 2, multi-segment targets base 1.
		switch (curBfType)
		{
		case 1:
			//在线合并播放向在线多段播放切换
			switchBfType = 10;
			switchBaseType = 1;
			retValue = _switchBfPlayer(bfPlayer, playObject, switchBfType, switchBaseType);
			break;
		
		case 2:
			//下载合并播放向下载多段播放切换
			switchBfType = 11;
			switchBaseType = 1;
			retValue = _switchBfPlayer(bfPlayer, playObject, switchBfType, switchBaseType);
			break;
		
		case 10:
			//在线多段播放向在线合并播放切换
			switchBfType = 1;
			switchBaseType = 2;
			retValue = _switchBfPlayer(bfPlayer, playObject, switchBfType, switchBaseType);
			break;
			
		case 11:
			//下载多段播放向下载合并播放切换
			switchBfType = 2;
			switchBaseType = 2;
			retValue = _switchBfPlayer(bfPlayer, playObject, switchBfType, switchBaseType);
			break;
		
		default:
			LogHelper.e(TAG, "Unsupported switchplayer case");
			break;
		}
		return retValue;
	}

	/**
	 * Checks stop at the first failure: the album id must parse to a positive long, seq must be
	 * positive, then the sub-item checks run. _checkSubItemMap must come first because it clears
	 * the map for non-download items, which turns the path and P2P checks into passes for them.
	 */
	private boolean _isValidWebItem(WebItem webItem)
	{
		boolean retValue = true;
		if (null == webItem)
		{
			retValue = false;
		}
		else 
		{
			// A null or non-numeric id parses to 0 through stringToLong and is rejected, e.g.
			// "abc" -> 0.
			if (stringToLong(webItem.getAlbumId()) <= 0L)
			{
				LogHelper.e(TAG, "webItem.getAlbumId() = " + webItem.getAlbumId());
				retValue = false;
			}
			else if (webItem.getSeq() <= 0L)
			{
				LogHelper.e(TAG, "webItem.getSeq() = " + webItem.getSeq());
				retValue = false;
			}
			else 
			{
				if (!_checkSubItemMap(webItem)) {
					retValue = false;
				} else if (!_checkSubItemPlayPath(webItem)) {
					retValue = false;
				} else if (!_checkP2P(webItem)) {
					retValue = false;
				}
			}
		}
		return retValue;
	}
	
	/**
	 * 1、如果是下载，判断subItemMap是否为空
	 * 2、不是下载，将subItemMap设置为空
	 * @param webItem
	 * @return
	 */
	private final boolean _checkSubItemMap(WebItem webItem)
	{
		boolean retValue = false;
		if (webItem.isDownload())
		{
			HashMap<Integer, SubItem> subItemMap = webItem.getSubItemMap();
			if (subItemMap != null && subItemMap.size() > 0){
				retValue =  true;
			} else {
				retValue =  false;
			}
		}
		else 
		{
			webItem.setSubItemMap(null);
			retValue =  true;
		}
		return retValue;
	}
	
	/**
	 * 检查SubItem的PlayPath
	 * 如果是本地，则检查其存在的有效性
	 * 如果是在线，则检查其Uri的有效性
	 * @param webItem
	 * @return
	 */
	private final boolean _checkSubItemPlayPath(WebItem webItem)
	{
		boolean checkResult = false;
		if (webItem.getSubItemMap() == null) {
			return true;
		}
		for (int i = 0; i < webItem.getSubItemMap().size(); i++) 
		{
			SubItem subItem = webItem.getSubItemMap().get(i);
			if(null == subItem) {
				return checkResult;
			}
			if (TextUtils.isEmpty(subItem.getPath())) 
			{
				if (TextUtils.isEmpty(subItem.getSubUri())) 
				{
					LogHelper.e(TAG, "SubItem path and subUri is empty");
					return checkResult;
				}
			} 
			else 
			{
				File file = new File(subItem.getPath());		
				if (!file.exists()) 
				{
					LogHelper.e(TAG, "SubItem path not exist:"+subItem.getPath());
					return checkResult;
				}
			}
		}
		checkResult = true;
		return checkResult;
	}
	
	/**
	 * 根据第一个子项的subUri是否以qstp开头，判断webItem的site是否正确
	 * 如果有错的话，进行修正
	 * @param webItem
	 * @return
	 */
	private final boolean _checkP2P(WebItem webItem)
	{
		if (null != webItem.getSubItemMap() 
				&& webItem.getSubItemMap().size() > 0)
		{
			boolean isP2P = webItem.isP2PSite();
			SubItem subItem = webItem.getSubItemMap().get(0);
			String subUri = subItem.getSubUri();
			if (!TextUtils.isEmpty(subUri)) 
			{
				if (subUri.startsWith("qstp")) 
				{
					if (!isP2P) 
					{
						LogHelper.e(TAG,
								"Wrong Site!!! I will Fix Site to 'Bf-480', site = "
								+ webItem.getSite() + ", subUri = " + subUri);
						
						webItem.setSite("bf-480");
					}
				}
				else 
				{
					if (isP2P)
					{
						LogHelper.e(TAG,
								"Wrong Site!!! I will Fix Site to '', site = "
								+ webItem.getSite() + ", subUri = " + subUri);
						
						webItem.setSite("");
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * 判断是否可以使用已有的bfPlayer
	 * @param webItem
	 * @return
	 */
	private boolean _isBfPlayerAlreadyCreatedForWebItem(WebItem webItem) {
		boolean retValue = false;
		//第一判断有没有被创建
		if (null == this.bfPlayer) {
			retValue = false;
		} else if (webItem.isP2PSite()) {
			//如果是qstp或者p2p的webItem，需要创建MultiSegForP2p类型的播放器
			//因此判断以此
			if (this.bfPlayerType == 12) {
				retValue = true;
			} else {
				retValue = false;
			}
		} else if (webItem.isDownload()) {
			//获得是下载的webItem，需要判断以前是不是下载类型
			if (this.bfPlayerType == 2 
					|| this.bfPlayerType == 11) {
				retValue = true;
			} else {
				retValue = false;
			}
		} else {
			if (this.bfPlayerType == 1
					|| this.bfPlayerType == 10) {
				retValue = true;
			} else {
				retValue = false;
			}
		}
		return retValue;
	}
	
	/**
	 * 通过Webitem创建bfPlayer，主要取决于其是否的到其子项，以及子项URL是否为qstp\p2p开头
	 * 以及是否支持硬解，来判断是否需要合并播放器
	 * @param webItem
	 */
	private final ICyvetoPlayer _createBfPlayerForWebItem(WebItem webItem, int inputBfType, int inputBaseType, boolean isSyspusOpen)
	{
		ICyvetoPlayer retValue = null;
		if (!_isValidWebItem(webItem))
		{
			return retValue;
		}
		if (_isBfPlayerAlreadyCreatedForWebItem(webItem)) {
			retValue = this.bfPlayer;
			return retValue;
		}
		
		int bfPlayerType ,basePlayerType;
		if (isValidBFPlayerType(inputBfType)) {
			bfPlayerType = inputBfType;
		} else {
			bfPlayerType = getBfType(webItem);
		}
		if (isValidBasePlayerType(inputBaseType)) {
			basePlayerType = inputBaseType;
		} else {
			basePlayerType = getBaseType(webItem, isSyspusOpen);
		}
		retValue = _createBfPlayer(bfPlayerType, basePlayerType);
		
		return retValue;
	}
	
	/**
	 * Priority: P2P site -> 12, download -> 11, else 1 when isSupportLeftEye is true and 10
	 * otherwise.
	 */
	private int getBfType(WebItem webItem) {
		int bfPlayerType;
		if (webItem.isP2PSite()) {
			bfPlayerType = 12;
		}  else if (webItem.isDownload()) {
			bfPlayerType = 11;
		} else if (PlayCheckUtil.isSupportLeftEye(context)) {
			bfPlayerType = 1;
		} else {
			bfPlayerType = 10;
		}
		return bfPlayerType;
	}

	/**
	 * Whitelisted devices (preference value 1) with left-eye support get 3 only when isSysplusOpen
	 * is set and getThreeD() is 0 or less, otherwise 2; without that support the result is 1
	 * whether whitelisted or not. Example: whitelisted, supported, getThreeD() 0, flag true -> 3;
	 * same with getThreeD() 1 -> 2.
	 */
	private int getBaseType(WebItem webItem, boolean isSysplusOpen) {
		int basePlayerType ;
		//在白名单的情况下，如果打开了硬解+，则启动硬解+
		if (PlayerPreferences.getInstance(context).getIsInWhiteList() == 1 )
		{
			if (PlayCheckUtil.isSupportLeftEye(context))
			{
				//如果是3D视频，不启动硬解+
				if (null != webItem && webItem.getThreeD() > 0)
				{
					basePlayerType = 2;
				}
				else 
				{
					if (isSysplusOpen) {
						basePlayerType = 3;
					} else {
						basePlayerType = 2;
					}
				}
			} 
			else
			{
				basePlayerType = 1;
			}
		} else {
			if (PlayCheckUtil.isSupportLeftEye(context))
			{
				basePlayerType = 2;
			}
			else
			{
				basePlayerType = 1;
			}
		}
		return basePlayerType;
	}
	
	/**
	 * 通过FileListItem创建bfPlayer，根据播放路径的类型选择bfPlayer类型，
	 * 再根据是否联想、文件类型以及解码设置选择基础播放器
	 * @param fileListItem
	 */
	private final ICyvetoPlayer _createBfPlayerForFileListItem(FileListItem fileListItem, int inputBaseType)
	{
		ICyvetoPlayer retValue = null;
		if (null == fileListItem)
		{
			return retValue;
		}
		// An empty path returns null without touching the current player.
		String playPath = fileListItem.getPath(context);
		if (TextUtils.isEmpty(playPath)) {
			return retValue;
		}
		
		int bfPlayerType;
		int basePlayerType = inputBaseType;
		
		//先判断是不是远程STP播放
		if (fileListItem.isSTPPlay()) {
			bfPlayerType = 30;
		} else if (playPath.startsWith("qstp:")) {
			bfPlayerType = 23;
			basePlayerType = 2;
		} else if (playPath.startsWith("yun:") || playPath.startsWith("yunlive:")) {
			bfPlayerType = 31;
		} else {
			if (fileListItem.isAssociate()) {	
				if (PlayCheckUtil.isOnlineVideo(playPath)) {
					bfPlayerType = 20;
				} else {
					bfPlayerType = 22;
				}
			} else {
				bfPlayerType = 21;
			}
		
		}
		
		// Only the kind is compared, so an existing player of the same kind is returned even if
		// another base kind was requested.
		if (this.bfPlayerType != bfPlayerType || null == this.bfPlayer) {
			if (isValidBasePlayerType(basePlayerType)) {
				retValue = _createBfPlayer(bfPlayerType, basePlayerType);
			} else {
				// Associated items and paths containing ".bhd" in any case use base 2; otherwise
				// decode mode 0 asks PlayCheckUtil whether base 1 suits this file, 1 forces 1 and
				// 2 forces 2. Any other mode leaves the invalid input value, and _createBfPlayer
				// then returns null.
				if (fileListItem.isAssociate()) {
					basePlayerType = 2;
				} else if (playPath.toLowerCase(Locale.CHINA).contains(".bhd")) {
					basePlayerType = 2;
				} else {
					switch (PlayerPreferences.getInstance(
								context).getDecodeMode()) {
					case 0:
						if (PlayCheckUtil.isSupportSysDecode(context, fileListItem)) {
							// 支持硬解，使用硬解
							basePlayerType = 1;
						}
						else
						{
							//不支持硬解，启动软解
							basePlayerType = 2;
						}
						break;
					case 1:
						basePlayerType = 1;
						break;
					case 2:
						basePlayerType = 2;
						break;
					}
				}
				retValue = _createBfPlayer(bfPlayerType, basePlayerType);
			}
		} else {
			retValue = this.bfPlayer;
		}
		return retValue;
	}
	
	/**
	 * The base kind is validated first, so an invalid one leaves the current player untouched.
	 * Otherwise the old player is stopped, not released, and dropped before the new one is built;
	 * an unknown kind resets bfPlayerType to 0 and returns null with no current player left.
	 */
	private final ICyvetoPlayer _createBfPlayer(int bfPlayerType, int basePlayerType)
	{
		ICyvetoPlayer retValue = null;
		if (!isValidBasePlayerType(basePlayerType)) {
			LogHelper.e(TAG, "invalid basePlayerType: " + basePlayerType);
			return retValue;
		}
		if (null != this.bfPlayer) 
		{
			this.bfPlayer.stop();
			this.bfPlayer = null;
		}
		this.bfPlayerType = bfPlayerType;
		switch (bfPlayerType)
		{
		case 1:
			
			initOnlineMergerBfPlayer(basePlayerType);
			break;
		
		case 2:
			
			initDownloadMergerBfPlayer(basePlayerType);
			break;
		
		case 10:
			
			initOnlineMultiSegBfPlayer(basePlayerType);
			break;
		case 11:
			
			initDownloadMultiSegBfPlayer(basePlayerType);
			break;
        case 12:
        	
        	initP2PMultiSegBfPlayer(basePlayerType);
			break;
			
		case 20:
			
			initWebAssocSimpleBfPlayer(basePlayerType);
			break;
		
		case 21:
			LogHelper.d(TAG, "_createBfPlayer 1 type = " + basePlayerType);
			initLocalSimpleBfPlayer(basePlayerType);
			break;
			
		case 22:
			
			initLocalAssocSimpleBfPlayer(basePlayerType);
            break;
        
		// Like kind 12, this kind initialises the P2P module before building the player.
		case 23:
			LogHelper.d(TAG, "_createBfPlayer p2p init");
			P2P.getInstance(context).init(context, LibraryUtils.getP2PPlayInitPath(context));
			this.bfPlayer = new P2PSimpleBfPlayer(context,this.surfaceFlipper,basePlayerType);
			break;

		case 30:
			
			initRemoteSTPBFPlayer(basePlayerType);
			break;
			
		case 31:
			
			initCloudVideoPlayer(basePlayerType);
			break;
        default:
        	
        	this.bfPlayerType = 0;
        	LogHelper.e(TAG, "unkown bfPlayerType:" + bfPlayerType);
        	return retValue;
		}
		LogHelper.d(TAG, "createBfPlayer type = " + bfPlayerType + ",player = " + this.bfPlayer + ", factory = " + this);
		retValue = this.bfPlayer;
		return retValue;
	}
	
	/**
	 * Returns null if creation fails; otherwise both listeners are copied from the previous player
	 * so the caller keeps receiving events on the new one.
	 */
	private ICyvetoPlayer _switchBfPlayer(ICyvetoPlayer bfPlayer, Object playObject, int bfType, int baseType)
	{
		ICyvetoPlayer retValue = null;		
		// 创建新的播放器，并沿用原播放器的监听
		retValue = _createBfPlayer(bfType, baseType);
		if (retValue == null) {
			return retValue;
		}
		retValue.setCyvetoPlayerListener(bfPlayer.getCyvetoPlayerListener());
		retValue.setCyvetoPlayerAdListener(bfPlayer.getCyvetoPlayerAdListener());
		return retValue;
	}
	
	/**
	 * Each init helper builds one concrete player with the shared context and surface and stores
	 * it in bfPlayer, which _createBfPlayer then returns.
	 */
	private synchronized void initOnlineMergerBfPlayer(int basePlayerType) {
		
		this.bfPlayer = new OnlineMergerBfPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	private synchronized void initDownloadMergerBfPlayer(int basePlayerType) {
		
		this.bfPlayer = new DlMergerBfPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	private synchronized void initOnlineMultiSegBfPlayer(int basePlayerType) {
		this.bfPlayer = new OnlineMultiSegBfPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	private synchronized void initDownloadMultiSegBfPlayer(int basePlayerType) {
		this.bfPlayer = new DlMultiSegBfPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	/**
	 * P2P init runs on every creation of this kind, before the player is constructed.
	 */
	private synchronized void initP2PMultiSegBfPlayer(int basePlayerType) {
        
        P2P.getInstance(context).init(context, LibraryUtils.getP2PPlayInitPath(context));
        this.bfPlayer = new P2PMultiSegBfPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	private synchronized void initWebAssocSimpleBfPlayer(int basePlayerType) {
		this.bfPlayer = new WebAssocSimpleBfPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	private synchronized void initLocalSimpleBfPlayer(int basePlayerType) {
		this.bfPlayer = new LocalSimpleBfPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	private synchronized void initLocalAssocSimpleBfPlayer(int basePlayerType) {
		this.bfPlayer = new LocalAssocSimpleBfPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	private synchronized void initRemoteSTPBFPlayer(int basePlayerType){
		this.bfPlayer = new RemoteSTPBfPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	private synchronized void initCloudVideoPlayer(int basePlayerType) {
		
		this.bfPlayer = new CyvetoCloudPlayer(context, surfaceFlipper, basePlayerType);
	}
	
	/**
	 * Guards on the static singleton rather than this instance, so calling it on a factory after
	 * the singleton was cleared does nothing. Otherwise it resets the surface display, releases
	 * the player, uninitialises P2P and clears the singleton, so the next getInstance builds a
	 * fresh factory.
	 */
	public synchronized void destory()
	{
		if (factory != null) {
			LogHelper.d(TAG, "factory destroy " + factory);
			if (this.surfaceFlipper != null) {
				this.surfaceFlipper.resetDisplayChild();
			}
			if (this.bfPlayer != null) {
				this.bfPlayer.release();
				this.bfPlayer = null;
			}
			P2P.getInstance(context).uninit();
			factory = null;
		}
	}
	
	public void resetLastPlayAdWebItem() {
		// Clears a static field shared through the ComplexBfPlayer class rather than any single
		// player.
		ComplexBfPlayer.lastPlayAdWebItem = null;
	}
	
	/**
	 * Any parse failure, including a null argument or an out-of-range number, returns 0, which
	 * _isValidWebItem treats as invalid.
	 */
	public long stringToLong(String strparam) {
		try {
			return Long.parseLong(strparam);
		} catch (Exception nfe) {

			return 0;

		}
	}
}
