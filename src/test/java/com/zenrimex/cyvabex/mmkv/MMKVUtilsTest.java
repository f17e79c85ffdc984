package com.zenrimex.cyvabex.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;
import com.zenrimex.cyvabex.initializer.AppInitializer;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's key-value settings (MMKVUtils over the MMKV stand-in) outlive the process: the logged-in
 * account written before a restart is read back from the store's file after it, and logging out
 * clears it for the next start too.
 */
@RunWith(RobolectricTestRunner.class)
public class MMKVUtilsTest {

    /** A new process: the stores held in memory are gone, only their files remain. */
    private static void restart() throws Exception {
        Field instances = MMKV.class.getDeclaredField("instances");
        instances.setAccessible(true);
        synchronized (instances.get(null)) {
            ((Map<?, ?>) instances.get(null)).clear();
        }
    }

    @Before
    public void start() {
        // As the app's start-up initializer does first.
        MMKVUtils.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loggedUserKeptAcrossRestart() throws Exception {
                MMKVUtils.setLoggedUser("alice@example.org", "u-1001");
        MMKVUtils.setInt("soft_input_height", 640);
        restart();
        assertEquals("alice@example.org", MMKVUtils.getLoggedUser());
        assertEquals("u-1001", MMKVUtils.getLoginUid());
        assertEquals(640, MMKVUtils.getInt("soft_input_height"));

        MMKVUtils.setLoggedUser("", null);
        restart();
        assertEquals("", MMKVUtils.getLoggedUser());
        assertEquals("", MMKVUtils.getLoginUid());
    }

    @Test
    public void startMigratesStoredVersion() throws Exception {
        MMKVUtils.setInt("key_version", 20);
        MMKVUtils.setBoolean("version_advanced_close_ads", true);
        MMKVUtils.setBoolean("key_block_strangers_tip_showed", true);
        restart();
        new AppInitializer().create(RuntimeEnvironment.getApplication());
        assertEquals(23, MMKVUtils.getInt("key_version"));
        assertFalse(MMKVUtils.getBoolean("version_advanced_close_ads"));
        assertTrue(MMKVUtils.isBlockStrangersTipShowed());
    }
}
