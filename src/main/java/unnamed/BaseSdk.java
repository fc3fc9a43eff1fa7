package unnamed;

/**
 * Base of the SDK's entry point HzSdkManager.
 */
public abstract class BaseSdk {
}
