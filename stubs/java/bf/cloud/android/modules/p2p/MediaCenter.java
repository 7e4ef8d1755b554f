/*
 * Stand-in for the cloud media engine that P2pImp drives (its native library can't be had here).
 * A handle it creates becomes runnable at once with one stream named after the url; its stream
 * service and download speed are those of an engine with nothing to serve.
 */
package bf.cloud.android.modules.p2p;

public class MediaCenter {

    public interface HandleStateCallback {
        void OnStateChanged(int handle, int state, int error);
    }

    public static class MediaInfo {
        public int mediaStreamCount;
        public String mediaName;
    }

    public static class StreamInfo {
        public int streamId;
        public String streamName;
        public String gcid;
    }

    private static MediaCenter instance;
    private HandleStateCallback callback;
    private int nextHandle = 1;
    private final java.util.Map<Integer, String> handles = new java.util.concurrent.ConcurrentHashMap<Integer, String>();

    public static synchronized MediaCenter getInstance() {
        if (instance == null) {
            instance = new MediaCenter();
        }
        return instance;
    }

    public void setCallback(HandleStateCallback callback) {
        this.callback = callback;
    }

    public int InitMediaCenter(String dataPath, int mode) {
        return 0;
    }

    public void MediaCenterCleanup() {
        handles.clear();
    }

    public int CreateMediaHandle(String url, String token) {
        final int handle = nextHandle++;
        handles.put(handle, url);
        final HandleStateCallback report = callback;
        if (report != null) {
            // like the engine, it reports from its own thread once the handle is made
            new Thread(new Runnable() {
                @Override
                public void run() {
                    report.OnStateChanged(handle, 1, 0);
                }
            }).start();
        }
        return handle;
    }

    public void DestroyMediaHandle(int handle) {
        handles.remove(handle);
    }

    public MediaInfo GetMediaInfo(int handle) {
        if (!handles.containsKey(handle)) {
            return null;
        }
        MediaInfo info = new MediaInfo();
        info.mediaStreamCount = 1;
        info.mediaName = handles.get(handle);
        return info;
    }

    public StreamInfo[] GetStreamInfo(int handle, int count) {
        StreamInfo[] streams = new StreamInfo[count];
        for (int i = 0; i < count; i++) {
            streams[i] = new StreamInfo();
            streams[i].streamId = i;
            streams[i].streamName = handles.get(handle);
            streams[i].gcid = "";
        }
        return streams;
    }

    public int StartStreamService(int handle, int streamId, int mode, int port) {
        return 0;
    }

    public int StopStreamService(int handle) {
        return 0;
    }

    public int GetDownloadSpeed(int handle) {
        return 0;
    }
}
