package com.lorririx.smart.play.stormplayer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorririx.smart.common.utils.BshUtils;
import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.common.utils.NetUtils;
import com.lorririx.smart.common.utils.P2pUtils;
import com.lorririx.smart.core.P2P;
import com.lorririx.smart.domain.P2pInfo;
import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.baseplayer.BasePlayer;
import com.lorririx.smart.play.db.BfPlayerDBHelper;
import com.lorririx.smart.play.utils.LibraryUtils;
import com.lorririx.smart.play.view.StormSurface;

public class P2PMultiSegBfPlayer extends MutilSegBfPlayer {
	private P2P p2pManager;
	/**
	 * Path of the running P2P task; null means none, so stopP2PCache calls stopPlay only after a
	 * successful start.
	 */
	private String curCachingP2PPath;
	/**
	 * Fallback segment length in ms; 0 means it is not known yet.
	 */
	private int segTime;
	/**
	 * Set by reStartP2PMedia so that the next onPrepared starts the base player; an error clears
	 * it.
	 */
	private boolean isRestartP2P = false;
	private BfPlayerDBHelper dbHelper;
	public P2PMultiSegBfPlayer(Context context, StormSurface mSurfaceView, int defBasePlayerType) {
		super(context, mSurfaceView, defBasePlayerType);
		dbHelper = BfPlayerDBHelper.getInstance(context);
		p2pManager = P2P.getInstance(context);
		p2pManager.setP2pStateListener(mP2PDownloadStateListener);
		userClickedTime = System.currentTimeMillis();
		TAG = "P2PMultiSegBfPlayer";
	}
	
	private P2P.P2PDownloadStateListener mP2PDownloadStateListener = new P2P.P2PDownloadStateListener() {
		
		@Override
		public void p2pDownloadIdle(int httpStartErrNo) {
		}
		
		@Override
		public void onP2PPrepared(P2P p2pManager, int duration) {
			// A zero duration from the P2P side makes the listener switch from local to online.
			if(duration == 0){
				listener.onP2pLocalToOnline();
			}
		}
		
		@Override
		public void onP2PError(int errCode, P2P p2pManager, int duration) {
		}
		
		@Override
		public void onP2PComplete(P2P p2pManager, int duration) {
		}
	};
	
	private void getP2PSegDuration(Object bfVideoItemBase){
		// The stored length is loaded only for a positive play time; otherwise segTime stays 0
		// until the first prepare.
		if(dbHelper != null && bfVideoItemBase instanceof WebItem){
			segTime = dbHelper.getP2PSegDuration((WebItem)bfVideoItemBase);
			if(segTime > 0){
				LogHelper.d(TAG, "getP2PSegDuration from db =" + segTime);
			}
		}
	}
	
	private void saveP2PSegDuration(){
		if(segTime > 0 && dbHelper != null && getWebItem() != null){
			dbHelper.addP2PSegDuration(getWebItem(), segTime);
		}
	}
	
	@Override
	protected boolean _play(Object bfVideoItemBase, int playTime) {
		// On SDK levels above 21, this returns false without starting anything.
		if (Build.VERSION.SDK_INT > 21) {
			return false;
		}
		// Clears the previous item's segment length and task path before the db lookup.
		init();
		if(playTime > 0){
			getP2PSegDuration(bfVideoItemBase);
		}
		if(listener != null){
			listener.onInfo(this, 2001, null);
		}
		return super._play(bfVideoItemBase, playTime);
	}
	
	private void init(){
		segTime = 0;
		curCachingP2PPath = null;
	}

	
	@Override
	protected int getCurSegPosition() {
		// Positive positions are passed to the P2P manager only during the video, not the ad, and
		// only once the player is prepared.
		int position = super.getCurSegPosition();
		if(position > 0 && !getBasePlayer().isPlayAd() 
				&& getBasePlayer().isPlayerPrepared()){
			p2pManager.setPlayPos(position);
		}
		return position;
	}

	@Override
	public int getCurrentPosition() {
		if(getBasePlayer() == null){
			return 0;
		}
		if(getBasePlayer().isPlayAd()){
			return super.getAdCurrentPosition();
		}else{
			return super.getCurrentPosition();
		}
	}
	
	@Override
	public int getDuration() {
		if(getBasePlayer() == null){
			return 0;
		}
		if(getBasePlayer().isPlayAd()){
			return super.getAdDuration();
		}else{
			return super.getDuration();
		}
	}
	
