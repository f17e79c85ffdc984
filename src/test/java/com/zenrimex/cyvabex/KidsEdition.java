package com.zenrimex.cyvabex;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test class as the kids edition: the app's manifest and resources under the package
 * com.cyvabex.kids.android (written by build/aapt-res.sh beside the app's own), so the app's start
 * (utils/ChannelHelper.init: "kids" in the package name) takes the kids edition's paths.
 */
public class KidsEdition extends RobolectricTestRunner {

    public KidsEdition(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        try (InputStream in = KidsEdition.class.getResourceAsStream("/com/android/tools/test_config_kids.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no kids edition's test_config (build/aapt-res.sh)", e);
        }
    }
}
