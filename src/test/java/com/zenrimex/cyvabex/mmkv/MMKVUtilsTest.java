package com.zenrimex.cyvabex.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.initializer.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's key-value settings (MMKVUtils over the MMKV stand-in) at a start: the start-up
 * initializer migrates the settings a store of an older version holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MMKVUtilsTest {

    @Before
    public void start() {
        // As the app's start-up initializer does first.
        MMKVUtils.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startMigratesStoredVersion() throws Exception {
        MMKVUtils.setInt("key_version", 20);
        MMKVUtils.setBoolean("version_advanced_close_ads", true);
        MMKVUtils.setBoolean("key_block_strangers_tip_showed", true);
        LoggedIn.newProcess();
        new AppInitializer().create(RuntimeEnvironment.getApplication());
        assertEquals(23, MMKVUtils.getInt("key_version"));
        assertFalse(MMKVUtils.getBoolean("version_advanced_close_ads"));
        assertTrue(MMKVUtils.isBlockStrangersTipShowed());
    }
}
