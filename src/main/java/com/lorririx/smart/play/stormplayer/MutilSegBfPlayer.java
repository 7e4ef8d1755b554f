/*
 * Plays a video made of ordered segments as one continuous timeline on a single base player. A
 * global millisecond position is turned into a segment index plus an offset inside that segment by
 * adding up per-segment durations. Global position and duration are rebuilt the other way, by
 * adding the durations of earlier segments. When a segment completes, the index advances and
 * playback either relies on the next path already handed to the base player at prepare time or
 * stops and reloads. The first onPrepared is passed up as the real prepare; later ones report info
 * 712 and then finish a cross-segment seek or resume playback.
 */
package com.lorririx.smart.play.stormplayer;

import android.content.Context;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.play.baseplayer.BasePlayer;
import com.lorririx.smart.play.view.StormSurface;

public abstract class MutilSegBfPlayer extends ComplexBfPlayer {
	/**
	 * Cached by getCurSubItem, which re-reads the map entry for curSegIndex on every call.
	 */
	private SubItem curSubItem;
	/**
	 * Zero-based key into getSubItemMap for the segment currently loaded in the base player.
	 */
	private int curSegIndex;
	/**
	 * Set from the map size in playOnCrackSuccess; isLastSeg compares the index against it.
	 */
	private int totalSeg;
	/**
	 * Cached total in ms; a value of 0 or less makes getDuration recompute it.
	 */
	private int duration;
	/**
	 * Offset inside the current segment that the base player starts from or seeks to.
	 */
	private int seekToMsec;
	/**
	 * True while a seek needs a different segment loaded; the next onPrepared clears it and
	 * reports seek completion.
	 */
	private boolean isJumpSegSeek;
	private boolean hasReportedPrepare;
	/**
	 * Result of the last next-segment handoff; onCompletion uses it to choose a smooth switch or a
	 * full reload.
	 */
	private boolean setNextPlaySegmentSucceed;
	/**
	 * False from doPlaySegVideo until onPrepared, so seekTo refuses cross-segment seeks while a
	 * segment is loading.
	 */
	private boolean canJumpSegSeek;

	public MutilSegBfPlayer(Context context, StormSurface mSurfaceView, int defBasePlayerType) {
		super(context, mSurfaceView, defBasePlayerType);
	}

	@Override
	protected boolean playInit() {
		 // The fields are reset only when the parent init succeeds, so a failed init leaves the
		 // previous state in place.
		 if(super.playInit()){
			curSubItem = null;
			curSegIndex = 0;
			totalSeg = 0;
			duration = 0;
			seekToMsec = 0;
			isJumpSegSeek = false;
			hasReportedPrepare = false;
			canJumpSegSeek = false;
			setNextPlaySegmentSucceed = false;
			return true;
		}
		return false;
	}

	@Override
	public void onCompletion(BasePlayer IBasePlayer) {
		if(isLastSeg()){
			super.onCompletion(); //play natural end
		}else{
			// The offset is zeroed so that the next segment starts from its beginning.
			curSegIndex++;
			seekToMsec = 0;
			curSubItem = getSubItemMap().get(curSegIndex);
				if(setNextPlaySegmentSucceed){  //平滑切换
					LogHelper.i(TAG, "Smoothly Switch to SegNo. = " + curSegIndex);
					// The base player already holds this segment's path, so only the segment after
					// it is queued here.
					setNextPlaySegmentSucceed = setNextPlaySegment();
				}else{                          //否则就直接读取
					LogHelper.i(TAG, "loading SegNo. = " + curSegIndex);
					doPlaySegVideo();  
				}
		}
	}
	
	private boolean setNextPlaySegment(){
		String nextSubPlayPath = getNextSegPlayPath();
		return getBasePlayer().setNextPlaySegment(nextSubPlayPath);
	}

	/**
	 * Stops the base player and opens curSegIndex at seekToMsec. After the first prepare it also
	 * announces the segment change with info 711. Because canJumpSegSeek is cleared here, seeks
	 * are held back until onPrepared.
	 */
	protected void doPlaySegVideo() {
		canJumpSegSeek = false;
		stopBasePlayer();  
		if(!playSeg()){  //start next seg and seek to seekToMsec
			onError(10313);
		}else{
			if(hasReportedPrepare){
				onInfo(711, curSegIndex);
			}
		}
	}
	
	protected boolean playSeg(){
		return getBasePlayer().play(getSubItemPlayPath(getCurSubItem()), getUserAgent(), getSeekToMsec());
	}
	
	/**
	 * Example with segment durations 10000, 20000 and 15000: for msec 25000, the running sum
	 * reaches 30000 at i=1, so seekToMsec = 25000-30000+20000 = 15000 and the index becomes 1.
	 * msec 10000 maps to the end of segment 0. msec 50000 exceeds the 45000 total and returns
	 * false. With no map or a single entry, the whole msec is used as the offset into segment 0.
	 */
	protected boolean initSegment(int msec, boolean isFromSeekTo) {
		if(isFromSeekTo){
			// Clears any jump flag left over before the target segment is recomputed.
			isJumpSegSeek = false;
		}
		if(null == getSubItemMap() || getSubItemMap().size() == 1){
			curSegIndex = 0;
			seekToMsec = msec;
		}else{
			seekToMsec = 0;
			int tmpDuration = 0;
			boolean success = false;
			for(int i = 0; i< getSubItemMap().size(); i++){
				SubItem item = getSubItemMap().get(i);
				tmpDuration += getSubDuration(item);
				if(msec <= tmpDuration){
					success = true;
					seekToMsec = (msec - tmpDuration) + getSubDuration(item);
					if(curSegIndex != i){
						if(isFromSeekTo){
							isJumpSegSeek = true;
						}
						curSegIndex = i;
					}
					break;
				}
			}
			if(!success){
				LogHelper.e(TAG,"fail to findBelongSeg, msec = " + msec);
				return false;
			}
		}
		return true;
	}

