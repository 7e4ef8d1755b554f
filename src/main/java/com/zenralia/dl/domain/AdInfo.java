/*
 * Models a video ad response: two interval strings plus a list of ad nodes, each carrying a video
 * clip (MurlNode), a landing link, and lists of impression (PvNode) and click (ClickNode) tracking
 * entries. Validation runs in layers: AdInfo.isValid checks only the intervals, while
 * AdNode.isValid checks its own fields and then each MurlNode, PvNode and ClickNode. The nested
 * classes are inner, non-static classes, so each one is created through an AdInfo instance
 * (adInfo.new AdNode()) and keeps a reference to it, which is serialized along with it. Cloning
 * copies the lists but shares their elements.
 */
package com.zenralia.dl.domain;

import android.text.TextUtils;

import com.zenralia.dl.common.utils.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频广告数据模型
 */
public class AdInfo implements Cloneable, Serializable {

    /**
     * Log tag shared by the isValid checks of AdInfo and its inner classes.
     */
    private static final String TAG = "AdInfo";

    private static final long serialVersionUID = 7931056720119678643L;

    /**
     * Kept as strings; isValid only requires them to be non-empty when ads exist, and nothing here
     * parses them to numbers.
     */
    private String mg; // 门限间隔：广告播放间隔时间（单位秒）

    private String ag; // 定向广告间隔 （单位秒）

    private ArrayList<AdNode> adNodes; // 广告

    public String getMg() {
        return mg;
    }

    public void setMg(String mg) {
        this.mg = mg;
    }

    public String getAg() {
        return ag;
    }

    public void setAg(String ag) {
        this.ag = ag;
    }

    public ArrayList<AdNode> getAdNodes() {
        return adNodes;
    }

    public void setAdNodes(ArrayList<AdNode> adNode) {
        this.adNodes = adNode;
    }

    /**
     * 得到广告数量
     */
    public int getAdCount() {
        // A null list counts as zero ads, so callers need no null check before using the count.
        return adNodes == null ? 0 : adNodes.size();
    }

