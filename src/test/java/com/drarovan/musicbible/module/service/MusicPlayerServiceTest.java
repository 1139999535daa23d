/*
 * Checks under Robolectric that the music player service is declared in the manifest and works
 * when started and bound by an explicit intent. One test resolves the intent through the package
 * manager, then creates the service through a ServiceController, calls onStartCommand and onBind
 * directly, and destroys it.
 */
package com.drarovan.musicbible.module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** J52: the music service (orphan) started and bound by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {

    @Test
    public void startsAndBindsByItsOwnIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerService.class);
        // resolveService returns null when no manifest entry matches the explicit component, so a
        // non-null result proves the declaration.
        assertNotNull("declared in the manifest", RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0));
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class, intent).create();
        assertEquals(Service.START_STICKY, service.get().onStartCommand(intent, 0, 1));
        // onBind must return the service's nested MusicBinder, not just any IBinder.
        assertTrue(service.get().onBind(intent) instanceof MusicPlayerService.MusicBinder);
        // Destroying through the controller runs onDestroy, so the service does not outlive the
        // test.
        service.destroy();
    }
}
