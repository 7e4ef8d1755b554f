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

    public int getSegCount() {
        return segCount;
    }

    public void setSegCount(int segCount) {
        this.segCount = segCount;
    }

    public int getSegPos() {
        return segPos;
    }

    public void setSegPos(int segPos) {
        this.segPos = segPos;
    }

    public int getSegStart() {
        return segStart;
    }

    public void setSegStart(int segStart) {
        this.segStart = segStart;
    }

    public int getSegEnd() {
        return segEnd;
    }

    public void setSegEnd(int segEnd) {
        this.segEnd = segEnd;
    }

    public com.lorririx.smart.domain.SubItem getSubItem() {
        return subItem;
    }

    public void setSubItem(com.lorririx.smart.domain.SubItem subItem) {
        this.subItem = subItem;
    }
}
