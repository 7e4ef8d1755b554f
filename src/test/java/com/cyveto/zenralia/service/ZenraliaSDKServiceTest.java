/*
 * Tests the AIDL service that client apps bind to. setUp creates the service and wraps its onBind
 * binder with asInterface, as a client would, and the client stub records each callback in heard
 * as a prefixed string. A client registers with clientResume and leaves with clientPause. tearDown
 * pauses the shared CLIENT before destroying the service, so the heartbeat started by a test stops
 * with it. The tests cover the sensor result with and without a permitted USB tracker, and how
 * firmware upgrades are gated.
 */
package com.cyveto.zenralia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ZenraliaSDKServiceTest {

    /**
     * The client identity sent with resume and pause; the service echoes it back in the sensor
     * result JSON.
     */
    private static final String CLIENT = "{\"PackageName\":\"com.example.client\"}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * CopyOnWriteArrayList because callbacks may append while await and the assertions read it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private ServiceController<ZenraliaSDKService> controller;
    private ZenraliaSDKAIDLService service;

    private final IServiceResponse.Stub client = new IServiceResponse.Stub() {
        public void event(String json) {
            heard.add("event " + json);
        }

        public void sensorSuccess(String json) {
            heard.add("success " + json);
        }

        public void sensorFailed(String json) {
            heard.add("failed " + json);
        }

        public void sensorStopped() {
            heard.add("stopped");
        }

        public void sensorStarted(String json) {
            heard.add("started " + json);
        }
    };

    @Before
    public void setUp() {
        controller = Robolectric.buildService(ZenraliaSDKService.class).create();
        // the binder a client app gets from bindService
        service = ZenraliaSDKAIDLService.Stub.asInterface(controller.get().onBind(new Intent("com.cyveto.zenralia.service.ZenraliaSDKAIDLService")));
    }

    @After
    public void tearDown() throws Exception {
        service.clientPause(CLIENT);
        controller.destroy();
    }

    /**
     * Vendor id 11561 and product id 4097, which the service reports back through getVID and
     * getPID and as "11561:4097" in GlassName.
     */
    private static UsbDevice headset() {
        return tracker("/dev/bus/usb/001/002", 11561, 4097);
    }

    private static UsbDevice tracker(String name, int vid, int pid) {
        return new UsbDevice.Builder(name, vid, pid, 0, 0, 0, "maker", "HMD", "1.0",
                new UsbConfiguration[0], "SN1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "SN1";
                    }
                });
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, and returns quietly on timeout; the caller
     * asserts afterwards.
     */
    private void await(String prefix) throws InterruptedException {
        for (int i = 0; i < 500 && heard.stream().noneMatch(h -> h.startsWith(prefix)); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void withoutAHeadsetTheSensorFails() throws Exception {
        // With no USB device, the failure and a false HMDTracker event are both in heard right
        // after the call returns, in that order.
        service.clientResume(CLIENT, client);
        assertEquals("failed {\"PackageName\":\"com.example.client\"}", heard.get(0));
        assertEquals("event {\"Name\":\"HMDTracker\",\"State\":false}", heard.get(1));
        await("event {\"Name\":\"HeartBeat\"}");
        assertTrue(heard.contains("event {\"Name\":\"HeartBeat\"}"));
    }

    @Test
    public void aPermittedHeadsetStartsTheSensorAndPauseStopsTheHeartbeat() throws Exception {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The second argument, true, grants permission for this device.
        shadowOf(usb).addOrUpdateUsbDevice(headset(), true);
        // another tracker, listed before it, that the user gave no permission
        shadowOf(usb).addOrUpdateUsbDevice(tracker("/dev/bus/usb/001/006", 44113, 4417), false);

        service.clientResume(CLIENT, client);
        // Resume picks the permitted headset over the unpermitted tracker and reports success with
        // its vid:pid as GlassName.
        assertEquals("success {\"GlassName\":\"11561:4097\",\"PackageName\":\"com.example.client\"}", heard.get(0));
        assertEquals("event {\"Name\":\"HMDTracker\",\"State\":true}", heard.get(1));
        assertEquals(11561, service.getVID());
        assertEquals(4097, service.getPID());

        await("event {\"Name\":\"HeartBeat\"}");
        // After pause, 2.5 s pass with no new callback, so the heartbeat seen before has stopped.
        service.clientPause(CLIENT);
        int afterPause = heard.size();
        Thread.sleep(2500);
        assertEquals(afterPause, heard.size());
    }

    @Test
    public void startUpgradeOfAFileReportsUpgrading() throws Exception {
        // Four bytes make a readable file; the test never checks its content.
        File firmware = tmp.newFile("fw.bin");
        Files.write(firmware.toPath(), new byte[] {1, 2, 3, 4});
        assertFalse(service.isUpgrading());
        assertFalse("a file that can't be read is not flashed", service.startUpgrade(new File(tmp.getRoot(), "none.bin").getPath()));
        assertFalse(service.isUpgrading());
        // A readable file starts an upgrade, and isUpgrading stays true while it runs.
        assertTrue(service.startUpgrade(firmware.getPath()));
        assertTrue(service.isUpgrading());
        assertFalse("a second upgrade is refused while one runs", service.startUpgrade(firmware.getPath()));
    }
}
