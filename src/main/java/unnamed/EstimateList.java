package unnamed;

/** Initial bitrate estimates per country group. */
public final class EstimateList {
}
