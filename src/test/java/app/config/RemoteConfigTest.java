package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With no server behind remote config, every getter answers from RemoteConfig.DEFAULTS.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void gettersAnswerTheDefaults() {
        RemoteConfig config = RemoteConfig.getInstance();

        assertTrue(config.getBoolean2("home_page_switch_most_visited"));
        assertFalse(config.getBoolean2("home_page_switch_video_msg"));
        assertEquals("A", config.getString2("ad_home_type"));
        // A key without a default reads as empty / false.
        assertEquals("", config.getString2("upgrade_new_app"));
        assertFalse(config.isForceUpgrade());
        // The fullscreen list is parsed from its JSON default; entries must match the whole URL.
        assertTrue(config.isForceFullscreen("https://play.ludigames.com/game/1"));
        assertFalse(config.isForceFullscreen("https://example.org/"));
    }
}
