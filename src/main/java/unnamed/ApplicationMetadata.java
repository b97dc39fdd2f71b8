/*
 * Carries the fields of one application-metadata record, from its id and name to its icon and
 * version. The parcel creator for kind 4 produces instances of it. All fields are final and are
 * set only through the constructor, so a record cannot change after it is read.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcelable;
import java.util.ArrayList;

/** SafeParcelable model read by TypedParcelCreator kind 4: application metadata. */
public final class ApplicationMetadata {
    /**
     * The shared creator picks what it decodes by the number passed in. Here that number is 4,
     * which ties this type to this creator.
     */
    public static final Parcelable.Creator<ApplicationMetadata> CREATOR = new TypedParcelCreator(4);
    public final String applicationId;
    public final String name;
    public final ArrayList<String> namespaces;
    public final String senderAppIdentifier;
    public final Uri senderAppLaunchUrl;
    public final String iconUrl;
    public final String applicationType;
    public final Boolean hasIcon;
    public final Boolean isSessionResumable;
    public final int version;

    public ApplicationMetadata(String applicationId, String name, ArrayList<String> namespaces, String senderAppIdentifier, Uri senderAppLaunchUrl, String iconUrl, String applicationType, Boolean hasIcon, Boolean isSessionResumable, int version) {
        this.applicationId = applicationId;
        this.name = name;
        this.namespaces = namespaces;
        this.senderAppIdentifier = senderAppIdentifier;
        this.senderAppLaunchUrl = senderAppLaunchUrl;
        this.iconUrl = iconUrl;
        this.applicationType = applicationType;
        this.hasIcon = hasIcon;
        this.isSessionResumable = isSessionResumable;
        this.version = version;
    }
}
