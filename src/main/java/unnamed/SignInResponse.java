/*
 * Immutable sign-in response holding a version code, a connection result and an account response,
 * all set once by the constructor.
 */
package unnamed;

/** SafeParcelable model read by TypedCreator kind 6: sign-in response: connection result and account response. */
public final class SignInResponse {
    public final int versionCode;
    public final ActionPayload connectionResult;
    public final Meta response;

    public SignInResponse(int versionCode, ActionPayload connectionResult, Meta response) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.response = response;
    }
}