	@Override
	public final void seekTo(int msec) {
		if(getBasePlayer() == null){
			LogHelper.e(TAG,"mBasePlayer = null");
			return;
		}
		int prevSegIndex = curSegIndex;
		int prevSeekToMsec = seekToMsec;
		boolean prevIsJumpSegSeek = isJumpSegSeek;
		if(initSegment(msec, true)){
			if(isJumpSegSeek){
				if(canJumpSegSeek){
					doPlaySegVideo(); 
				}else{
					curSegIndex = prevSegIndex;
					seekToMsec = prevSeekToMsec;
					isJumpSegSeek = prevIsJumpSegSeek;
					LogHelper.e(TAG,"can not seek now");
					return;
				}
			}else{
				getBasePlayer().seekTo(seekToMsec);
			}
			setFakeCurrentPosition(msec);
		}
	}

	@Override
	public void onPrepared(BasePlayer IBasePlayer) {
		canJumpSegSeek = true;
			setNextPlaySegmentSucceed = setNextPlaySegment();
		if(!hasReportedPrepare){
			hasReportedPrepare = true;
			super.onPrepared(IBasePlayer);
		}else{
			onInfo(712, curSegIndex);
			if(isJumpSegSeek){
				isJumpSegSeek = false;
				super.onSeekToComplete(IBasePlayer); 
			}else{
	            start();
			}
		}
	}

	protected int getCurSegPosition(){
		if(getBasePlayer() == null){ 
			return -1;
		}
		return getBasePlayer().getCurrentPosition(); 
	}

	@Override
	public int getCurrentPosition() {
		int ret = 0;
		if (getBasePlayer() != null && getSubItemMap() != null && hasReportedPrepare
				&& getBasePlayer().isReady()) {
			if (getBasePlayer().isPlaying()) {
				int curPosition = getCurSegPosition();
				if (curPosition < 0) {
					ret = getFakeCurrentPosition();
				} else {
					ret = curPosition;
					for (int i = 0; i < curSegIndex; i++) {
						SubItem item = getSubItemMap().get(i);
						int subDuration = getSubDuration(item);
						ret += subDuration;
					}
					setFakeCurrentPosition(ret);
				}

			} else {
				ret = getFakeCurrentPosition();
			}
		} else {
			ret = getFakeCurrentPosition();
		}
		return ret;
	}

	@Override
	protected int getSwitchPosition() {
		if ((getBasePlayer() != null) && (getBasePlayer().isUnSeekableVideo())) {
			// If the source can't seek, restart from the beginning of the current seg (ms)
			int curCurrentPosition = 0;
			for (int i = 0; i < curSegIndex; i++) {
				SubItem item = getSubItemMap().get(i);
				int subDuration = getSubDuration(item);
				curCurrentPosition += subDuration;
			}
			return curCurrentPosition;
		}
		
		return getCurrentPosition();
	}

	@Override
	public int getDuration() {
		int ret = 0;
		if(getBasePlayer() != null && getSubItemMap() != null && hasReportedPrepare && getBasePlayer().isReady()){
			if(duration <= 0){              //Duration(ms)
				duration = 0;
				if(getSubItemMap().size() == 1){ //one file
					duration = getBasePlayer().getDuration();
				}else{
					for(int i = 0; i< getSubItemMap().size(); i++){
						SubItem item = getSubItemMap().get(i);
						int subDuration = getSubDuration(item);
						duration += subDuration;
					}
				}
				setFakeDuration(this.duration); //each open a video, just set one time.
			}
			ret = duration;
		}else{
			ret = getFakeDuration();
		}
		return ret;
	}
	
	/**
	 * The ad variants skip the segment arithmetic and use the parent's plain position and
	 * duration.
	 */
	protected int getAdCurrentPosition(){
		return super.getCurrentPosition();
	}

	protected int getAdDuration(){
		return super.getDuration();
	}

	//crackSuccess
	@Override
	protected void playOnCrackSuccess() {
		if (super.initSubItems()) {
			totalSeg = getSubItemMap().size();
			if (initSegment(getPlayTime(), false)) {
				if(!isPlayAd() || !playAd()){
					onStartLoadRealVideo();
					doPlaySegVideo();
				}
			} else {
				onError(10312);
			}
		}
	}
	
	protected boolean playAd(){
		return false;
	}
	
	/**
	 * Setting the flag to true also allows cross-segment seeks, so a seekTo that follows at once
	 * is not refused.
	 */
	protected final void setIsJumpSegSeek(boolean seg){
		isJumpSegSeek = seg;
		if(isJumpSegSeek){
			canJumpSegSeek = true;
		}
	}
	protected final void reCalculateTotalDuration(){
		duration = 0;
	}
	/**
	 * Because of >=, a totalSeg of 0 counts as the last segment.
	 */
	protected final boolean isLastSeg(){
		return curSegIndex >= totalSeg - 1;
	}
	
	/**
	 * Returns null on the last segment.
	 */
	protected final String getNextSegPlayPath(){
		String ret = null;
		if(!isLastSeg()){
			SubItem nextSubItem = getSubItemMap().get(curSegIndex + 1);
			ret = getSubItemPlayPath(nextSubItem);
		}
		return ret;
	}
	public SubItem getCurSubItem(){
		if(getSubItemMap() != null){
			curSubItem = getSubItemMap().get(curSegIndex);
			return curSubItem;
		}else{
			return null;
		}
	}

	protected int getSeekToMsec() {
		return seekToMsec;
	}

	protected void setSeekToMsec(int seekToMsec) {
		this.seekToMsec = seekToMsec;
	}
	
}
