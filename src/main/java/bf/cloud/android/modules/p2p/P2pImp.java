/*
 * Wraps the shared MediaCenter to play one video task through a local stream service on port 8080.
 * Callers get the single instance, set a listener and call init. They then call setIsLive if
 * needed and startVodTask. When MediaCenter reports state 1 for the handle, the inner handler
 * reads the stream list and starts serving the first stream. States 2 and 4 go to the listener.
 * stopVodTask and uninit release the handle and then the center. mCenter and mHandle are the state
 * shared by all of these steps.
 */
package bf.cloud.android.modules.p2p;

import android.util.Log;

import java.util.ArrayList;

public class P2pImp {
    private static P2pImp instance = null;
    private MediaCenter mCenter = null;
    private ArrayList<MediaCenter.StreamInfo> mStreamInfoList = new ArrayList<MediaCenter.StreamInfo>();
    private String mDataPath;
    private int mHandle = 0;
    private int mPort = 8080;
    private boolean isLive = false;
    public callback mStateCallback = null;
    private StateCallBackHandler mCallBackHandler = null;

    public P2pImp(String path, int netStatus) {
        mDataPath = path;
    }

    /**
     * Only the first call builds the instance, so any later path or netStatus argument is ignored.
     */
    public static P2pImp getInstance(String path, int netStatus) {
        if (instance == null) {
            instance = new P2pImp(path, netStatus);
        }
        return instance;
    }

    private final static int FAIL_RET = -1;
    
    /**
     * 初始化
     */
    public int init() {
    	// The center is fetched and the handler registered only while mCenter is null, which is
    	// the first call or the first call after uninit.
    	if (mCenter == null) {
            mCenter = MediaCenter.getInstance();
            mCallBackHandler = new StateCallBackHandler();
            mCenter.setCallback(mCallBackHandler);
        }
        if (mCenter != null) {
            // Runs on every init call, not only the first, and the result is 0 whatever happens
            // here.
            mCenter.InitMediaCenter(mDataPath, 2);
        }
       	return 0;
    }

    /**
     * 回收资源
     */
    public void uninit() {
        if (mCenter != null) {
            mCenter.MediaCenterCleanup();
            // Nulling the field makes later task calls return FAIL_RET and makes the next init
            // fetch the center again.
            mCenter = null;
        }
    }

    //设置直播
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * 点播.
     */
    public int startVodTask(String urr, String mediaCode) {
        int ret = FAIL_RET;
        
        if (mCenter != null) {
            // A zero handle means creation failed. The handle is stored so stopVodTask and
            // getDownloadSpeed can reuse it.
            mHandle = mCenter.CreateMediaHandle(urr, mediaCode);
            Log.d("login","crateMediaHandle = "+ mHandle);
            
            if (mHandle != 0) {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * 停止视频服务
     */
    public int stopVodTask() {
        int ret = FAIL_RET;
       
        // After a stop, mHandle is 0, so a second stop returns FAIL_RET instead of destroying the
        // handle twice.
        if (mCenter != null && mHandle != 0) {
            // The stream service is stopped before its handle is destroyed.
            mCenter.StopStreamService(mHandle);
            mCenter.DestroyMediaHandle(mHandle);
            mHandle = 0;
            ret = 0;
        }
        return ret;
    }

    /**
     * 获取错误码，返回0表示正常
     */
    public int getErrorCode() {
        // Only checks that init has run. No error from MediaCenter is read here.
        if (mCenter == null) {
            return FAIL_RET;
        }
        return 0;
    }

    /**
     * 获取视频服务用的端口
     */
    public int getStreamPort() {
        return mPort;
    }

    /**
     *获取下载速度
     */
    public int getDownloadSpeed() {
        if (mCenter == null) {
            return 0;
        }
        // Passes the current handle, which is 0 when no task is running.
        return mCenter.GetDownloadSpeed(mHandle);
    }

    class StateCallBackHandler implements MediaCenter.HandleStateCallback {
        protected static final String LOG_TAG = "BFStream_StateCallBack";

        @Override
        public void OnStateChanged(int handle, int state, int error) {
            Log.d("login","---onStateChanged state = "+state);
            switch (state) {
                case 1://可运行时
                    MediaCenter.MediaInfo mMediaInfo = mCenter.GetMediaInfo(handle);
                    Log.d("login","---onStateChanged MEDIA_HANDLE_RUNNABLE mMediaInfo = "+mMediaInfo);
                    // The stream list is rebuilt only when the media has at least one stream, so
                    // sinfo[0] below exists when the count is at least 1.
                    if (mMediaInfo != null && mMediaInfo.mediaStreamCount > 0) {
                        MediaCenter.StreamInfo[] sinfo = mCenter.GetStreamInfo(handle, mMediaInfo.mediaStreamCount);
                        mStreamInfoList.clear();
                        for (int i = 0; i < mMediaInfo.mediaStreamCount; i++) {
                            mStreamInfoList.add(i, sinfo[i]);
                        }
                        Log.d("login","---mMediaInfo.mediaName = "+mMediaInfo.mediaName+"  mMediaInfo.mediaStreamCount = "+mMediaInfo.mediaStreamCount);
                        Log.d("login","---streamInfoList[0].streamId = "+sinfo[0].streamId+"  mMediaInfo.mediaStreamCount = "+sinfo[0].streamName+"  streamInfoList[0].gcid = "+sinfo[0].gcid+"  mport = "+mPort);
                        
                        // Always serves the first stream, in mode 1 when live and mode 2
                        // otherwise, on mPort.
                        mCenter.StartStreamService(handle, sinfo[0].streamId, isLive ? 1 : 2, mPort);
                    }
                    break;
                // States 2 and 4 are passed unchanged to the listener, and every other state
                // besides 1 is ignored.
                case 2:
                	mStateCallback.stateCallback(2);
                    break;
                case 4:
                	mStateCallback.stateCallback(4);
                    break;
                default:
                    break;
            }
        }
    }

    public interface callback {
        public void stateCallback(int status);
    }

    /**
     * 监听状态变化
     */
    public void setCallback(callback callback) {
        this.mStateCallback = callback;
    }
}
