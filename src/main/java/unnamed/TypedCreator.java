/*
 * Rebuilds Android parcelable objects from a Parcel, with one creator class serving 29 numbered
 * kinds plus a fallback. The kind fixed at construction picks both the branch that
 * createFromParcel runs and the element type that newArray allocates. Every branch takes an end
 * position from ParcelReader.readObjectHeader, reads tagged fields into locals until dataPosition
 * reaches it, hands unknown ids to ParcelReader.skipField, checks the end with ensureAtEnd, and
 * only then builds the object. Several types built here refer to others: the MediaLoadRequest
 * branch takes a MediaInfo, and the MediaInfo branch takes MediaMetadata and lists of ad breaks,
 * each read through that type's CREATOR. The only state is the final kind field, so one instance
 * can serve any number of reads.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable creator shared by several parcelable types; {@code kind} selects the type that is read.
 */
public final class TypedCreator implements Parcelable.Creator {
	
	/** Selects the parcelable type this creator builds. */
	public final int kind;

	/**
	 * Instantiates a new typed creator.
	 *
	 * @param kind the kind
	 */
	public TypedCreator(int kind) {
		// Any int is accepted. Values 0 to 28 select a named type in both createFromParcel and
		// newArray, and every other value, negative ones included, falls to the default branches
		// that build Generic.
		this.kind = kind;
	}

