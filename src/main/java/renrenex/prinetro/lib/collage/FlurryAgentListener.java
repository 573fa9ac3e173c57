package renrenex.prinetro.lib.collage;

import java.util.Map;

/**
 * Callback that receives a named event with string key-value parameters.
 */
public interface FlurryAgentListener {
    void logEvent(String name, Map<String, String> map);
}