	@Override
	protected int getSubDuration(SubItem subItem) {
		if(subItem.getSubDuration() != 0){
			return super.getSubDuration(subItem);
		}else{
			//seg length is unknown
			return segTime;
		}
	}
	
	@Override
	protected boolean initSegment(int msec, boolean isFromSeekTo) {
		// With the length unknown, the start time cannot be mapped to a segment, so it is kept
		// whole as the offset and onPrepared corrects it later.
		if(segTime == 0 && !isFromSeekTo){
			setSeekToMsec(msec);
			return true;
		}
		return super.initSegment(msec, isFromSeekTo);
	}
	
	@Override
	public void onPrepared(BasePlayer IBasePlayer) {
		//cal duration
		SubItem curSubItem = getCurSubItem();
		int dur = getBasePlayer().getDuration();
		if(curSubItem.getSubDuration() == 0){
			double segDuration = dur * 0.001;
			curSubItem.setSubDuration(segDuration);
		}
		
		if (segTime == 0) {
			segTime = dur;
			LogHelper.i(TAG, "onPrepared,第一段时长 "+segTime+",播放起点 = "+getPlayTime());
			saveP2PSegDuration();
			if(getPlayTime() > segTime){
				setIsJumpSegSeek(true);
				// setIsJumpSegSeek also enables cross-segment seeks. Example: with segTime 300000
				// and a play time of 450000, segment 1 opens at 150000 when its length is also
				// unknown.
				seekTo(getPlayTime()); //seek to start point
				LogHelper.i(TAG, "播放起点不在第一段中,需要切换分段重新播放");
				return;
			}
		}
		
		// Zeroing the total makes getDuration sum the segment lengths learned so far.
		reCalculateTotalDuration(); //seg total duration
		
		if(listener != null){
			listener.onInfo(this, 2003, null);
		}
		onP2pPrepareStatistic();
		super.onPrepared(IBasePlayer);
		if(isRestartP2P){
			isRestartP2P = false;
			IBasePlayer.start();
		}
	}

	@Override
	protected boolean crackWebItem(WebItem webItem) {
		return BshUtils.crackBfUrl(getContext(), webItem, webItem.getDefination());
	}
	
	@Override
	protected boolean _switchDefinition(int definition) {
		return false;
	}

	@Override
	protected boolean _switchBasePlayer(int basePlayerType) {
		if (basePlayerType == 1) {
			return false;
		}

		int curBasePlayer = getBasePlayer().getBasePlayerType();
		setSeekToMsec(getCurrentPosition());
		LogHelper.d("devA", "_switchBasePlayer 保存播放进度 " + getSeekToMsec());
		BasePlayer basePlayer = getBasePlayerFactory().switchPlayer(getBasePlayer(), basePlayerType);
		
		stopP2PCache();
		if (basePlayer != null) {
			setBasePlayer(basePlayer);
			getBasePlayer().setBasePlayerListener(this);
			onInfoSwitchBasePlayer(curBasePlayer);
			return playSeg();
		}
		return false;
	}

	@Override
	protected boolean playAd() {
		if(!isPlayAd()){
		}	
		return false;
	}

	@Override
	protected boolean playSeg() {
		getBasePlayer().setIsPlayAd(false);
		getBasePlayer().setIsPlayVideo(true);
		startP2PCache(getSubItemPlayPath(getCurSubItem()), getSeekToMsec());
		return getBasePlayer().play("qstp://",  getUserAgent(), getSeekToMsec());
	}
	
	private void startP2PCache(String p2pSegPath,int localSubPlayPos) {
		if(TextUtils.isEmpty(p2pSegPath)){
			return ;
		}
		// if current p2pSegPath is already being cached, just skip
		if(p2pSegPath.equals(curCachingP2PPath)){
			LogHelper.d(TAG, "P2PSegPath is already caching: " + p2pSegPath);
		}else{
			startP2P(p2pSegPath);
		}
	}
	
	@Override
	public void onInfo(int type, Object obj) {
		switch (type) {
		// Starts caching the next segment, which replaces the current task. On the last segment
		// the path is null, so nothing happens.
		case 713:
			String nextPath = getNextSegPlayPath();
			startP2PCache(nextPath, 0);
			break;
		default:
			break;
		}
		super.onInfo(type, obj);
		onInfoStatistic(type);
	}
	
