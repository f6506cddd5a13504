/*
 * Tests ConfigManager, a singleton fed JSON text through update(). Each top-level key names a
 * config, whose allow field and params object the getters read. The instance lives across tests,
 * so tearDown calls reset() to keep one test's configs from reaching the next. The tests also show
 * that init() brings back what update saved and that reset() erases it.
 */
package com.peltelin.driver.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Server configs as the TTS timeout, the location check and the settings rows read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /**
     * The config key is used exactly as the app spells it, since lookups match the key string.
     */
    private static final String AUDIO = "DComponet_Audio_play_timeout_param";

    @After
    public void tearDown() {
        ConfigManager.getInstance().reset();
    }

    @Test
    public void numericParamComesInTheDefaultsTypeAndABadOneGivesTheDefault() {
        ConfigManager.getInstance().update("{\"" + AUDIO + "\":{\"allow\":1,"
                + "\"params\":{\"timeSpeedParam\":0.8,\"count\":\"3\",\"bad\":\"x\"}}}");
        ConfigManager manager = ConfigManager.getInstance();

        assertEquals(0.8f, manager.getParam(AUDIO, "timeSpeedParam", 0.6f), 0.0001f);
        // The string "3" comes back as an Integer because the default 0 is an Integer.
        assertEquals(Integer.valueOf(3), manager.getParam(AUDIO, "count", 0));
        // "x" does not parse as a number, so the default 0.6 comes back.
        assertEquals(0.6f, manager.getParam(AUDIO, "bad", 0.6f), 0.0001f);
        assertEquals(0.6f, manager.getParam(AUDIO, "missing", 0.6f), 0.0001f);
        assertEquals(0.6f, manager.getParam("absent", "timeSpeedParam", 0.6f), 0.0001f);
    }

    @Test
    public void allowDecidesOpenAndDisabledOnlyForPresentConfigs() {
        ConfigManager manager = ConfigManager.getInstance();
        // allow may be true or 1 for open and 0 for closed. url is a plain string value, not an
        // object.
        manager.update("{\"on\":{\"allow\":true},\"off\":{\"allow\":0},"
                + "\"url\":\"https://rules.test/page\"}");

        assertTrue(manager.isToggleOpen("on"));
        assertFalse(manager.isDisabled("on"));
        assertFalse(manager.isToggleOpen("off"));
        assertTrue(manager.isDisabled("off"));
        // An absent config is neither open nor disabled, because isDisabled is true only for a
        // present config whose allow is off.
        assertFalse(manager.isToggleOpen("absent"));
        assertFalse(manager.isDisabled("absent"));
        assertEquals("https://rules.test/page", manager.getString("url"));
        // getString on a config whose value is an object returns an empty string, not its JSON.
        assertEquals("", manager.getString("on"));
    }

    @Test
    public void savedConfigsComeBackAtStartButNotAfterLogout() {
        ConfigManager manager = ConfigManager.getInstance();
        manager.update("{\"driver_check_location_permission_toggle\":{\"allow\":1}}");
        manager.init();
        assertTrue(manager.isToggleOpen("driver_check_location_permission_toggle"));

        // reset() clears the saved copy as well, so the following init() finds nothing.
        manager.reset();
        manager.init();
        assertFalse(manager.contains("driver_check_location_permission_toggle"));
    }

    @Test
    public void brokenServerBodyKeepsThePresentConfigs() {
        ConfigManager manager = ConfigManager.getInstance();
        manager.update("{\"on\":{\"allow\":1}}");
        // Text that is not JSON leaves the earlier configs in place.
        manager.update("<html>");
        assertTrue(manager.isToggleOpen("on"));
    }
}