    /**
     * The copy gets its own ArrayList, so adding or removing nodes does not touch the original,
     * but both lists hold the same AdNode objects. The catch is not reached in practice, because
     * the class implements Cloneable.
     */
    @Override
    public AdInfo clone() {
        AdInfo o = null;
        try {
            o = (AdInfo) super.clone();
            if (adNodes != null) {
                o.adNodes = (ArrayList<AdNode>) adNodes.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AdInfo");
        builder.append(" [mg=");
        builder.append(mg);
        builder.append(", ag=");
        builder.append(ag);
        builder.append(", adNodes=");
        builder.append(adNodes);
        builder.append("]");
        return builder.toString();
    }

    /**
     * 判断广告是否有效
     */
    public boolean isValid() {
        // An empty or null ad list is valid. With at least one ad, both mg and ag must be
        // non-empty, and mg is checked first. Individual AdNode fields are not examined here.
        if (getAdCount() > 0) {
            if (TextUtils.isEmpty(mg)) {
                LogHelper.e(TAG, "mg = " + mg);
                return false;
            } else if (TextUtils.isEmpty(ag)) {
                LogHelper.e(TAG, "ag = " + ag);
                return false;
            }
        }
        return true;
    }

    /**
     * One ad entry. type, packageName and title take no part in isValid. expiredate is compared
     * with System.currentTimeMillis, so it is an epoch time in milliseconds.
     */
    public class AdNode implements Cloneable, Serializable {

        private static final long serialVersionUID = 6098741100877240948L;

        private int adid; // 广告Id

        private int sid; // 广告所展示页面id （0代表首页,1代表其他页面）

        private int aspid; // 广告商Id

        private String type; // 广告类型： view 判断是否播放

        private String packageName; // 广告apk 包名

        private String title; // 广告title

        private long expiredate; // 广告失效时间

        private int rtime; // 点播时广告展示时间

        private int mid; // 定返广告所属频道mid

        private MurlNode murl; // 广告片

        private String ldp; // 广告链接

        private ArrayList<PvNode> pvNodes; // 展示监测

        private ArrayList<ClickNode> clickNodes; // 点击检测

        /**
         * The copy gets its own pvNodes and clickNodes lists, but the PvNode and ClickNode objects
         * and the MurlNode are shared. A setStatistic or calculateTime call on a PvNode, or
         * setCacheFile on murl, therefore shows in both copies.
         */
        @Override
        public AdNode clone() {
            AdNode o = null;
            try {
                o = (AdNode) super.clone();
                if (pvNodes != null) {
                    o.pvNodes = (ArrayList<PvNode>) pvNodes.clone();
                }
                if (clickNodes != null) {
                    o.clickNodes = (ArrayList<ClickNode>) clickNodes.clone();
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }

        public int getRtime() {
            return rtime;
        }

        public void setRtime(int rtime) {
            this.rtime = rtime;
        }

        public int getAdid() {
            return adid;
        }

        public void setAdid(int adid) {
            this.adid = adid;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getAspid() {
            return aspid;
        }

        public void setAspid(int aspid) {
            this.aspid = aspid;
        }

        public long getExpiredate() {
            return expiredate;
        }

        public void setExpiredate(long expiredate) {
            this.expiredate = expiredate;
        }

        public ArrayList<PvNode> getPvNodes() {
            return pvNodes;
        }

        public void setPvNodes(ArrayList<PvNode> pvNodes) {
            this.pvNodes = pvNodes;
        }

        public ArrayList<ClickNode> getClickNodes() {
            return clickNodes;
        }

        public void setClickNodes(ArrayList<ClickNode> clickNodes) {
            this.clickNodes = clickNodes;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public MurlNode getMurl() {
            return murl;
        }

        public void setMurl(MurlNode murl) {
            this.murl = murl;
        }

        public String getLdp() {
            return ldp;
        }

        public void setLdp(String ldp) {
            this.ldp = ldp;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

		@Override
		public String toString() {
			return "AdNode [adid=" + adid + ", sid=" + sid + ", aspid=" + aspid + ", expiredate=" + expiredate
					+ ", rtime=" + rtime + ", mid=" + mid + ", murl=" + murl + ", ldp=" + ldp + ", pvNodes=" + pvNodes
					+ ", clickNode=" + clickNodes + ", type=" + type + ", packageName="	+ packageName + ", title=" + title + "]";
		}

        /**
         * 判断单个广告是否有效
         */
        public boolean isValid() {
            // Checks stop at the first failing field and log only that field. adid and mid must
            // be positive; sid must not be negative, as 0 is the home page. Every branch except
            // the last else ends in return false.
            if (adid <= 0) {
                LogHelper.e(TAG, "adid = " + adid);
            } else if (sid < 0) {
                LogHelper.e(TAG, "sid = " + sid);
            } else if (mid <= 0) {
                LogHelper.e(TAG, "mid = " + mid);
            } else if (murl == null) {
                LogHelper.e(TAG, "murl is null");
            } else if (!murl.isValid()) {
                LogHelper.e(TAG, "murl is not valid: " + murl);
            } else if (TextUtils.isEmpty(ldp)) {
                LogHelper.e(TAG, "ldp is empty");
            } else if (expiredate <= System.currentTimeMillis()) {
                LogHelper.e(TAG, "ad is expired");
            } else {
                // Null tracking lists are accepted. Only non-null lists are scanned, and the first
                // invalid entry in either list fails the whole ad.
                if (pvNodes != null) {
                    for (PvNode pvNode : pvNodes) {
                        if (!pvNode.isValid()) {
                            LogHelper.e(TAG, "pvNode is not valid: " + pvNode);
                            return false;
                        }
                    }
                }
                if (clickNodes != null) {
                    for (ClickNode clickNode : clickNodes) {
                        if (!clickNode.isValid()) {
                            LogHelper.e(TAG, "clickNode is not valid: " + clickNode);
                            return false;
                        }
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Describes the ad video clip. cacheFile is its only mutable field; url, width, height and
     * duration are fixed by the constructor.
     */
    public class MurlNode implements Serializable {

        private static final long serialVersionUID = 8208643414699143393L;

        private String url; // 广告片地址

        private String cacheFile; // 广告预缓存文件

        private int w; // 宽度

        private int h; // 高度

        private int t; // 时间

        public MurlNode(String url, int w, int h, int t) {
            this.url = url;
            this.w = w;
            this.h = h;
            this.t = t;
        }

        public String getPlayPath() {
            // Prefers cacheFile when it is non-empty and otherwise uses the remote url; for
            // example, a cacheFile of "" falls back to url.
            return !TextUtils.isEmpty(cacheFile) ? cacheFile : url;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }

        public int getT() {
            return t;
        }

        public String getCacheFile() {
            return cacheFile;
        }

        public void setCacheFile(String cacheFile) {
            this.cacheFile = cacheFile;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("MurlNode");
            builder.append(" [url=");
            builder.append(url);
            builder.append(", w=");
            builder.append(w);
            builder.append(", h=");
            builder.append(h);
            builder.append(", t=");
            builder.append(t);
            builder.append("]");
            return builder.toString();
        }

        // 地址须为http且扩展名为mp4
        private boolean isUrlValid() {
            if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
                int index = url.lastIndexOf('.');
                if (index >= 0 && url.substring(index + 1).compareToIgnoreCase("mp4") == 0) {
                    return true;
                }
            }
            return false;
        }

        public boolean isValid() {
            // Besides the url check, width, height and duration must all be positive. toString
            // leaves out cacheFile.
            return isUrlValid() && w > 0 && h > 0 && t > 0;
        }

    }

    /**
     * Click tracking entry. s is stored, but nothing in this class orders by it, and validity only
     * needs a non-empty url.
     */
    public class ClickNode implements Serializable {

        private static final long serialVersionUID = 8789491343745315748L;

        private int s; // 展示顺序

        private String url; // 检测地址

        public ClickNode(int s, String url) {
            this.s = s;
            this.url = url;
        }

        public int getS() {
            return s;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("ClickNode");
            builder.append(" [s=");
            builder.append(s);
            builder.append(", url=");
            builder.append(url);
            builder.append("]");
            return builder.toString();
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(url);
        }

    }

    /**
     * Impression tracking entry. isStatistic starts false and changes only through setStatistic;
     * time changes only through calculateTime.
     */
    public class PvNode implements Serializable {

        private static final long serialVersionUID = 3865481186168043042L;

        private int s; // 展示顺序

        private int time; // 时间

        private String url;  // 检测地址

        private boolean isStatistic; // 是否已经统计过

        public PvNode(int s, int time, String url) {
            this.s = s;
            this.time = time;
            this.url = url;
        }

        public int getS() {
            return s;
        }

        public int getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("PvNode");
            builder.append(" [s=");
            builder.append(s);
            builder.append(", time=");
            builder.append(time);
            builder.append(", url=");
            builder.append(url);
            builder.append("]");
            return builder.toString();
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(url);
        }

        public boolean isStatistic() {
            return isStatistic;
        }

        public void setStatistic(boolean isStatistic) {
            this.isStatistic = isStatistic;
        }

        /**
         * 计算展示时间
         *
         * @param rtime            广告展示总时间
         * @param prevAdsDuration  正片前广告总时间
         */
        public void calculateTime(int rtime, int prevAdsDuration) {
            // A time of 0 first takes rtime, and then the duration of the earlier ads is added.
            // For example, time 0 with rtime 15 and prevAdsDuration 30 gives 45, while time 5 with
            // the same inputs gives 35. Each call adds prevAdsDuration again.
            if (time == 0) {
                time = rtime;
            }
            time += prevAdsDuration;
        }

    }

}
