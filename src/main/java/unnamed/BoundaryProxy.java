package unnamed;

/** Base of option holders. */
public class BoundaryProxy {
    /** The feature Cast flag reads need. */
    public static final ApiFeature CAST_FLAGS = new ApiFeature("cast_flags");
}
