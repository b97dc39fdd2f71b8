/*
 * Immutable pair of a version code and an AccountSignInRequest, both set once by the constructor
 * and read directly as public fields.
 */
package unnamed;

/** SafeParcelable model read by TypedCreator kind 4: sign-in request wrapping an AccountSignInRequest. */
public final class Wrapper {
    public final int versionCode;
    public final AccountSignInRequest request;

    public Wrapper(int versionCode, AccountSignInRequest request) {
        this.versionCode = versionCode;
        this.request = request;
    }
}