	/**
	 * Each branch reads one object laid out as a header followed by tagged fields. The value from
	 * readObjectHeader serves as the end position, and fields are read until dataPosition reaches it.
	 * Fields may come in any order. An id that appears twice keeps its last value. An absent id
	 * leaves the local default set before the loop, so that default is what the object gets when
	 * the writer left the field out. Where a switch has no case 1, an id 1 is skipped like any
	 * unknown id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Each case body sits in its own braces, so locals such as tmpVersionCode, objectEnd and
		// fieldHeader can reuse a name in another case without clashing. Kinds outside 0 to 28
		// reach the default branch.
		switch (kind) {
			case 0: {
				// The header must be read before any field, because its return value is the bound
				// for the loop below. If that bound is not past the current position, the loop
				// never runs and the object is built entirely from the defaults.
				int objectEnd = ParcelReader.readObjectHeader(parcel);
				int tmpFileStatus = 0;
				long tmpLastModified = 0L;
				String tmpFileName = null;
				int tmpFlags = 0;
				boolean tmpIsValid = false;
				// Each pass consumes one header int plus that field's payload through the chosen
				// reader, so the position only grows. The test is strictly less than, so a field
				// that ends exactly on the bound stops the loop.
				while (parcel.dataPosition() < objectEnd) {
					int fieldHeader = parcel.readInt();
					// The cast to char keeps the low 16 bits of the header as an unsigned id. For
					// example, a header of 0x00040003 selects case 3. The upper 16 bits do not
					// change which case runs, and the full header int is still handed to the
					// reader.
					switch ((char) fieldHeader) {
						case 1:
							tmpFileStatus = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 2:
							tmpFileName = ParcelReader.readString(parcel, fieldHeader);
							break;
						case 3:
							tmpLastModified = ParcelReader.readLong(parcel, fieldHeader);
							break;
						case 4:
							tmpFlags = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 5:
							tmpIsValid = ParcelReader.readBoolean(parcel, fieldHeader);
							break;
						default:
							// Unknown ids are passed over rather than rejected. A parcel that
							// carries extra fields still decodes, and those fields are dropped.
							ParcelReader.skipField(parcel, fieldHeader);
							break;
					}
				}
				// This runs only after the loop has stopped at or past the end position returned
				// by readObjectHeader.
				ParcelReader.ensureAtEnd(parcel, objectEnd);
				// MediaFileInfo receives fields 1 to 5 in id order. A missing name stays null, and
				// missing numbers and the flag stay 0 or false.
				return new MediaFileInfo(tmpFileStatus, tmpFileName, tmpLastModified, tmpFlags, tmpIsValid);
			}
			case 1: {
				int objectEnd1 = ParcelReader.readObjectHeader(parcel);
				// Entry count starts at 1, not 0, so a StatusInfo whose field 4 was omitted
				// reports one entry.
				int tmpEntryCount = 1;
				int tmpEntryState = 0;
				String tmpMessage = null;
				int tmpCode = 0;
				while (parcel.dataPosition() < objectEnd1) {
					int fieldHeader1 = parcel.readInt();
					switch ((char) fieldHeader1) {
						case 1:
							tmpCode = ParcelReader.readInt(parcel, fieldHeader1);
							break;
						case 2:
							tmpMessage = ParcelReader.readString(parcel, fieldHeader1);
							break;
						case 3:
							tmpEntryState = ParcelReader.readInt(parcel, fieldHeader1);
							break;
						case 4:
							tmpEntryCount = ParcelReader.readInt(parcel, fieldHeader1);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader1);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd1);
				// The argument order is not id order: field 1, then fields 3 and 4, then the
				// message from field 2. Keep this order if StatusInfo's constructor changes.
				return new StatusInfo(tmpCode, tmpEntryState, tmpEntryCount, tmpMessage);
			}
			case 2: {
				int objectEnd2 = ParcelReader.readObjectHeader(parcel);
				int tmpVersionCode = 0;
				int tmpWidth = 0;
				Uri tmpUri = null;
				int tmpHeight = 0;
				while (parcel.dataPosition() < objectEnd2) {
					int fieldHeader2 = parcel.readInt();
					switch ((char) fieldHeader2) {
						case 1:
							tmpVersionCode = ParcelReader.readInt(parcel, fieldHeader2);
							break;
						case 2:
							// Uri.CREATOR rebuilds the nested Uri, and the cast narrows the
							// returned Object. An absent field 2 leaves the Uri null.
							tmpUri = (Uri) ParcelReader.readParcelable(parcel, fieldHeader2, Uri.CREATOR);
							break;
						case 3:
							tmpWidth = ParcelReader.readInt(parcel, fieldHeader2);
							break;
						case 4:
							tmpHeight = ParcelReader.readInt(parcel, fieldHeader2);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader2);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd2);
				// ImageSource takes fields 1 to 4 in id order. Width and height default to 0 when
				// omitted.
				return new ImageSource(tmpVersionCode, tmpUri, tmpWidth, tmpHeight);
			}
			case 3: {
				int objectEnd3 = ParcelReader.readObjectHeader(parcel);
				String tmpGroupName = null;
				ArrayList<String> tmpMembers = null;
				while (parcel.dataPosition() < objectEnd3) {
					int fieldHeader3 = parcel.readInt();
					switch ((char) fieldHeader3) {
						case 1:
							// Field 1 carries the list of strings and field 2 the name. When field
							// 1 is absent the list stays null rather than empty.
							tmpMembers = ParcelReader.readStringList(parcel, fieldHeader3);
							break;
						case 2:
							tmpGroupName = ParcelReader.readString(parcel, fieldHeader3);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader3);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd3);
				// The constructor takes the name from field 2 first and the list from field 1
				// second, the reverse of their ids.
				return new Group(tmpGroupName, tmpMembers);
			}
			case 4: {
				int objectEnd4 = ParcelReader.readObjectHeader(parcel);
				int tmpVersionCode = 0;
				AccountSignInRequest tmpRequest = null;
				while (parcel.dataPosition() < objectEnd4) {
					int fieldHeader4 = parcel.readInt();
					switch ((char) fieldHeader4) {
						case 1:
							tmpVersionCode = ParcelReader.readInt(parcel, fieldHeader4);
							break;
						case 2:
							// The nested request is rebuilt through AccountSignInRequest.CREATOR.
							// Without field 2, Wrapper receives null alongside the version code.
							tmpRequest = (AccountSignInRequest) ParcelReader.readParcelable(parcel, fieldHeader4, AccountSignInRequest.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader4);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd4);
				return new Wrapper(tmpVersionCode, tmpRequest);
			}
			case 5: {
				int objectEnd5 = ParcelReader.readObjectHeader(parcel);
				ArrayList<StatusInfo> tmpElements = null;
				while (parcel.dataPosition() < objectEnd5) {
					int fieldHeader5 = parcel.readInt();
					switch ((char) fieldHeader5) {
						case 1:
							// StatusInfo.CREATOR is passed in so the list reader can build each
							// element. If field 1 is missing, ItemListParcelable gets null, not an
							// empty list.
							tmpElements = ParcelReader.readTypedList(parcel, fieldHeader5, StatusInfo.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader5);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd5);
				// Only field 1 is read here. Any other id, including repeats of known ones from
				// other kinds, goes through skipField.
				return new ItemListParcelable(tmpElements);
			}
			case 6: {
				int objectEnd6 = ParcelReader.readObjectHeader(parcel);
				int tmpVersionCode = 0;
				ActionPayload tmpConnectionResult = null;
				Meta tmpResponse = null;
				while (parcel.dataPosition() < objectEnd6) {
					int fieldHeader6 = parcel.readInt();
					switch ((char) fieldHeader6) {
						case 1:
							tmpVersionCode = ParcelReader.readInt(parcel, fieldHeader6);
							break;
						case 2:
							// Field 2 is an ActionPayload, the type that kind 9 in this class
							// builds, read here through ActionPayload.CREATOR. Field 3 is a Meta.
							tmpConnectionResult = (ActionPayload) ParcelReader.readParcelable(parcel, fieldHeader6, ActionPayload.CREATOR);
							break;
						case 3:
							tmpResponse = (Meta) ParcelReader.readParcelable(parcel, fieldHeader6, Meta.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader6);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd6);
				// SignInResponse takes fields 1 to 3 in id order. Either nested object may be null
				// when its field was left out.
				return new SignInResponse(tmpVersionCode, tmpConnectionResult, tmpResponse);
			}
			case 7: {
				int objectEnd7 = ParcelReader.readObjectHeader(parcel);
				int tmpMethodKey = 0;
				int tmpResultStatusCode = 0;
				int tmpConnectionResultStatusCode = 0;
				long tmpStartTimeMillis = 0L;
				long tmpEndTimeMillis = 0L;
				String tmpCallingModuleId = null;
				String tmpCallingEntryPoint = null;
				int tmpServiceId = 0;
				// Latency defaults to -1, so an omitted field 9 reads as -1 rather than 0.
				int tmpLatencyMillis = -1;
				while (parcel.dataPosition() < objectEnd7) {
					int fieldHeader7 = parcel.readInt();
					switch ((char) fieldHeader7) {
						case 1:
							// Fields 1 to 3 are ints, 4 and 5 are longs, 6 and 7 are strings, and
							// 8 and 9 are ints again. Each is read with the reader that matches
							// that type.
							tmpMethodKey = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						case 2:
							tmpResultStatusCode = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						case 3:
							tmpConnectionResultStatusCode = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						case 4:
							tmpStartTimeMillis = ParcelReader.readLong(parcel, fieldHeader7);
							break;
						case 5:
							tmpEndTimeMillis = ParcelReader.readLong(parcel, fieldHeader7);
							break;
						case 6:
							tmpCallingModuleId = ParcelReader.readString(parcel, fieldHeader7);
							break;
						case 7:
							tmpCallingEntryPoint = ParcelReader.readString(parcel, fieldHeader7);
							break;
						case 8:
							tmpServiceId = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						case 9:
							tmpLatencyMillis = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader7);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd7);
				// Record takes all nine fields in id order. Only the latency from field 9 has a
				// non-zero default.
				return new Record(tmpMethodKey, tmpResultStatusCode, tmpConnectionResultStatusCode, tmpStartTimeMillis, tmpEndTimeMillis, tmpCallingModuleId, tmpCallingEntryPoint, tmpServiceId, tmpLatencyMillis);
			}
			case 8: {
				int objectEnd8 = ParcelReader.readObjectHeader(parcel);
				boolean tmpDisableRemoteControlNotification = false;
				boolean tmpMediaSessionEnabled = false;
				String tmpMediaIntentReceiverClassName = null;
				String tmpExpandedControllerActivityClassName = null;
				IBinder tmpImagePicker = null;
				Token tmpNotificationOptions = null;
				while (parcel.dataPosition() < objectEnd8) {
					int fieldHeader8 = parcel.readInt();
					switch ((char) fieldHeader8) {
						case 2:
							tmpMediaIntentReceiverClassName = ParcelReader.readString(parcel, fieldHeader8);
							break;
						case 3:
							tmpExpandedControllerActivityClassName = ParcelReader.readString(parcel, fieldHeader8);
							break;
						case 4:
							// The binder from field 4 is stored as a raw IBinder and passed to
							// Session as it is.
							tmpImagePicker = ParcelReader.readBinder(parcel, fieldHeader8);
							break;
						case 5:
							tmpNotificationOptions = (Token) ParcelReader.readParcelable(parcel, fieldHeader8, Token.CREATOR);
							break;
						case 6:
							tmpDisableRemoteControlNotification = ParcelReader.readBoolean(parcel, fieldHeader8);
							break;
						case 7:
							tmpMediaSessionEnabled = ParcelReader.readBoolean(parcel, fieldHeader8);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader8);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd8);
				// Session takes fields 2 to 7 in id order. This kind has no field 1, so nothing
				// occupies that slot in the constructor.
				return new Session(tmpMediaIntentReceiverClassName, tmpExpandedControllerActivityClassName, tmpImagePicker, tmpNotificationOptions, tmpDisableRemoteControlNotification, tmpMediaSessionEnabled);
			}
			case 9: {
				int objectEnd9 = ParcelReader.readObjectHeader(parcel);
				int tmpVersionCode = 0;
				int tmpStatusCode = 0;
				PendingIntent tmpResolution = null;
				String tmpMessage = null;
				// Boxed, so an omitted field 5 reaches ActionPayload as null rather than 0. Field
				// 4 of kind 20 is read the same way.
				Integer tmpClientMethodKey = null;
				Bundle tmpExtras = null;
				while (parcel.dataPosition() < objectEnd9) {
					int fieldHeader9 = parcel.readInt();
					switch ((char) fieldHeader9) {
						case 1:
							tmpVersionCode = ParcelReader.readInt(parcel, fieldHeader9);
							break;
						case 2:
							tmpStatusCode = ParcelReader.readInt(parcel, fieldHeader9);
							break;
						case 3:
							tmpResolution = (PendingIntent) ParcelReader.readParcelable(parcel, fieldHeader9, PendingIntent.CREATOR);
							break;
						case 4:
							tmpMessage = ParcelReader.readString(parcel, fieldHeader9);
							break;
						case 5:
							// readIntegerObject returns an Integer, which can stand for a field
							// that was written as null, unlike readInt used for the other int
							// fields.
							tmpClientMethodKey = ParcelReader.readIntegerObject(parcel, fieldHeader9);
							break;
						case 6:
							// The Bundle is read whole from field 6, and it stays null when the
							// field is absent.
							tmpExtras = ParcelReader.readBundle(parcel, fieldHeader9);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader9);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd9);
				// ActionPayload takes fields 1 to 6 in id order.
				return new ActionPayload(tmpVersionCode, tmpStatusCode, tmpResolution, tmpMessage, tmpClientMethodKey, tmpExtras);
			}
			case 10: {
				int objectEnd10 = ParcelReader.readObjectHeader(parcel);
				// Eleven of the twelve fields here are strings or longs. Only field 13 nests a
				// parcelable, read through Ext.CREATOR.
				String tmpClipId = null;
				String tmpTitle = null;
				long tmpDurationMs = 0L;
				String tmpContentUrl = null;
				String tmpMimeType = null;
				String tmpClickThroughUrl = null;
				String tmpCustomDataJson = null;
				String tmpClipContentId = null;
				String tmpImageUrl = null;
				long tmpWhenSkippableMs = 0L;
				String tmpHlsSegmentFormat = null;
				Ext tmpVastAdsRequest = null;
				while (parcel.dataPosition() < objectEnd10) {
					int fieldHeader10 = parcel.readInt();
					switch ((char) fieldHeader10) {
						case 2:
							tmpClipId = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 3:
							tmpTitle = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 4:
							// Duration in field 4 and skip offset in field 11 are the only longs
							// in this kind. Both default to 0 when omitted.
							tmpDurationMs = ParcelReader.readLong(parcel, fieldHeader10);
							break;
						case 5:
							tmpContentUrl = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 6:
							tmpMimeType = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 7:
							tmpClickThroughUrl = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 8:
							tmpCustomDataJson = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 9:
							tmpClipContentId = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 10:
							tmpImageUrl = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 11:
							tmpWhenSkippableMs = ParcelReader.readLong(parcel, fieldHeader10);
							break;
						case 12:
							tmpHlsSegmentFormat = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 13:
							// The nested Ext is read whole within this field's extent. Its
							// contents do not touch the outer loop's bound.
							tmpVastAdsRequest = (Ext) ParcelReader.readParcelable(parcel, fieldHeader10, Ext.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader10);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd10);
				// AdBreakClipInfo takes fields 2 to 13 in id order, with the nested Ext from field 13
				// last.
				return new AdBreakClipInfo(tmpClipId, tmpTitle, tmpDurationMs, tmpContentUrl, tmpMimeType, tmpClickThroughUrl, tmpCustomDataJson, tmpClipContentId, tmpImageUrl, tmpWhenSkippableMs, tmpHlsSegmentFormat, tmpVastAdsRequest);
			}
			case 11: {
				int objectEnd11 = ParcelReader.readObjectHeader(parcel);
				// Volume and step interval are doubles defaulting to 0, and the two state ints
				// default to 0 as well.
				double tmpVolume = 0;
				int tmpMuted = 0;
				int tmpActiveInputState = 0;
				ApplicationMetadata tmpApplicationMetadata = null;
				int tmpStandbyState = 0;
				Bounds tmpEqualizerSettings = null;
				double tmpStepInterval = 0;
				while (parcel.dataPosition() < objectEnd11) {
					int fieldHeader11 = parcel.readInt();
					switch ((char) fieldHeader11) {
						case 2:
							tmpVolume = ParcelReader.readDouble(parcel, fieldHeader11);
							break;
						case 3:
							// The boolean is held as 0 or 1 until it is stored back as a boolean
							// in deviceStatus.muted.
							tmpMuted = ParcelReader.readBoolean(parcel, fieldHeader11) ? 1 : 0;
							break;
						case 4:
							tmpActiveInputState = ParcelReader.readInt(parcel, fieldHeader11);
							break;
						case 5:
							// Field 5 nests ApplicationMetadata through its CREATOR, and it stays
							// null when absent.
							tmpApplicationMetadata = (ApplicationMetadata) ParcelReader.readParcelable(parcel, fieldHeader11, ApplicationMetadata.CREATOR);
							break;
						case 6:
							tmpStandbyState = ParcelReader.readInt(parcel, fieldHeader11);
							break;
						case 7:
							// Field 7 is read with Bounds.CREATOR. In this class's kind 15 branch,
							// a Bounds is built from two Vec3 values.
							tmpEqualizerSettings = (Bounds) ParcelReader.readParcelable(parcel, fieldHeader11, Bounds.CREATOR);
							break;
						case 8:
							tmpStepInterval = ParcelReader.readDouble(parcel, fieldHeader11);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader11);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd11);
				// DeviceStatus is filled field by field after reading instead of through a
				// constructor. Fields the parcel omitted receive the defaults set above.
				DeviceStatus deviceStatus = new DeviceStatus();
				deviceStatus.volume = tmpVolume;
				// Converts the 0 or 1 held in tmpMuted back to the boolean read from field 3.
				deviceStatus.muted = tmpMuted != 0;
				deviceStatus.activeInputState = tmpActiveInputState;
				deviceStatus.applicationMetadata = tmpApplicationMetadata;
				deviceStatus.standbyState = tmpStandbyState;
				deviceStatus.equalizerSettings = tmpEqualizerSettings;
				deviceStatus.stepInterval = tmpStepInterval;
				// All seven values are assigned before the object is returned, and the order of
				// the assignments has no effect.
				return deviceStatus;
			}
			case 12: {
				int objectEnd12 = ParcelReader.readObjectHeader(parcel);
				int tmpVersionCode = 0;
				boolean tmpMethodInvocationTelemetryEnabled = false;
				boolean tmpMethodTimingTelemetryEnabled = false;
				int tmpBatchPeriodMillis = 0;
				int tmpMaxMethodInvocationsInBatch = 0;
				while (parcel.dataPosition() < objectEnd12) {
					int fieldHeader12 = parcel.readInt();
					switch ((char) fieldHeader12) {
						case 1:
							tmpVersionCode = ParcelReader.readInt(parcel, fieldHeader12);
							break;
						case 2:
							// Fields 2 and 3 are two independent booleans. Either one can be
							// present without the other.
							tmpMethodInvocationTelemetryEnabled = ParcelReader.readBoolean(parcel, fieldHeader12);
							break;
						case 3:
							tmpMethodTimingTelemetryEnabled = ParcelReader.readBoolean(parcel, fieldHeader12);
							break;
						case 4:
							tmpBatchPeriodMillis = ParcelReader.readInt(parcel, fieldHeader12);
							break;
						case 5:
							tmpMaxMethodInvocationsInBatch = ParcelReader.readInt(parcel, fieldHeader12);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader12);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd12);
				// Profile takes fields 1 to 5 in id order. Batch period and batch size default to
				// 0.
				return new Profile(tmpVersionCode, tmpMethodInvocationTelemetryEnabled, tmpMethodTimingTelemetryEnabled, tmpBatchPeriodMillis, tmpMaxMethodInvocationsInBatch);
			}
			case 13: {
				int objectEnd13 = ParcelReader.readObjectHeader(parcel);
				String tmpCredentials = null;
				String tmpCredentialsType = null;
				while (parcel.dataPosition() < objectEnd13) {
					int fieldHeader13 = parcel.readInt();
					switch ((char) fieldHeader13) {
						case 1:
							tmpCredentials = ParcelReader.readString(parcel, fieldHeader13);
							break;
						case 2:
							tmpCredentialsType = ParcelReader.readString(parcel, fieldHeader13);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader13);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd13);
				// Label takes field 1 then field 2. Kind 19 reads a nested Label through
				// Label.CREATOR for its field 5.
				return new Label(tmpCredentials, tmpCredentialsType);
			}
			case 14: {
				int objectEnd14 = ParcelReader.readObjectHeader(parcel);
				float tmpX = 0.0F;
				float tmpY = 0.0F;
				float tmpZ = 0.0F;
				while (parcel.dataPosition() < objectEnd14) {
					int fieldHeader14 = parcel.readInt();
					switch ((char) fieldHeader14) {
						case 2:
							// requireSize receives 4, the byte size of a float, before the float is
							// read directly from the parcel with no ParcelReader wrapper.
							ParcelReader.requireSize(parcel, fieldHeader14, 4);
							// The float comes straight from the parcel, so the position advances
							// by 4 bytes here.
							tmpX = parcel.readFloat();
							break;
						case 3:
							ParcelReader.requireSize(parcel, fieldHeader14, 4);
							tmpY = parcel.readFloat();
							break;
						case 4:
							ParcelReader.requireSize(parcel, fieldHeader14, 4);
							// Fields 2, 3 and 4 are x, y and z. Any axis the parcel omits stays
							// 0.0F, so a parcel with only fields 2 and 4 yields (x, 0, z).
							tmpZ = parcel.readFloat();
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader14);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd14);
				// Vec3 takes the three axes in id order.
				return new Vec3(tmpX, tmpY, tmpZ);
			}
			case 15: {
				int objectEnd15 = ParcelReader.readObjectHeader(parcel);
				Vec3 tmpMin = null;
				Vec3 tmpMax = null;
				while (parcel.dataPosition() < objectEnd15) {
					int fieldHeader15 = parcel.readInt();
					switch ((char) fieldHeader15) {
						case 2:
							// Both corners use Vec3.CREATOR. Field 2 becomes the first constructor
							// argument and field 3 the second.
							tmpMin = (Vec3) ParcelReader.readParcelable(parcel, fieldHeader15, Vec3.CREATOR);
							break;
						case 3:
							tmpMax = (Vec3) ParcelReader.readParcelable(parcel, fieldHeader15, Vec3.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader15);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd15);
				// A missing corner reaches Bounds as null, not as a zero vector.
				return new Bounds(tmpMin, tmpMax);
			}
			case 16: {
				int objectEnd16 = ParcelReader.readObjectHeader(parcel);
				String tmpData = null;
				while (parcel.dataPosition() < objectEnd16) {
					int fieldHeader16 = parcel.readInt();
					switch ((char) fieldHeader16) {
						case 2:
							// Only field 2 is decoded. Field 1 and every other id are skipped.
							tmpData = ParcelReader.readString(parcel, fieldHeader16);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader16);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd16);
				// Tag wraps the single string, which is null when field 2 is absent.
				return new Tag(tmpData);
			}
			case 17: {
				int objectEnd17 = ParcelReader.readObjectHeader(parcel);
				String tmpFeatureName = null;
				int tmpOldVersion = 0;
				// Version defaults to -1L, so an omitted field 3 reads as -1 and not 0. The int in
				// field 2 defaults to 0.
				long tmpVersion = -1L;
				boolean tmpActive = false;
				while (parcel.dataPosition() < objectEnd17) {
					int fieldHeader17 = parcel.readInt();
					switch ((char) fieldHeader17) {
						case 1:
							tmpFeatureName = ParcelReader.readString(parcel, fieldHeader17);
							break;
						case 2:
							tmpOldVersion = ParcelReader.readInt(parcel, fieldHeader17);
							break;
						case 3:
							tmpVersion = ParcelReader.readLong(parcel, fieldHeader17);
							break;
						case 4:
							tmpActive = ParcelReader.readBoolean(parcel, fieldHeader17);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader17);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd17);
				// Event takes fields 1 to 4 in id order.
				return new Event(tmpFeatureName, tmpOldVersion, tmpVersion, tmpActive);
			}
			case 18: {
				int objectEnd18 = ParcelReader.readObjectHeader(parcel);
				long tmpPlaybackPositionMs = 0L;
				long tmpDurationMs = 0L;
				boolean tmpIsWatched = false;
				boolean tmpIsEmbedded = false;
				boolean tmpExpanded = false;
				String tmpBreakId = null;
				String[] tmpBreakClipIds = null;
				while (parcel.dataPosition() < objectEnd18) {
					int fieldHeader18 = parcel.readInt();
					switch ((char) fieldHeader18) {
						case 2:
							tmpPlaybackPositionMs = ParcelReader.readLong(parcel, fieldHeader18);
							break;
						case 3:
							tmpBreakId = ParcelReader.readString(parcel, fieldHeader18);
							break;
						case 4:
							tmpDurationMs = ParcelReader.readLong(parcel, fieldHeader18);
							break;
						case 5:
							tmpIsWatched = ParcelReader.readBoolean(parcel, fieldHeader18);
							break;
						case 6:
							// readFieldSize returns the byte length of this field's payload. The
							// position just after the size is kept so reading can resume at the
							// end of the payload no matter how much createStringArray consumed.
							int payloadSize = ParcelReader.readFieldSize(parcel, fieldHeader18);
							int payloadStart = parcel.dataPosition();
							// A zero size yields a null array without reading anything more. The
							// position is already past the size, so the loop continues with the
							// next header.
							if (payloadSize == 0) {
								tmpBreakClipIds = null;
								break;
							}
							// createStringArray reads from payloadStart, and how far it advances
							// is not relied on.
							tmpBreakClipIds = parcel.createStringArray();
							// The jump lands just past the payload. For example, with payloadStart
							// 100 and payloadSize 24, reading resumes at 124 even if the array
							// used fewer bytes.
							parcel.setDataPosition(payloadStart + payloadSize);
							break;
						case 7:
							tmpIsEmbedded = ParcelReader.readBoolean(parcel, fieldHeader18);
							break;
						case 8:
							tmpExpanded = ParcelReader.readBoolean(parcel, fieldHeader18);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader18);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd18);
				// AdBreakInfo takes fields 2 to 8 in id order. The string array from field 6 sits
				// fifth, between the watched flag and the embedded flag.
				return new AdBreakInfo(tmpPlaybackPositionMs, tmpBreakId, tmpDurationMs, tmpIsWatched, tmpBreakClipIds, tmpIsEmbedded, tmpExpanded);
			}
			case 19: {
				int objectEnd19 = ParcelReader.readObjectHeader(parcel);
				boolean tmpRelaunchIfRunning = false;
				String tmpLanguage = null;
				boolean tmpAndroidReceiverCompatible = false;
				Label tmpCredentialsData = null;
				while (parcel.dataPosition() < objectEnd19) {
					int fieldHeader19 = parcel.readInt();
					switch ((char) fieldHeader19) {
						case 2:
							tmpRelaunchIfRunning = ParcelReader.readBoolean(parcel, fieldHeader19);
							break;
						case 3:
							tmpLanguage = ParcelReader.readString(parcel, fieldHeader19);
							break;
						case 4:
							tmpAndroidReceiverCompatible = ParcelReader.readBoolean(parcel, fieldHeader19);
							break;
						case 5:
							// The credentials object in field 5 is a Label, built through
							// Label.CREATOR. It stays null when absent.
							tmpCredentialsData = (Label) ParcelReader.readParcelable(parcel, fieldHeader19, Label.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader19);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd19);
				// Config takes fields 2 to 5 in id order.
				return new Config(tmpRelaunchIfRunning, tmpLanguage, tmpAndroidReceiverCompatible, tmpCredentialsData);
			}
			case 20: {
				int objectEnd20 = ParcelReader.readObjectHeader(parcel);
				long tmpErrorRequestId = 0L;
				String tmpErrorType = null;
				String tmpCustomDataJson = null;
				// Boxed, so an absent field 4 stays null instead of becoming 0.
				Integer tmpDetailedErrorCode = null;
				String tmpErrorReason = null;
				while (parcel.dataPosition() < objectEnd20) {
					int fieldHeader20 = parcel.readInt();
					switch ((char) fieldHeader20) {
						case 2:
							tmpErrorType = ParcelReader.readString(parcel, fieldHeader20);
							break;
						case 3:
							tmpErrorRequestId = ParcelReader.readLong(parcel, fieldHeader20);
							break;
						case 4:
							tmpDetailedErrorCode = ParcelReader.readIntegerObject(parcel, fieldHeader20);
							break;
						case 5:
							tmpErrorReason = ParcelReader.readString(parcel, fieldHeader20);
							break;
						case 6:
							tmpCustomDataJson = ParcelReader.readString(parcel, fieldHeader20);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader20);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd20);
				Pattern pattern = Patterns.PATTERN;
				// Malformed JSON is treated as absent
				JSONObject customData;
				// Only field 6 is parsed. Its raw text is not passed on, so MediaError sees the
				// parsed object or null.
				if (tmpCustomDataJson != null) {
					try {
						customData = new JSONObject(tmpCustomDataJson);
					} catch (JSONException e) {
						customData = null;
					}
				} else {
					customData = null;
				}
				// MediaError takes fields 2 to 5 in id order, followed by the object parsed from
				// field 6.
				return new MediaError(tmpErrorType, tmpErrorRequestId, tmpDetailedErrorCode, tmpErrorReason, customData);
			}
			case 21: {
				int objectEnd21 = ParcelReader.readObjectHeader(parcel);
				String tmpContentId = null;
				int tmpStreamType = 0;
				String tmpContentType = null;
				MediaMetadata tmpMetadata = null;
				long tmpStreamDuration = 0L;
				ArrayList<MediaTrack> tmpMediaTracks = null;
				Source tmpTextTrackStyle = null;
				String tmpCustomDataJson = null;
				ArrayList<AdBreakInfo> tmpAdBreaks = null;
				ArrayList<AdBreakClipInfo> tmpAdBreakClips = null;
				String tmpMediaEntity = null;
				Ext tmpVmapAdsRequest = null;
				long tmpStartAbsoluteTime = 0L;
				String tmpContentUrl = null;
				String tmpHlsSegmentFormat = null;
				String tmpHlsVideoSegmentFormat = null;
				String tmpAtvEntity = null;
				while (parcel.dataPosition() < objectEnd21) {
					int fieldHeader21 = parcel.readInt();
					switch ((char) fieldHeader21) {
						case 2:
							tmpContentId = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 3:
							// Stream type is the only int field in this kind and defaults to 0.
							tmpStreamType = ParcelReader.readInt(parcel, fieldHeader21);
							break;
						case 4:
							tmpContentType = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 5:
							tmpMetadata = (MediaMetadata) ParcelReader.readParcelable(parcel, fieldHeader21, MediaMetadata.CREATOR);
							break;
						case 6:
							tmpStreamDuration = ParcelReader.readLong(parcel, fieldHeader21);
							break;
						case 7:
							// MediaTrack.CREATOR builds each track. When field 7 is absent the
							// track list stays null.
							tmpMediaTracks = ParcelReader.readTypedList(parcel, fieldHeader21, MediaTrack.CREATOR);
							break;
						case 8:
							tmpTextTrackStyle = (Source) ParcelReader.readParcelable(parcel, fieldHeader21, Source.CREATOR);
							break;
						case 9:
							// Unlike kinds 20 and 23, field 9 here keeps its raw JSON text, and
							// MediaInfo receives the string unparsed.
							tmpCustomDataJson = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 10:
							// Fields 10 and 11 are lists of the types that kinds 18 and 10 of this
							// class build, each read through that type's CREATOR.
							tmpAdBreaks = ParcelReader.readTypedList(parcel, fieldHeader21, AdBreakInfo.CREATOR);
							break;
						case 11:
							tmpAdBreakClips = ParcelReader.readTypedList(parcel, fieldHeader21, AdBreakClipInfo.CREATOR);
							break;
						case 12:
							tmpMediaEntity = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 13:
							tmpVmapAdsRequest = (Ext) ParcelReader.readParcelable(parcel, fieldHeader21, Ext.CREATOR);
							break;
						case 14:
							tmpStartAbsoluteTime = ParcelReader.readLong(parcel, fieldHeader21);
							break;
						case 15:
							tmpContentUrl = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 16:
							tmpHlsSegmentFormat = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 17:
							tmpHlsVideoSegmentFormat = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 18:
							tmpAtvEntity = ParcelReader.readString(parcel, fieldHeader21);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader21);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd21);
				// MediaInfo takes all seventeen fields, 2 to 18, in id order.
				return new MediaInfo(tmpContentId, tmpStreamType, tmpContentType, tmpMetadata, tmpStreamDuration, tmpMediaTracks, tmpTextTrackStyle, tmpCustomDataJson, tmpAdBreaks, tmpAdBreakClips, tmpMediaEntity, tmpVmapAdsRequest, tmpStartAbsoluteTime, tmpContentUrl, tmpHlsSegmentFormat, tmpHlsVideoSegmentFormat, tmpAtvEntity);
			}
			case 22: {
				int objectEnd22 = ParcelReader.readObjectHeader(parcel);
				long tmpStartTimeMs = 0L;
				long tmpEndTimeMs = 0L;
				boolean tmpIsMovingWindow = false;
				boolean tmpIsLiveDone = false;
				while (parcel.dataPosition() < objectEnd22) {
					int fieldHeader22 = parcel.readInt();
					switch ((char) fieldHeader22) {
						case 2:
							tmpStartTimeMs = ParcelReader.readLong(parcel, fieldHeader22);
							break;
						case 3:
							tmpEndTimeMs = ParcelReader.readLong(parcel, fieldHeader22);
							break;
						case 4:
							// Fields 4 and 5 are independent flags that default to false. The
							// start and end times default to 0.
							tmpIsMovingWindow = ParcelReader.readBoolean(parcel, fieldHeader22);
							break;
						case 5:
							tmpIsLiveDone = ParcelReader.readBoolean(parcel, fieldHeader22);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader22);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd22);
				// Range takes fields 2 to 5 in id order.
				return new Range(tmpStartTimeMs, tmpEndTimeMs, tmpIsMovingWindow, tmpIsLiveDone);
			}
			case 23: {
				int objectEnd23 = ParcelReader.readObjectHeader(parcel);
				double tmpPlaybackRate = 0;
				long tmpCurrentTimeMs = 0L;
				long tmpLoadRequestId = 0L;
				String tmpCustomDataJson = null;
				MediaInfo tmpMediaInfo = null;
				Item tmpQueueData = null;
				// Boxed, so an omitted field 4 reaches MediaLoadRequest as null rather than false.
				Boolean tmpAutoplay = null;
				long[] tmpActiveTrackIds = null;
				String tmpCredentials = null;
				String tmpCredentialsType = null;
				String tmpAtvCredentials = null;
				String tmpAtvCredentialsType = null;
				while (parcel.dataPosition() < objectEnd23) {
					int fieldHeader23 = parcel.readInt();
					switch ((char) fieldHeader23) {
						case 2:
							// The media description is read through MediaInfo.CREATOR, and the
							// queue data in field 3 through Item.CREATOR.
							tmpMediaInfo = (MediaInfo) ParcelReader.readParcelable(parcel, fieldHeader23, MediaInfo.CREATOR);
							break;
						case 3:
							tmpQueueData = (Item) ParcelReader.readParcelable(parcel, fieldHeader23, Item.CREATOR);
							break;
						case 4:
							tmpAutoplay = ParcelReader.readBooleanObject(parcel, fieldHeader23);
							break;
						case 5:
							tmpCurrentTimeMs = ParcelReader.readLong(parcel, fieldHeader23);
							break;
						case 6:
							tmpPlaybackRate = ParcelReader.readDouble(parcel, fieldHeader23);
							break;
						case 7:
							// The track ids come back as a long array. The local stays null when
							// field 7 is absent.
							tmpActiveTrackIds = ParcelReader.readLongArray(parcel, fieldHeader23);
							break;
						case 8:
							tmpCustomDataJson = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 9:
							tmpCredentials = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 10:
							tmpCredentialsType = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 11:
							tmpAtvCredentials = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 12:
							tmpAtvCredentialsType = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 13:
							// Field 13 is read last here, and it is also passed last to the
							// constructor below.
							tmpLoadRequestId = ParcelReader.readLong(parcel, fieldHeader23);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader23);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd23);
				Object defaultStatus = MediaLoadRequest.DEFAULT;
				Pattern pattern = Patterns.PATTERN;
				// Malformed JSON is treated as absent
				JSONObject customData;
				// Field 8 is JSON text. MediaLoadRequest receives the parsed object in place of that
				// string, and malformed or absent text becomes null.
				if (tmpCustomDataJson != null) {
					try {
						customData = new JSONObject(tmpCustomDataJson);
					} catch (JSONException e) {
						customData = null;
					}
				} else {
					customData = null;
				}
				// MediaLoadRequest takes fields 2 to 7, then the object parsed from field 8, then fields 9
				// to 13, in that order.
				return new MediaLoadRequest(tmpMediaInfo, tmpQueueData, tmpAutoplay, tmpCurrentTimeMs, tmpPlaybackRate, tmpActiveTrackIds, customData, tmpCredentials, tmpCredentialsType, tmpAtvCredentials, tmpAtvCredentialsType, tmpLoadRequestId);
			}
			case 24: {
				int objectEnd24 = ParcelReader.readObjectHeader(parcel);
				ArrayList<ImageSource> tmpImages = null;
				Bundle tmpValues = null;
				int tmpMediaType = 0;
				while (parcel.dataPosition() < objectEnd24) {
					int fieldHeader24 = parcel.readInt();
					switch ((char) fieldHeader24) {
						case 2:
							// ImageSource.CREATOR builds each image. Kind 2 of this class builds
							// the same type.
							tmpImages = ParcelReader.readTypedList(parcel, fieldHeader24, ImageSource.CREATOR);
							break;
						case 3:
							tmpValues = ParcelReader.readBundle(parcel, fieldHeader24);
							break;
						case 4:
							tmpMediaType = ParcelReader.readInt(parcel, fieldHeader24);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader24);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd24);
				// MediaMetadata takes fields 2 to 4 in id order. The list and the Bundle stay null when
				// their fields are absent.
				return new MediaMetadata(tmpImages, tmpValues, tmpMediaType);
			}
			case 25: {
				int objectEnd25 = ParcelReader.readObjectHeader(parcel);
				String tmpTitle = null;
				double tmpContainerDuration = 0;
				int tmpContainerType = 0;
				ArrayList<MediaMetadata> tmpSections = null;
				ArrayList<ImageSource> tmpContainerImages = null;
				while (parcel.dataPosition() < objectEnd25) {
					int fieldHeader25 = parcel.readInt();
					switch ((char) fieldHeader25) {
						case 2:
							tmpContainerType = ParcelReader.readInt(parcel, fieldHeader25);
							break;
						case 3:
							tmpTitle = ParcelReader.readString(parcel, fieldHeader25);
							break;
						case 4:
							// Sections are a list of MediaMetadata read through
							// MediaMetadata.CREATOR, and images in field 5 a list of ImageSource.
							tmpSections = ParcelReader.readTypedList(parcel, fieldHeader25, MediaMetadata.CREATOR);
							break;
						case 5:
							tmpContainerImages = ParcelReader.readTypedList(parcel, fieldHeader25, ImageSource.CREATOR);
							break;
						case 6:
							tmpContainerDuration = ParcelReader.readDouble(parcel, fieldHeader25);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader25);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd25);
				// MediaQueueContainerMetadata is filled field by field instead of through a constructor. Fields the
				// parcel omitted keep the defaults set above.
				MediaQueueContainerMetadata containerMetadata = new MediaQueueContainerMetadata();
				containerMetadata.containerType = tmpContainerType;
				containerMetadata.title = tmpTitle;
				containerMetadata.sections = tmpSections;
				containerMetadata.containerImages = tmpContainerImages;
				containerMetadata.containerDuration = tmpContainerDuration;
				// All five values have been copied in. Lists that were not present stay null.
				return containerMetadata;
			}
			case 26: {
				int objectEnd26 = ParcelReader.readObjectHeader(parcel);
				String tmpQueueId = null;
				String tmpQueueEntity = null;
				int tmpQueueType = 0;
				String tmpQueueName = null;
				MediaQueueContainerMetadata tmpContainerMetadata = null;
				int tmpRepeatMode = 0;
				// Field 8's list holds Segment objects, the type that kind 27 of this class
				// builds.
				ArrayList<Segment> tmpItems = null;
				int tmpStartIndex = 0;
				long tmpQueueStartTime = 0L;
				boolean tmpShuffle = false;
				while (parcel.dataPosition() < objectEnd26) {
					int fieldHeader26 = parcel.readInt();
					switch ((char) fieldHeader26) {
						case 2:
							tmpQueueId = ParcelReader.readString(parcel, fieldHeader26);
							break;
						case 3:
							tmpQueueEntity = ParcelReader.readString(parcel, fieldHeader26);
							break;
						case 4:
							// Queue type, repeat mode and start index are ints that default to 0.
							tmpQueueType = ParcelReader.readInt(parcel, fieldHeader26);
							break;
						case 5:
							tmpQueueName = ParcelReader.readString(parcel, fieldHeader26);
							break;
						case 6:
							// Field 6 nests a MediaQueueContainerMetadata, and field 8 a list of Segment, each of
							// which can nest a full MediaInfo.
							tmpContainerMetadata = (MediaQueueContainerMetadata) ParcelReader.readParcelable(parcel, fieldHeader26, MediaQueueContainerMetadata.CREATOR);
							break;
						case 7:
							tmpRepeatMode = ParcelReader.readInt(parcel, fieldHeader26);
							break;
						case 8:
							tmpItems = ParcelReader.readTypedList(parcel, fieldHeader26, Segment.CREATOR);
							break;
						case 9:
							tmpStartIndex = ParcelReader.readInt(parcel, fieldHeader26);
							break;
						case 10:
							tmpQueueStartTime = ParcelReader.readLong(parcel, fieldHeader26);
							break;
						case 11:
							tmpShuffle = ParcelReader.readBoolean(parcel, fieldHeader26);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader26);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd26);
				// Item is built empty and then filled from the locals. Each assignment below maps
				// one field id, 2 to 11, onto one Item field.
				Item item = new Item();
				item.queueId = tmpQueueId;
				item.entity = tmpQueueEntity;
				item.queueType = tmpQueueType;
				item.name = tmpQueueName;
				item.containerMetadata = tmpContainerMetadata;
				item.repeatMode = tmpRepeatMode;
				item.items = tmpItems;
				item.startIndex = tmpStartIndex;
				// The long from field 10 goes into startTime. The shuffle flag from field 11
				// defaults to false.
				item.startTime = tmpQueueStartTime;
				item.shuffle = tmpShuffle;
				return item;
			}
			case 27: {
				int objectEnd27 = ParcelReader.readObjectHeader(parcel);
				MediaInfo tmpMedia = null;
				int tmpItemId = 0;
				// A plain boolean, so an absent field 4 gives false here, unlike the boxed
				// autoplay in kind 23 that stays null.
				boolean tmpAutoplay = false;
				double tmpItemStartTime = 0;
				double tmpPlaybackDuration = 0;
				double tmpPreloadTime = 0;
				long[] tmpActiveTrackIds = null;
				String tmpCustomDataJson = null;
				while (parcel.dataPosition() < objectEnd27) {
					int fieldHeader27 = parcel.readInt();
					switch ((char) fieldHeader27) {
						case 2:
							tmpMedia = (MediaInfo) ParcelReader.readParcelable(parcel, fieldHeader27, MediaInfo.CREATOR);
							break;
						case 3:
							tmpItemId = ParcelReader.readInt(parcel, fieldHeader27);
							break;
						case 4:
							tmpAutoplay = ParcelReader.readBoolean(parcel, fieldHeader27);
							break;
						case 5:
							// Fields 5, 6 and 7 are doubles that default to 0 when omitted.
							tmpItemStartTime = ParcelReader.readDouble(parcel, fieldHeader27);
							break;
						case 6:
							tmpPlaybackDuration = ParcelReader.readDouble(parcel, fieldHeader27);
							break;
						case 7:
							tmpPreloadTime = ParcelReader.readDouble(parcel, fieldHeader27);
							break;
						case 8:
							tmpActiveTrackIds = ParcelReader.readLongArray(parcel, fieldHeader27);
							break;
						case 9:
							tmpCustomDataJson = ParcelReader.readString(parcel, fieldHeader27);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader27);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd27);
				// Segment takes fields 2 to 9 in id order. The custom data stays a raw string, not
				// parsed JSON.
				return new Segment(tmpMedia, tmpItemId, tmpAutoplay, tmpItemStartTime, tmpPlaybackDuration, tmpPreloadTime, tmpActiveTrackIds, tmpCustomDataJson);
			}
			case 28: {
				int objectEnd28 = ParcelReader.readObjectHeader(parcel);
				MediaInfo tmpMediaInfo = null;
				// Twenty-one locals, one for each field id from 2 to 22. Numbers default to 0,
				// flags to false, and objects, lists and arrays to null.
				long tmpMediaSessionId = 0L;
				int tmpCurrentItemId = 0;
				double tmpPlaybackRate = 0;
				int tmpPlayerState = 0;
				int tmpIdleReason = 0;
				long tmpStreamPosition = 0L;
				long tmpSupportedMediaCommands = 0L;
				double tmpStreamVolume = 0;
				boolean tmpStreamMute = false;
				long[] tmpActiveTrackIds = null;
				int tmpLoadingItemId = 0;
				int tmpPreloadedItemId = 0;
				String tmpCustomDataJson = null;
				int tmpRepeatMode = 0;
				ArrayList<Segment> tmpQueueItems = null;
				boolean tmpIsPlayingAd = false;
				Ad tmpAdBreakStatus = null;
				Extras tmpVideoInfo = null;
				Range tmpLiveSeekableRange = null;
				Item tmpQueueData = null;
				while (parcel.dataPosition() < objectEnd28) {
					int fieldHeader28 = parcel.readInt();
					switch ((char) fieldHeader28) {
						case 2:
							tmpMediaInfo = (MediaInfo) ParcelReader.readParcelable(parcel, fieldHeader28, MediaInfo.CREATOR);
							break;
						case 3:
							tmpMediaSessionId = ParcelReader.readLong(parcel, fieldHeader28);
							break;
						case 4:
							tmpCurrentItemId = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 5:
							tmpPlaybackRate = ParcelReader.readDouble(parcel, fieldHeader28);
							break;
						case 6:
							tmpPlayerState = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 7:
							tmpIdleReason = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 8:
							tmpStreamPosition = ParcelReader.readLong(parcel, fieldHeader28);
							break;
						case 9:
							tmpSupportedMediaCommands = ParcelReader.readLong(parcel, fieldHeader28);
							break;
						case 10:
							tmpStreamVolume = ParcelReader.readDouble(parcel, fieldHeader28);
							break;
						case 11:
							tmpStreamMute = ParcelReader.readBoolean(parcel, fieldHeader28);
							break;
						case 12:
							tmpActiveTrackIds = ParcelReader.readLongArray(parcel, fieldHeader28);
							break;
						case 13:
							tmpLoadingItemId = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 14:
							tmpPreloadedItemId = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 15:
							tmpCustomDataJson = ParcelReader.readString(parcel, fieldHeader28);
							break;
						case 16:
							tmpRepeatMode = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 17:
							// Field 17 is a list of Segment read through Segment.CREATOR, and
							// field 22 a single Item read through Item.CREATOR.
							tmpQueueItems = ParcelReader.readTypedList(parcel, fieldHeader28, Segment.CREATOR);
							break;
						case 18:
							tmpIsPlayingAd = ParcelReader.readBoolean(parcel, fieldHeader28);
							break;
						case 19:
							// Fields 19 to 21 nest an Ad, an Extras and a Range, each rebuilt
							// through its own CREATOR.
							tmpAdBreakStatus = (Ad) ParcelReader.readParcelable(parcel, fieldHeader28, Ad.CREATOR);
							break;
						case 20:
							tmpVideoInfo = (Extras) ParcelReader.readParcelable(parcel, fieldHeader28, Extras.CREATOR);
							break;
						case 21:
							tmpLiveSeekableRange = (Range) ParcelReader.readParcelable(parcel, fieldHeader28, Range.CREATOR);
							break;
						case 22:
							tmpQueueData = (Item) ParcelReader.readParcelable(parcel, fieldHeader28, Item.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader28);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd28);
				// Report takes all twenty-one fields, 2 to 22, in id order.
				return new Report(tmpMediaInfo, tmpMediaSessionId, tmpCurrentItemId, tmpPlaybackRate, tmpPlayerState, tmpIdleReason, tmpStreamPosition, tmpSupportedMediaCommands, tmpStreamVolume, tmpStreamMute, tmpActiveTrackIds, tmpLoadingItemId, tmpPreloadedItemId, tmpCustomDataJson, tmpRepeatMode, tmpQueueItems, tmpIsPlayingAd, tmpAdBreakStatus, tmpVideoInfo, tmpLiveSeekableRange, tmpQueueData);
			}
			default: {
				// Reached for every kind outside 0 to 28. The layout is three ints in fields 1 to
				// 3 followed by a boolean in field 4.
				int objectEnd = ParcelReader.readObjectHeader(parcel);
				int tmpField3 = 0;
				int tmpField2 = 0;
				int tmpField1 = 0;
				// The flag starts as true, so a parcel that omits field 4 yields true, unlike the
				// other booleans in this class.
				boolean tmpFlag = true;
				while (parcel.dataPosition() < objectEnd) {
					int fieldHeader = parcel.readInt();
					switch ((char) fieldHeader) {
						case 1:
							tmpField1 = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 2:
							tmpField2 = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 3:
							tmpField3 = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 4:
							tmpFlag = ParcelReader.readBoolean(parcel, fieldHeader);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd);
				// Generic takes field 1, field 2, field 3 and field 4 in that order.
				return new Generic(tmpField1, tmpField2, tmpField3, tmpFlag);
			}
		}
	}

	/**
	 * Returns a typed, empty array whose element type matches the object createFromParcel builds
	 * for the same kind. Every slot starts null, and a negative size throws
	 * NegativeArraySizeException.
	 */
	@Override
	public final Object[] newArray(int size) {
		// The mapping here must stay in step with createFromParcel. A kind that reads one type but
		// allocates another would make array casts fail.
		switch (kind) {
			case 0: {
				return new MediaFileInfo[size];
			}
			case 1: {
				return new StatusInfo[size];
			}
			case 2: {
				return new ImageSource[size];
			}
			case 3: {
				return new Group[size];
			}
			case 4: {
				return new Wrapper[size];
			}
			case 5: {
				return new ItemListParcelable[size];
			}
			case 6: {
				return new SignInResponse[size];
			}
			case 7: {
				return new Record[size];
			}
			case 8: {
				return new Session[size];
			}
			case 9: {
				return new ActionPayload[size];
			}
			case 10: {
				return new AdBreakClipInfo[size];
			}
			case 11: {
				return new DeviceStatus[size];
			}
			case 12: {
				return new Profile[size];
			}
			case 13: {
				return new Label[size];
			}
			case 14: {
				return new Vec3[size];
			}
			case 15: {
				return new Bounds[size];
			}
			case 16: {
				return new Tag[size];
			}
			case 17: {
				return new Event[size];
			}
			case 18: {
				return new AdBreakInfo[size];
			}
			case 19: {
				return new Config[size];
			}
			case 20: {
				return new MediaError[size];
			}
			case 21: {
				return new MediaInfo[size];
			}
			case 22: {
				return new Range[size];
			}
			case 23: {
				return new MediaLoadRequest[size];
			}
			case 24: {
				return new MediaMetadata[size];
			}
			case 25: {
				return new MediaQueueContainerMetadata[size];
			}
			case 26: {
				return new Item[size];
			}
			case 27: {
				return new Segment[size];
			}
			case 28: {
				return new Report[size];
			}
			default: {
				// Every kind outside 0 to 28 allocates Generic, matching the default read branch.
				return new Generic[size];
			}
		}
	}

}
