package com.zenrimex.cyvabex;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test class as the family edition: the app's manifest and resources under the package
 * com.cyvabex.family.android (written by build/aapt-res.sh beside the app's own), so the app's start
 * (utils/ChannelHelper.init: "family" in the package name) takes the family edition's paths.
 */
public class FamilyEdition extends RobolectricTestRunner {

    public FamilyEdition(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        try (InputStream in = FamilyEdition.class.getResourceAsStream("/com/android/tools/test_config_family.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no family edition's test_config (build/aapt-res.sh)", e);
        }
    }
}
