/*
 * Holds no state: the constructor accepts four settings and stores none of them.
 */
package app.event;

public final class PreferenceConfig {
    public PreferenceConfig(boolean flag, Float value, boolean otherFlag, ConfigOption option) {
    }
}
