package com.lorririx.smart.play.call;

/**
 * The segment that plays: its id, the count, the position in it and its span in the whole video (ms).
 */
public class SegmentInfo {
    private int segId;
    private int segCount;
    private int segPos;
    private int segStart;
    private int segEnd;
    private com.lorririx.smart.domain.SubItem subItem;

    public int getSegId() {
        return segId;
    }

    public void setSegId(int segId) {
        this.segId = segId;
    }

    public void setSegCount(int segCount) {
        this.segCount = segCount;
    }

    public void setSegPos(int segPos) {
        this.segPos = segPos;
    }

    public void setSegStart(int segStart) {
        this.segStart = segStart;
    }

    public void setSegEnd(int segEnd) {
        this.segEnd = segEnd;
    }

    public void setSubItem(com.lorririx.smart.domain.SubItem subItem) {
        this.subItem = subItem;
    }
}