	@Override
	public void onAdCompletion(BasePlayer IBasePlayer) {
		super.onAdCompletion(IBasePlayer);
		doPlaySegVideo();
	}
	
	@Override
	public void onAdDownloadComplete(BasePlayer IBasePlayer) {
		super.onAdDownloadComplete(IBasePlayer);
		startP2PCache(getSubItemPlayPath(getCurSubItem()), getSeekToMsec());
	}
	
	/**
	 * The first start records the time since construction into getqstptm. The available size
	 * passed on is fileSize minus downloadSize. The destination is the current segment's path, or
	 * the library download path if that is null. The last argument is 0 for downloaded items and 1
	 * otherwise. A failed start resets the startup figures and reports 10400; a successful one
	 * records the path.
	 */
	private void startP2P(String path) {
		stopP2PCache();	
		if(getqstptm == 0){
			getqstp = 1;
			getqstptm = System.currentTimeMillis() - userClickedTime;
			LogHelper.i(TAG, "devC 用户点击播放到创建P2P任务之前的成功时长  getqstptm =" + getqstptm);
		}
		try {
			int downloadSize = p2pManager.getDownloadSizeNoTask(path);
			int fileSize = p2pManager.getFileSize(path);

			P2pInfo p2pInfo = P2pUtils.getP2pInfo(getContext(), path, fileSize - downloadSize);
			int status = NetUtils.getNetWorkState(getContext());
			p2pManager.setNetStatus(status);
			String mdestPath = null;
			if(getCurSubItem() != null){
				mdestPath = getCurSubItem().getPath();
			}
			if(mdestPath == null){
			    mdestPath = LibraryUtils.getP2pDownloadPath(getContext());
			}
			qstpUrl = p2pInfo.getQstpUrl();
			boolean startSuccess = p2pManager.startPlay(p2pInfo.getQstpUrl(), mdestPath,
					p2pInfo.getAvailableSize(), (getWebItem().isDownload() ? 0
							: 1));
			
			httpServerEndTime = System.currentTimeMillis();
			if(!startSuccess){
				onError(10400);
				getqstp = 0; //reset
				fstbuf = 0;
				process_fstbuftm = 0;
			}else{
				curCachingP2PPath = path;
			}			
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.e(TAG, "p2pStart error!");
			onError(10400);
		}
	}
	
	@Override
	public void stop() {
		super.stop();
		onP2pStopStatistic();
		stopP2PCache();
		if (!TextUtils.isEmpty(qstpUrl) && listener != null) {
			listener.onPlayerStop();
		}
	}
	
	private void stopP2PCache(){
		if(curCachingP2PPath != null){
			p2pManager.stopPlay();
			curCachingP2PPath = null;
		}
	}
	
	@Override
	public void onError(BasePlayer IBasePlayer, int errcode) {
		super.onError(IBasePlayer, errcode);
		// The first-buffer failure time is recorded only while it is still zero.
		if (process_fstbuftm == 0) {
			process_fstbuftm = System.currentTimeMillis() - httpServerEndTime;
			LogHelper.i(TAG, "devC 创建HTTP Server结束到播放出第一帐画面失败时长  fstbuftm =" + process_fstbuftm);
		}
		
		if(isRestartP2P){
			isRestartP2P = false;
		}
		if (listener != null) {
			listener.onInfo(this, 2002, null);
		}
	}
	
	@Override
	public void pause() {
		super.pause();
		startPauseTime = System.currentTimeMillis();
	}

	@Override
	public void start() {
		super.start();
		if (startPauseTime != 0) {
			pauseTime = pauseTime + System.currentTimeMillis() - startPauseTime;
			LogHelper.i(TAG, "devC 播放过程中暂停的累计时长  pauseTime =" + pauseTime);
			startPauseTime = 0;
		}
	}
	
	@Override
	public boolean reStartP2PMedia() {
		LogHelper.d("devB", "reStartP2PMedia");
		isRestartP2P = true;
		int tmpPosition = getCurrentPosition();
		stop();
		play(getWebItem(), tmpPosition);
		return false;
	}
	
	@Override
	public boolean setSubTitleFilePath(String filePath) {
		if(getBasePlayer() == null){
			LogHelper.e(TAG,"mBasePlayer = null");
		}else{
			getBasePlayer().setSubTitleFilePath(filePath);
		}
		return false;
	}

}
