/*
 * Checks that a DownloadItem survives plain Java serialization and that its rate is worked out in
 * kilobytes, and that AlbumDownloadInfo adds up the rates of its items. The first test writes a
 * task in progress through ObjectOutputStream and reads it back. It expects an equal copy with the
 * same state and sizes, and a "0K/s" rate on the copy's first calculation. The second test feeds
 * two size readings to calculateRatePerSecond, then puts that item and a second item into one
 * album and checks the sum.
 */
package com.zenralia.dl;

import static org.junit.Assert.assertEquals;

import com.zenralia.dl.domain.AlbumDownloadInfo;
import com.zenralia.dl.domain.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadItemTest {

    /**
     * A task halfway through: state 2, with 4096 of 8192 bytes done. These are the values the
     * round trip must keep.
     */
    private static DownloadItem downloading() {
        DownloadItem item = new DownloadItem(3);
        item.setHttpUrl("http://h/a.apk");
        item.setTitle("a");
        item.setDownloadState(2);
        item.setDownloadedSize(4096);
        item.setTotalSize(8192);
        return item;
    }

    @Test
    public void serializedCopiesKeepTheTaskAndItsState() throws Exception {
        DownloadItem item = downloading();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(item);
        DownloadItem copy = (DownloadItem) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(item, copy);
        assertEquals(2, copy.getDownloadState());
        assertEquals(4096, copy.getDownloadedSize());
        assertEquals(8192, copy.getTotalSize());
        copy.setCalculateRateAble(true);
        copy.calculateRatePerSecond();
        assertEquals("a copy's first rate has nothing to compare with", "0K/s", copy.getDownloadRate());
        // This item has the same fields as item except the URL, so the false equals below shows
        // that the URL takes part in equality.
        DownloadItem other = downloading();
        other.setHttpUrl("http://h/b.apk");
        assertEquals(false, item.equals(other));
    }

    /**
     * Each episode belongs to album "7", has rate calculation switched on and starts at 4096
     * bytes. The first calculateRatePerSecond call on it therefore has no earlier reading to
     * compare with.
     */
    private static DownloadItem episode(String seq) {
        DownloadItem item = new DownloadItem(2);
        item.setAid("7");
        item.setSeq(seq);
        item.setCalculateRateAble(true);
        item.setDownloadedSize(4096);
        return item;
    }

    @Test
    public void ratesAreKilobytesPerSecondThatAlbumsAddUp() {
        DownloadItem first = episode("1");
        first.calculateRatePerSecond();
        // The second reading is 102400 bytes more than the first (4096 + 100 * 1024 - 4096). The
        // assertion expects this to show as "100K/s".
        first.setDownloadedSize(4096 + 100 * 1024);
        first.calculateRatePerSecond();
        assertEquals("100K/s", first.getDownloadRate());

        DownloadItem second = episode("2");
        second.setDownloadRate("20K/s");
        AlbumDownloadInfo album = new AlbumDownloadInfo();
        album.setAid("7");
        album.addDownloadItem(first);
        album.addDownloadItem(second);
        // 120.0 is 100 + 20. The album adds the K/s numbers of its items and gives the sum as a
        // decimal with no unit.
        assertEquals("120.0", album.getDownloadRate());

        AlbumDownloadInfo film = new AlbumDownloadInfo();
        film.setAid("7");
        DownloadItem movie = episode("1");
        // With channel type "1" the album is expected to take on its only item's state, and
        // episode never sets a state.
        movie.setChannelType("1");
        film.addDownloadItem(movie);
        assertEquals("a single film shows its item's state", 0, film.getDownloadState());
    }
}
