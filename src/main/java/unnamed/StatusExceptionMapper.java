package unnamed;

/** Maps a failed Status to the exception an API call fails with. */
public final class StatusExceptionMapper {
}
