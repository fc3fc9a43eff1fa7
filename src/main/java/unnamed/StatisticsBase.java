package unnamed;

/**
 * Base of the usage statistics (StatisticsManager).
 */
public abstract class StatisticsBase {
}
