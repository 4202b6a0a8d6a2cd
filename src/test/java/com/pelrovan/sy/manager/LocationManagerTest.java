/*
 * Checks that LocationManager.start, when the system property baidu.location holds a fix as
 * "lat,lng", broadcasts that fix through BroadNotifyUtils as message type 10001. The bundle
 * carries a BDLocation under "location" with the same coordinates and a street address.
 */
package com.pelrovan.sy.manager;

import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.pelrovan.sy.util.BroadNotifyUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    private final List<Bundle> mFixes = new ArrayList<>();
    private final BroadNotifyUtils.MessageReceiver mReceiver = new BroadNotifyUtils.MessageReceiver() {
        @Override
        public void onMessage(int receiverType, Bundle bundle) {
            // Other message types can reach the same receiver, so only 10001 is kept. The test
            // then expects exactly one of those.
            if (receiverType == 10001) {
                mFixes.add(bundle);
            }
        }
    };

    @After
    public void tearDown() {
        // The receiver is this instance's field, so it is removed to stop it collecting messages
        // sent by later tests.
        BroadNotifyUtils.removeReceiver(mReceiver);
        // Clearing the property keeps later tests from starting with this fixed fix.
        System.clearProperty("baidu.location");
    }

    @Test
    public void startSendsTheFixOfTheSettingAsMessage10001() {
        System.setProperty("baidu.location", "23.1318,113.3332");
        BroadNotifyUtils.addReceiver(mReceiver);
        new LocationManager(RuntimeEnvironment.getApplication()).start();
        // The fix is counted only after the main looper is idled, which lets any work start posted
        // there run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mFixes.size());
        BDLocation location = mFixes.get(0).getParcelable("location");
        assertEquals(23.1318, location.getLatitude(), 1e-9);
        assertEquals(113.3332, location.getLongitude(), 1e-9);
        assertEquals("广州市天河区天河路228号", location.getAddrStr());
    }
}
