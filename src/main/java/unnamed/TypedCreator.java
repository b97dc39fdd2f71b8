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
		this.kind = kind;
	}

	/**
	 * Each branch reads one object laid out as a header followed by tagged fields. The value from
	 * readHeader serves as the end position, and fields are read until dataPosition reaches it.
	 * Fields may come in any order. An id that appears twice keeps its last value. An absent id
	 * leaves the local default set before the loop, so that default is what the object gets when
	 * the writer left the field out. Where a switch has no case 1, an id 1 is skipped like any
	 * unknown id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Each case number here must build the same type that newArray allocates for that number.
		// Adding a kind means adding a matching case to both switches.
		switch (kind) {
			case 0: {
				int objectEnd = ParcelReader.readObjectHeader(parcel);
				int tmpIsEstimated = 0;
				long tmpStalledPositionMs = 0L;
				String tmpLabel = null;
				int tmpInitialBufferMs = 0;
				boolean tmpPreviewAvailable = false;
				while (parcel.dataPosition() < objectEnd) {
					// The whole header is passed to every read call, which leaves any bits above
					// the id for ParcelReader to interpret.
					int fieldHeader = parcel.readInt();
					// The cast to char keeps only the low 16 bits of the header, as an unsigned
					// field id. For example, header 0x00040002 gives id 2.
					switch ((char) fieldHeader) {
						case 1:
							tmpIsEstimated = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 2:
							tmpLabel = ParcelReader.readString(parcel, fieldHeader);
							break;
						case 3:
							tmpStalledPositionMs = ParcelReader.readLong(parcel, fieldHeader);
							break;
						case 4:
							tmpInitialBufferMs = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 5:
							tmpPreviewAvailable = ParcelReader.readBoolean(parcel, fieldHeader);
							break;
						default:
							// Unknown ids are skipped rather than rejected, so a writer that adds
							// new fields can still be read here.
							ParcelReader.skipField(parcel, fieldHeader);
							break;
					}
				}
				// This runs only after the loop has stopped at or past the end position returned
				// by readHeader.
				ParcelReader.ensureAtEnd(parcel, objectEnd);
				// Constructor arguments follow field ids 1 to 5 in order.
				return new MediaFileInfo(tmpIsEstimated, tmpLabel, tmpStalledPositionMs, tmpInitialBufferMs, tmpPreviewAvailable);
			}
			case 1: {
				int objectEnd1 = ParcelReader.readObjectHeader(parcel);
				// Defaults to 1, not 0, so an omitted field 4 reaches StatusInfo as 1.
				int tmpSeconds = 1;
				int tmpTate = 0;
				String tmpFld = null;
				int tmpClientID = 0;
				while (parcel.dataPosition() < objectEnd1) {
					int fieldHeader1 = parcel.readInt();
					switch ((char) fieldHeader1) {
						case 1:
							tmpClientID = ParcelReader.readInt(parcel, fieldHeader1);
							break;
						case 2:
							tmpFld = ParcelReader.readString(parcel, fieldHeader1);
							break;
						case 3:
							tmpTate = ParcelReader.readInt(parcel, fieldHeader1);
							break;
						case 4:
							tmpSeconds = ParcelReader.readInt(parcel, fieldHeader1);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader1);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd1);
				// Argument order differs from field order: StatusInfo takes field 1, then field 3,
				// field 4, and field 2 last.
				return new StatusInfo(tmpClientID, tmpTate, tmpSeconds, tmpFld);
			}
			case 2: {
				int objectEnd2 = ParcelReader.readObjectHeader(parcel);
				int tmpEnabled = 0;
				int tmpCid = 0;
				Uri tmpUri = null;
				int tmpIce = 0;
				while (parcel.dataPosition() < objectEnd2) {
					int fieldHeader2 = parcel.readInt();
					switch ((char) fieldHeader2) {
						case 1:
							tmpEnabled = ParcelReader.readInt(parcel, fieldHeader2);
							break;
						case 2:
							// Field 2 is a nested Uri that carries its own encoding, read through
							// Uri.CREATOR.
							tmpUri = (Uri) ParcelReader.readParcelable(parcel, fieldHeader2, Uri.CREATOR);
							break;
						case 3:
							tmpCid = ParcelReader.readInt(parcel, fieldHeader2);
							break;
						case 4:
							tmpIce = ParcelReader.readInt(parcel, fieldHeader2);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader2);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd2);
				return new ImageSource(tmpEnabled, tmpUri, tmpCid, tmpIce);
			}
			case 3: {
				int objectEnd3 = ParcelReader.readObjectHeader(parcel);
				String tmpPin = null;
				ArrayList<String> tmpHole = null;
				while (parcel.dataPosition() < objectEnd3) {
					int fieldHeader3 = parcel.readInt();
					switch ((char) fieldHeader3) {
						case 1:
							tmpHole = ParcelReader.readStringList(parcel, fieldHeader3);
							break;
						case 2:
							tmpPin = ParcelReader.readString(parcel, fieldHeader3);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader3);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd3);
				// Group takes field 2 first and field 1 second.
				return new Group(tmpPin, tmpHole);
			}
			case 4: {
				int objectEnd4 = ParcelReader.readObjectHeader(parcel);
				int tmpWeight = 0;
				AccountSignInRequest tmpElement = null;
				while (parcel.dataPosition() < objectEnd4) {
					int fieldHeader4 = parcel.readInt();
					switch ((char) fieldHeader4) {
						case 1:
							tmpWeight = ParcelReader.readInt(parcel, fieldHeader4);
							break;
						case 2:
							tmpElement = (AccountSignInRequest) ParcelReader.readParcelable(parcel, fieldHeader4, AccountSignInRequest.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader4);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd4);
				return new Wrapper(tmpWeight, tmpElement);
			}
			case 5: {
				int objectEnd5 = ParcelReader.readObjectHeader(parcel);
				ArrayList<StatusInfo> tmpElements = null;
				while (parcel.dataPosition() < objectEnd5) {
					int fieldHeader5 = parcel.readInt();
					switch ((char) fieldHeader5) {
						case 1:
							// When field 1 is absent, the list stays null rather than empty.
							tmpElements = ParcelReader.readTypedList(parcel, fieldHeader5, StatusInfo.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader5);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd5);
				// The list handed over is null whenever field 1 was not written.
				return new ItemListParcelable(tmpElements);
			}
			case 6: {
				int objectEnd6 = ParcelReader.readObjectHeader(parcel);
				int tmpTimestamp = 0;
				ActionPayload tmpAction = null;
				Meta tmpFirst = null;
				while (parcel.dataPosition() < objectEnd6) {
					int fieldHeader6 = parcel.readInt();
					switch ((char) fieldHeader6) {
						case 1:
							tmpTimestamp = ParcelReader.readInt(parcel, fieldHeader6);
							break;
						case 2:
							tmpAction = (ActionPayload) ParcelReader.readParcelable(parcel, fieldHeader6, ActionPayload.CREATOR);
							break;
						case 3:
							tmpFirst = (Meta) ParcelReader.readParcelable(parcel, fieldHeader6, Meta.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader6);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd6);
				return new Result2(tmpTimestamp, tmpAction, tmpFirst);
			}
			case 7: {
				int objectEnd7 = ParcelReader.readObjectHeader(parcel);
				int tmpDownload = 0;
				int tmpSize = 0;
				int tmpIsFinal = 0;
				long tmpToken = 0L;
				long tmpTimeout = 0L;
				String tmpCause = null;
				String tmpSymbol = null;
				int tmpStatus = 0;
				// Capacity defaults to -1, so an omitted field 9 reads as -1 rather than 0.
				int tmpCapacity = -1;
				while (parcel.dataPosition() < objectEnd7) {
					int fieldHeader7 = parcel.readInt();
					switch ((char) fieldHeader7) {
						case 1:
							tmpDownload = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						case 2:
							tmpSize = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						case 3:
							tmpIsFinal = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						case 4:
							tmpToken = ParcelReader.readLong(parcel, fieldHeader7);
							break;
						case 5:
							tmpTimeout = ParcelReader.readLong(parcel, fieldHeader7);
							break;
						case 6:
							tmpCause = ParcelReader.readString(parcel, fieldHeader7);
							break;
						case 7:
							tmpSymbol = ParcelReader.readString(parcel, fieldHeader7);
							break;
						case 8:
							tmpStatus = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						case 9:
							tmpCapacity = ParcelReader.readInt(parcel, fieldHeader7);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader7);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd7);
				// Record takes fields 1 to 9 in id order.
				return new Record(tmpDownload, tmpSize, tmpIsFinal, tmpToken, tmpTimeout, tmpCause, tmpSymbol, tmpStatus, tmpCapacity);
			}
			case 8: {
				int objectEnd8 = ParcelReader.readObjectHeader(parcel);
				boolean tmpValue = false;
				boolean tmpLocalhost = false;
				String tmpEntry = null;
				String tmpCurrency = null;
				IBinder tmpFixed = null;
				Token tmpContract = null;
				while (parcel.dataPosition() < objectEnd8) {
					int fieldHeader8 = parcel.readInt();
					switch ((char) fieldHeader8) {
						case 2:
							tmpEntry = ParcelReader.readString(parcel, fieldHeader8);
							break;
						case 3:
							tmpCurrency = ParcelReader.readString(parcel, fieldHeader8);
							break;
						case 4:
							tmpFixed = ParcelReader.readBinder(parcel, fieldHeader8);
							break;
						case 5:
							tmpContract = (Token) ParcelReader.readParcelable(parcel, fieldHeader8, Token.CREATOR);
							break;
						case 6:
							tmpValue = ParcelReader.readBoolean(parcel, fieldHeader8);
							break;
						case 7:
							tmpLocalhost = ParcelReader.readBoolean(parcel, fieldHeader8);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader8);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd8);
				// Session takes fields 2 to 7 in id order. Field 1 is not read here.
				return new Session(tmpEntry, tmpCurrency, tmpFixed, tmpContract, tmpValue, tmpLocalhost);
			}
			case 9: {
				int objectEnd9 = ParcelReader.readObjectHeader(parcel);
				int tmpTimestamp1 = 0;
				int tmpAction1 = 0;
				PendingIntent tmpAction2 = null;
				String tmpRegion = null;
				Integer tmpEntity = null;
				Bundle tmpMdl = null;
				while (parcel.dataPosition() < objectEnd9) {
					int fieldHeader9 = parcel.readInt();
					switch ((char) fieldHeader9) {
						case 1:
							tmpTimestamp1 = ParcelReader.readInt(parcel, fieldHeader9);
							break;
						case 2:
							tmpAction1 = ParcelReader.readInt(parcel, fieldHeader9);
							break;
						case 3:
							tmpAction2 = (PendingIntent) ParcelReader.readParcelable(parcel, fieldHeader9, PendingIntent.CREATOR);
							break;
						case 4:
							tmpRegion = ParcelReader.readString(parcel, fieldHeader9);
							break;
						case 5:
							// Boxed, so an omitted field 5 reaches ActionPayload as null rather
							// than 0.
							tmpEntity = ParcelReader.readIntegerObject(parcel, fieldHeader9);
							break;
						case 6:
							tmpMdl = ParcelReader.readBundle(parcel, fieldHeader9);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader9);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd9);
				return new ActionPayload(tmpTimestamp1, tmpAction1, tmpAction2, tmpRegion, tmpEntity, tmpMdl);
			}
			case 10: {
				int objectEnd10 = ParcelReader.readObjectHeader(parcel);
				String tmpStart = null;
				String tmpEnd = null;
				long tmpKey = 0L;
				String tmpKey1 = null;
				String tmpType = null;
				String tmpKey2 = null;
				String tmpName = null;
				String tmpValue1 = null;
				String tmpValue2 = null;
				long tmpIndex = 0L;
				String tmpChallenge = null;
				Ext tmpDetails = null;
				while (parcel.dataPosition() < objectEnd10) {
					int fieldHeader10 = parcel.readInt();
					switch ((char) fieldHeader10) {
						case 2:
							tmpStart = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 3:
							tmpEnd = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 4:
							tmpKey = ParcelReader.readLong(parcel, fieldHeader10);
							break;
						case 5:
							tmpKey1 = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 6:
							tmpType = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 7:
							tmpKey2 = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 8:
							tmpName = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 9:
							tmpValue1 = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 10:
							tmpValue2 = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 11:
							tmpIndex = ParcelReader.readLong(parcel, fieldHeader10);
							break;
						case 12:
							tmpChallenge = ParcelReader.readString(parcel, fieldHeader10);
							break;
						case 13:
							tmpDetails = (Ext) ParcelReader.readParcelable(parcel, fieldHeader10, Ext.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader10);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd10);
				// Section takes fields 2 to 13 in id order, with the nested Ext from field 13
				// last.
				return new Section(tmpStart, tmpEnd, tmpKey, tmpKey1, tmpType, tmpKey2, tmpName, tmpValue1, tmpValue2, tmpIndex, tmpChallenge, tmpDetails);
			}
			case 11: {
				int objectEnd11 = ParcelReader.readObjectHeader(parcel);
				double tmpDesc = 0;
				int tmpPortrait = 0;
				int tmpDefaults = 0;
				Metadata tmpId = null;
				int tmpIssued = 0;
				Bounds tmpCurrentVideo = null;
				double tmpOffset = 0;
				while (parcel.dataPosition() < objectEnd11) {
					int fieldHeader11 = parcel.readInt();
					switch ((char) fieldHeader11) {
						case 2:
							tmpDesc = ParcelReader.readDouble(parcel, fieldHeader11);
							break;
						case 3:
							// The boolean is held as 0 or 1 until it is stored back as a boolean
							// in settings.portrait.
							tmpPortrait = ParcelReader.readBoolean(parcel, fieldHeader11) ? 1 : 0;
							break;
						case 4:
							tmpDefaults = ParcelReader.readInt(parcel, fieldHeader11);
							break;
						case 5:
							tmpId = (Metadata) ParcelReader.readParcelable(parcel, fieldHeader11, Metadata.CREATOR);
							break;
						case 6:
							tmpIssued = ParcelReader.readInt(parcel, fieldHeader11);
							break;
						case 7:
							tmpCurrentVideo = (Bounds) ParcelReader.readParcelable(parcel, fieldHeader11, Bounds.CREATOR);
							break;
						case 8:
							tmpOffset = ParcelReader.readDouble(parcel, fieldHeader11);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader11);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd11);
				// Settings2 is filled field by field after reading instead of through a
				// constructor. Fields the parcel omitted receive the defaults set above.
				Settings2 settings = new Settings2();
				settings.desc = tmpDesc;
				// Converts the 0 or 1 held in tmpPortrait back to the boolean read from field 3.
				settings.portrait = tmpPortrait != 0;
				settings.defaults = tmpDefaults;
				settings.id = tmpId;
				settings.issued = tmpIssued;
				settings.currentVideo = tmpCurrentVideo;
				settings.offset = tmpOffset;
				return settings;
			}
			case 12: {
				int objectEnd12 = ParcelReader.readObjectHeader(parcel);
				int tmpVersionCode = 0;
				boolean tmpVisBussStop = false;
				boolean tmpGaussianModel = false;
				int tmpRuntimeGpsId = 0;
				int tmpReceiveTime = 0;
				while (parcel.dataPosition() < objectEnd12) {
					int fieldHeader12 = parcel.readInt();
					switch ((char) fieldHeader12) {
						case 1:
							tmpVersionCode = ParcelReader.readInt(parcel, fieldHeader12);
							break;
						case 2:
							tmpVisBussStop = ParcelReader.readBoolean(parcel, fieldHeader12);
							break;
						case 3:
							tmpGaussianModel = ParcelReader.readBoolean(parcel, fieldHeader12);
							break;
						case 4:
							tmpRuntimeGpsId = ParcelReader.readInt(parcel, fieldHeader12);
							break;
						case 5:
							tmpReceiveTime = ParcelReader.readInt(parcel, fieldHeader12);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader12);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd12);
				return new Profile(tmpVersionCode, tmpVisBussStop, tmpGaussianModel, tmpRuntimeGpsId, tmpReceiveTime);
			}
			case 13: {
				int objectEnd13 = ParcelReader.readObjectHeader(parcel);
				String tmpComparison = null;
				String tmpTarget = null;
				while (parcel.dataPosition() < objectEnd13) {
					int fieldHeader13 = parcel.readInt();
					switch ((char) fieldHeader13) {
						case 1:
							tmpComparison = ParcelReader.readString(parcel, fieldHeader13);
							break;
						case 2:
							tmpTarget = ParcelReader.readString(parcel, fieldHeader13);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader13);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd13);
				return new Label(tmpComparison, tmpTarget);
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
							// checkSize receives 4, the byte size of a float, before the float is
							// read directly from the parcel with no ParcelReader wrapper.
							ParcelReader.requireSize(parcel, fieldHeader14, 4);
							tmpX = parcel.readFloat();
							break;
						case 3:
							ParcelReader.requireSize(parcel, fieldHeader14, 4);
							tmpY = parcel.readFloat();
							break;
						case 4:
							ParcelReader.requireSize(parcel, fieldHeader14, 4);
							tmpZ = parcel.readFloat();
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader14);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd14);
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
							// Both corners are nested Vec3 objects read through Vec3.CREATOR.
							// Either one stays null if its field is absent.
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
				return new Bounds(tmpMin, tmpMax);
			}
			case 16: {
				int objectEnd16 = ParcelReader.readObjectHeader(parcel);
				String tmpData = null;
				while (parcel.dataPosition() < objectEnd16) {
					int fieldHeader16 = parcel.readInt();
					switch ((char) fieldHeader16) {
						case 2:
							tmpData = ParcelReader.readString(parcel, fieldHeader16);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader16);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd16);
				return new Tag(tmpData);
			}
			case 17: {
				int objectEnd17 = ParcelReader.readObjectHeader(parcel);
				String tmpId1 = null;
				int tmpPurchaseID = 0;
				// Defaults to -1, so an omitted field 3 reads as -1 rather than 0.
				long tmpState = -1L;
				boolean tmpIsActive = false;
				while (parcel.dataPosition() < objectEnd17) {
					int fieldHeader17 = parcel.readInt();
					switch ((char) fieldHeader17) {
						case 1:
							tmpId1 = ParcelReader.readString(parcel, fieldHeader17);
							break;
						case 2:
							tmpPurchaseID = ParcelReader.readInt(parcel, fieldHeader17);
							break;
						case 3:
							tmpState = ParcelReader.readLong(parcel, fieldHeader17);
							break;
						case 4:
							tmpIsActive = ParcelReader.readBoolean(parcel, fieldHeader17);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader17);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd17);
				// Event takes fields 1 to 4 in id order.
				return new Event(tmpId1, tmpPurchaseID, tmpState, tmpIsActive);
			}
			case 18: {
				int objectEnd18 = ParcelReader.readObjectHeader(parcel);
				long tmpStartTime = 0L;
				long tmpDuration = 0L;
				boolean tmpStartInPause = false;
				boolean tmpStartInStop = false;
				boolean tmpStartByKill = false;
				String tmpPayload2 = null;
				String[] tmpAvailable = null;
				while (parcel.dataPosition() < objectEnd18) {
					int fieldHeader18 = parcel.readInt();
					switch ((char) fieldHeader18) {
						case 2:
							tmpStartTime = ParcelReader.readLong(parcel, fieldHeader18);
							break;
						case 3:
							tmpPayload2 = ParcelReader.readString(parcel, fieldHeader18);
							break;
						case 4:
							tmpDuration = ParcelReader.readLong(parcel, fieldHeader18);
							break;
						case 5:
							tmpStartInPause = ParcelReader.readBoolean(parcel, fieldHeader18);
							break;
						case 6:
							// readSize returns the byte length of this field's payload. The
							// position just after the size is kept so reading can resume at the
							// end of the payload no matter how much createStringArray consumed.
							int tmpPos = ParcelReader.readFieldSize(parcel, fieldHeader18);
							int tmpEnd = parcel.dataPosition();
							// A zero-length payload yields a null array rather than an empty one,
							// and nothing more is read for this field.
							if (tmpPos == 0) {
								tmpAvailable = null;
								break;
							}
							tmpAvailable = parcel.createStringArray();
							// Jumps to the end of the payload. For example, a 24-byte payload
							// starting at position 100 resumes reading at 124.
							parcel.setDataPosition(tmpEnd + tmpPos);
							break;
						case 7:
							tmpStartInStop = ParcelReader.readBoolean(parcel, fieldHeader18);
							break;
						case 8:
							tmpStartByKill = ParcelReader.readBoolean(parcel, fieldHeader18);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader18);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd18);
				// Argument order differs from field order: field 3, the string, comes second, and
				// field 6, the string array, comes fifth.
				return new Cue(tmpStartTime, tmpPayload2, tmpDuration, tmpStartInPause, tmpAvailable, tmpStartInStop, tmpStartByKill);
			}
			case 19: {
				int objectEnd19 = ParcelReader.readObjectHeader(parcel);
				boolean tmpPlayCount = false;
				String tmpScenes = null;
				boolean tmpSettings = false;
				Label tmpLR = null;
				while (parcel.dataPosition() < objectEnd19) {
					int fieldHeader19 = parcel.readInt();
					switch ((char) fieldHeader19) {
						case 2:
							tmpPlayCount = ParcelReader.readBoolean(parcel, fieldHeader19);
							break;
						case 3:
							tmpScenes = ParcelReader.readString(parcel, fieldHeader19);
							break;
						case 4:
							tmpSettings = ParcelReader.readBoolean(parcel, fieldHeader19);
							break;
						case 5:
							// Field 5 is a nested Label read through Label.CREATOR.
							tmpLR = (Label) ParcelReader.readParcelable(parcel, fieldHeader19, Label.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader19);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd19);
				return new Config(tmpPlayCount, tmpScenes, tmpSettings, tmpLR);
			}
			case 20: {
				int objectEnd20 = ParcelReader.readObjectHeader(parcel);
				long tmpError = 0L;
				String tmpBreakText = null;
				String tmpFirst1 = null;
				// Boxed, so an omitted field 4 reaches MediaError as null rather than 0.
				Integer tmpBreakLength = null;
				String tmpTimeout1 = null;
				while (parcel.dataPosition() < objectEnd20) {
					int fieldHeader20 = parcel.readInt();
					switch ((char) fieldHeader20) {
						case 2:
							tmpBreakText = ParcelReader.readString(parcel, fieldHeader20);
							break;
						case 3:
							tmpError = ParcelReader.readLong(parcel, fieldHeader20);
							break;
						case 4:
							tmpBreakLength = ParcelReader.readIntegerObject(parcel, fieldHeader20);
							break;
						case 5:
							tmpTimeout1 = ParcelReader.readString(parcel, fieldHeader20);
							break;
						case 6:
							tmpFirst1 = ParcelReader.readString(parcel, fieldHeader20);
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
				// Field 6 carries custom data as JSON text. MediaError receives only the parsed
				// object, and the raw string is not kept.
				if (tmpFirst1 != null) {
					try {
						customData = new JSONObject(tmpFirst1);
					} catch (JSONException e) {
						customData = null;
					}
				} else {
					customData = null;
				}
				// MediaError takes fields 2, 3, 4 and 5, followed by the object parsed from field
				// 6.
				return new MediaError(tmpBreakText, tmpError, tmpBreakLength, tmpTimeout1, customData);
			}
			case 21: {
				int objectEnd21 = ParcelReader.readObjectHeader(parcel);
				String tmpContentId = null;
				int tmpResultPath = 0;
				String tmpResultInfo = null;
				Queue tmpKey3 = null;
				long tmpInactivityFlag = 0L;
				ArrayList<MediaTrack> tmpResult = null;
				Source tmpSession = null;
				String tmpTrackId = null;
				ArrayList<Cue> tmpArray = null;
				ArrayList<Section> tmpReportKey = null;
				String tmpString = null;
				Ext tmpArgs = null;
				long tmpUnloadTime = 0L;
				String tmpVanitySlug = null;
				String tmpShortDescription = null;
				String tmpUrlSignature = null;
				String tmpExpandedCookies = null;
				while (parcel.dataPosition() < objectEnd21) {
					int fieldHeader21 = parcel.readInt();
					switch ((char) fieldHeader21) {
						case 2:
							tmpContentId = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 3:
							tmpResultPath = ParcelReader.readInt(parcel, fieldHeader21);
							break;
						case 4:
							tmpResultInfo = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 5:
							tmpKey3 = (Queue) ParcelReader.readParcelable(parcel, fieldHeader21, Queue.CREATOR);
							break;
						case 6:
							tmpInactivityFlag = ParcelReader.readLong(parcel, fieldHeader21);
							break;
						case 7:
							// Fields 7, 10 and 11 are lists of nested parcelables, each element
							// read through its own CREATOR. Each list stays null when its field is
							// absent.
							tmpResult = ParcelReader.readTypedList(parcel, fieldHeader21, MediaTrack.CREATOR);
							break;
						case 8:
							tmpSession = (Source) ParcelReader.readParcelable(parcel, fieldHeader21, Source.CREATOR);
							break;
						case 9:
							tmpTrackId = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 10:
							tmpArray = ParcelReader.readTypedList(parcel, fieldHeader21, Cue.CREATOR);
							break;
						case 11:
							tmpReportKey = ParcelReader.readTypedList(parcel, fieldHeader21, Section.CREATOR);
							break;
						case 12:
							tmpString = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 13:
							tmpArgs = (Ext) ParcelReader.readParcelable(parcel, fieldHeader21, Ext.CREATOR);
							break;
						case 14:
							tmpUnloadTime = ParcelReader.readLong(parcel, fieldHeader21);
							break;
						case 15:
							tmpVanitySlug = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 16:
							tmpShortDescription = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 17:
							tmpUrlSignature = ParcelReader.readString(parcel, fieldHeader21);
							break;
						case 18:
							tmpExpandedCookies = ParcelReader.readString(parcel, fieldHeader21);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader21);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd21);
				// MediaInfo takes fields 2 to 18 in id order.
				return new MediaInfo(tmpContentId, tmpResultPath, tmpResultInfo, tmpKey3, tmpInactivityFlag, tmpResult, tmpSession, tmpTrackId, tmpArray, tmpReportKey, tmpString, tmpArgs, tmpUnloadTime, tmpVanitySlug, tmpShortDescription, tmpUrlSignature, tmpExpandedCookies);
			}
			case 22: {
				int objectEnd22 = ParcelReader.readObjectHeader(parcel);
				long tmpTime1 = 0L;
				long tmpTimeout2 = 0L;
				boolean tmpHeadline = false;
				boolean tmpNone = false;
				while (parcel.dataPosition() < objectEnd22) {
					int fieldHeader22 = parcel.readInt();
					switch ((char) fieldHeader22) {
						case 2:
							tmpTime1 = ParcelReader.readLong(parcel, fieldHeader22);
							break;
						case 3:
							tmpTimeout2 = ParcelReader.readLong(parcel, fieldHeader22);
							break;
						case 4:
							tmpHeadline = ParcelReader.readBoolean(parcel, fieldHeader22);
							break;
						case 5:
							tmpNone = ParcelReader.readBoolean(parcel, fieldHeader22);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader22);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd22);
				// Range takes fields 2 to 5 in id order.
				return new Range(tmpTime1, tmpTimeout2, tmpHeadline, tmpNone);
			}
			case 23: {
				int objectEnd23 = ParcelReader.readObjectHeader(parcel);
				double tmpRequestId = 0;
				long tmpListener = 0L;
				long tmpTimestamp2 = 0L;
				String tmpCounter = null;
				MediaInfo tmpNext = null;
				Item tmpPrev = null;
				// Boxed, so an omitted field 4 reaches Status2 as null rather than false.
				Boolean tmpPriority = null;
				long[] tmpEnabled1 = null;
				String tmpLruRequestMinibatchInfo = null;
				String tmpBody = null;
				String tmpEntry1 = null;
				String tmpPayload = null;
				while (parcel.dataPosition() < objectEnd23) {
					int fieldHeader23 = parcel.readInt();
					switch ((char) fieldHeader23) {
						case 2:
							// Field 2 nests a full MediaInfo, and field 3 nests an Item, each read
							// with its own header and end position.
							tmpNext = (MediaInfo) ParcelReader.readParcelable(parcel, fieldHeader23, MediaInfo.CREATOR);
							break;
						case 3:
							tmpPrev = (Item) ParcelReader.readParcelable(parcel, fieldHeader23, Item.CREATOR);
							break;
						case 4:
							tmpPriority = ParcelReader.readBooleanObject(parcel, fieldHeader23);
							break;
						case 5:
							tmpListener = ParcelReader.readLong(parcel, fieldHeader23);
							break;
						case 6:
							tmpRequestId = ParcelReader.readDouble(parcel, fieldHeader23);
							break;
						case 7:
							tmpEnabled1 = ParcelReader.readLongArray(parcel, fieldHeader23);
							break;
						case 8:
							tmpCounter = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 9:
							tmpLruRequestMinibatchInfo = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 10:
							tmpBody = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 11:
							tmpEntry1 = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 12:
							tmpPayload = ParcelReader.readString(parcel, fieldHeader23);
							break;
						case 13:
							tmpTimestamp2 = ParcelReader.readLong(parcel, fieldHeader23);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader23);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd23);
				Object defaultStatus = Status2.DEFAULT;
				Pattern pattern = Patterns.PATTERN;
				// Malformed JSON is treated as absent
				JSONObject customData;
				// Field 8 is JSON text. Status2 receives the parsed object in place of that
				// string, and malformed or absent text becomes null.
				if (tmpCounter != null) {
					try {
						customData = new JSONObject(tmpCounter);
					} catch (JSONException e) {
						customData = null;
					}
				} else {
					customData = null;
				}
				// Status2 takes fields 2 to 7, then the object parsed from field 8, then fields 9
				// to 13, in that order.
				return new Status2(tmpNext, tmpPrev, tmpPriority, tmpListener, tmpRequestId, tmpEnabled1, customData, tmpLruRequestMinibatchInfo, tmpBody, tmpEntry1, tmpPayload, tmpTimestamp2);
			}
			case 24: {
				int objectEnd24 = ParcelReader.readObjectHeader(parcel);
				ArrayList<ImageSource> tmpSource = null;
				Bundle tmpIsFunction = null;
				int tmpEntry2 = 0;
				while (parcel.dataPosition() < objectEnd24) {
					int fieldHeader24 = parcel.readInt();
					switch ((char) fieldHeader24) {
						case 2:
							tmpSource = ParcelReader.readTypedList(parcel, fieldHeader24, ImageSource.CREATOR);
							break;
						case 3:
							tmpIsFunction = ParcelReader.readBundle(parcel, fieldHeader24);
							break;
						case 4:
							tmpEntry2 = ParcelReader.readInt(parcel, fieldHeader24);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader24);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd24);
				// Queue takes fields 2 to 4 in id order. The list and the Bundle stay null when
				// their fields are absent.
				return new Queue(tmpSource, tmpIsFunction, tmpEntry2);
			}
			case 25: {
				int objectEnd25 = ParcelReader.readObjectHeader(parcel);
				String tmpError1 = null;
				double tmpCallback = 0;
				int tmpEntry3 = 0;
				ArrayList<Queue> tmpReq = null;
				ArrayList<ImageSource> tmpMatrix = null;
				while (parcel.dataPosition() < objectEnd25) {
					int fieldHeader25 = parcel.readInt();
					switch ((char) fieldHeader25) {
						case 2:
							tmpEntry3 = ParcelReader.readInt(parcel, fieldHeader25);
							break;
						case 3:
							tmpError1 = ParcelReader.readString(parcel, fieldHeader25);
							break;
						case 4:
							tmpReq = ParcelReader.readTypedList(parcel, fieldHeader25, Queue.CREATOR);
							break;
						case 5:
							tmpMatrix = ParcelReader.readTypedList(parcel, fieldHeader25, ImageSource.CREATOR);
							break;
						case 6:
							tmpCallback = ParcelReader.readDouble(parcel, fieldHeader25);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader25);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd25);
				// Snapshot is filled field by field instead of through a constructor. Fields the
				// parcel omitted keep the defaults set above.
				Snapshot snapshot = new Snapshot();
				snapshot.entry = tmpEntry3;
				snapshot.error = tmpError1;
				snapshot.req = tmpReq;
				snapshot.matrix = tmpMatrix;
				snapshot.callback = tmpCallback;
				return snapshot;
			}
			case 26: {
				int objectEnd26 = ParcelReader.readObjectHeader(parcel);
				String tmpHeaders = null;
				String tmpScope = null;
				int tmpToken1 = 0;
				String tmpType1 = null;
				Snapshot tmpTarget1 = null;
				int tmpType2 = 0;
				ArrayList<Segment> tmpEvents = null;
				int tmpEntry4 = 0;
				long tmpListener1 = 0L;
				boolean tmpSpikeStable = false;
				while (parcel.dataPosition() < objectEnd26) {
					int fieldHeader26 = parcel.readInt();
					switch ((char) fieldHeader26) {
						case 2:
							tmpHeaders = ParcelReader.readString(parcel, fieldHeader26);
							break;
						case 3:
							tmpScope = ParcelReader.readString(parcel, fieldHeader26);
							break;
						case 4:
							tmpToken1 = ParcelReader.readInt(parcel, fieldHeader26);
							break;
						case 5:
							tmpType1 = ParcelReader.readString(parcel, fieldHeader26);
							break;
						case 6:
							// Field 6 nests a Snapshot, and field 8 a list of Segment, each of
							// which can nest a full MediaInfo.
							tmpTarget1 = (Snapshot) ParcelReader.readParcelable(parcel, fieldHeader26, Snapshot.CREATOR);
							break;
						case 7:
							tmpType2 = ParcelReader.readInt(parcel, fieldHeader26);
							break;
						case 8:
							tmpEvents = ParcelReader.readTypedList(parcel, fieldHeader26, Segment.CREATOR);
							break;
						case 9:
							tmpEntry4 = ParcelReader.readInt(parcel, fieldHeader26);
							break;
						case 10:
							tmpListener1 = ParcelReader.readLong(parcel, fieldHeader26);
							break;
						case 11:
							tmpSpikeStable = ParcelReader.readBoolean(parcel, fieldHeader26);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader26);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd26);
				// Item is filled field by field instead of through a constructor. Fields the
				// parcel omitted keep the defaults set above.
				Item item = new Item();
				item.headers = tmpHeaders;
				item.scope = tmpScope;
				item.token = tmpToken1;
				item.type = tmpType1;
				item.target = tmpTarget1;
				item.type2 = tmpType2;
				item.events = tmpEvents;
				item.entry = tmpEntry4;
				item.listener = tmpListener1;
				item.spikeStable = tmpSpikeStable;
				return item;
			}
			case 27: {
				int objectEnd27 = ParcelReader.readObjectHeader(parcel);
				MediaInfo tmpState1 = null;
				int tmpListener2 = 0;
				boolean tmpValid = false;
				double tmpUnloadedMs = 0;
				double tmpScore = 0;
				double tmpDistance = 0;
				long[] tmpLstEnergy = null;
				String tmpServerTag = null;
				while (parcel.dataPosition() < objectEnd27) {
					int fieldHeader27 = parcel.readInt();
					switch ((char) fieldHeader27) {
						case 2:
							tmpState1 = (MediaInfo) ParcelReader.readParcelable(parcel, fieldHeader27, MediaInfo.CREATOR);
							break;
						case 3:
							tmpListener2 = ParcelReader.readInt(parcel, fieldHeader27);
							break;
						case 4:
							tmpValid = ParcelReader.readBoolean(parcel, fieldHeader27);
							break;
						case 5:
							tmpUnloadedMs = ParcelReader.readDouble(parcel, fieldHeader27);
							break;
						case 6:
							tmpScore = ParcelReader.readDouble(parcel, fieldHeader27);
							break;
						case 7:
							tmpDistance = ParcelReader.readDouble(parcel, fieldHeader27);
							break;
						case 8:
							tmpLstEnergy = ParcelReader.readLongArray(parcel, fieldHeader27);
							break;
						case 9:
							tmpServerTag = ParcelReader.readString(parcel, fieldHeader27);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader27);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd27);
				// Segment takes fields 2 to 9 in id order.
				return new Segment(tmpState1, tmpListener2, tmpValid, tmpUnloadedMs, tmpScore, tmpDistance, tmpLstEnergy, tmpServerTag);
			}
			case 28: {
				int objectEnd28 = ParcelReader.readObjectHeader(parcel);
				MediaInfo tmpState2 = null;
				long tmpNext1 = 0L;
				int tmpKey5 = 0;
				double tmpId2 = 0;
				int tmpMode = 0;
				int tmpKey6 = 0;
				long tmpPrev1 = 0L;
				long tmpCurrent = 0L;
				double tmpCount = 0;
				boolean tmpReports = false;
				long[] tmpArray1 = null;
				int tmpType3 = 0;
				int tmpRecord = 0;
				String tmpBody1 = null;
				int tmpEntityResponse = 0;
				ArrayList<Segment> tmpEvents1 = null;
				boolean tmpEntry5 = false;
				Ad tmpPayload1 = null;
				Extras tmpDetail = null;
				Range tmpReason = null;
				Item tmpItem = null;
				while (parcel.dataPosition() < objectEnd28) {
					int fieldHeader28 = parcel.readInt();
					switch ((char) fieldHeader28) {
						case 2:
							tmpState2 = (MediaInfo) ParcelReader.readParcelable(parcel, fieldHeader28, MediaInfo.CREATOR);
							break;
						case 3:
							tmpNext1 = ParcelReader.readLong(parcel, fieldHeader28);
							break;
						case 4:
							tmpKey5 = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 5:
							tmpId2 = ParcelReader.readDouble(parcel, fieldHeader28);
							break;
						case 6:
							tmpMode = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 7:
							tmpKey6 = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 8:
							tmpPrev1 = ParcelReader.readLong(parcel, fieldHeader28);
							break;
						case 9:
							tmpCurrent = ParcelReader.readLong(parcel, fieldHeader28);
							break;
						case 10:
							tmpCount = ParcelReader.readDouble(parcel, fieldHeader28);
							break;
						case 11:
							tmpReports = ParcelReader.readBoolean(parcel, fieldHeader28);
							break;
						case 12:
							tmpArray1 = ParcelReader.readLongArray(parcel, fieldHeader28);
							break;
						case 13:
							tmpType3 = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 14:
							tmpRecord = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 15:
							tmpBody1 = ParcelReader.readString(parcel, fieldHeader28);
							break;
						case 16:
							tmpEntityResponse = ParcelReader.readInt(parcel, fieldHeader28);
							break;
						case 17:
							tmpEvents1 = ParcelReader.readTypedList(parcel, fieldHeader28, Segment.CREATOR);
							break;
						case 18:
							tmpEntry5 = ParcelReader.readBoolean(parcel, fieldHeader28);
							break;
						case 19:
							tmpPayload1 = (Ad) ParcelReader.readParcelable(parcel, fieldHeader28, Ad.CREATOR);
							break;
						case 20:
							tmpDetail = (Extras) ParcelReader.readParcelable(parcel, fieldHeader28, Extras.CREATOR);
							break;
						case 21:
							tmpReason = (Range) ParcelReader.readParcelable(parcel, fieldHeader28, Range.CREATOR);
							break;
						case 22:
							tmpItem = (Item) ParcelReader.readParcelable(parcel, fieldHeader28, Item.CREATOR);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader28);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd28);
				// Report takes fields 2 to 22 in id order. Every nested object or list stays null
				// when its field is absent.
				return new Report(tmpState2, tmpNext1, tmpKey5, tmpId2, tmpMode, tmpKey6, tmpPrev1, tmpCurrent, tmpCount, tmpReports, tmpArray1, tmpType3, tmpRecord, tmpBody1, tmpEntityResponse, tmpEvents1, tmpEntry5, tmpPayload1, tmpDetail, tmpReason, tmpItem);
			}
			default: {
				// Any kind outside 0 to 28 reaches this branch and produces a Generic.
				int objectEnd = ParcelReader.readObjectHeader(parcel);
				int s = 0;
				int h = 0;
				int w = 0;
				// Defaults to true, so an omitted field 4 reaches Generic as true rather than
				// false.
				boolean isClosed = true;
				while (parcel.dataPosition() < objectEnd) {
					int fieldHeader = parcel.readInt();
					switch ((char) fieldHeader) {
						case 1:
							w = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 2:
							h = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 3:
							s = ParcelReader.readInt(parcel, fieldHeader);
							break;
						case 4:
							isClosed = ParcelReader.readBoolean(parcel, fieldHeader);
							break;
						default:
							ParcelReader.skipField(parcel, fieldHeader);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, objectEnd);
				// Generic takes field 1, field 2, field 3 and field 4 in that order, as w, h, s
				// and isClosed.
				return new Generic(w, h, s, isClosed);
			}
		}
	}

	/**
	 * Allocates the array type that createFromParcel builds for the same kind, with the same
	 * fallback to Generic for any kind outside 0 to 28. The size goes straight into array
	 * creation, so a negative size throws NegativeArraySizeException.
	 */
	@Override
	public final Object[] newArray(int size) {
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
				return new Result2[size];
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
				return new Section[size];
			}
			case 11: {
				return new Settings2[size];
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
				return new Cue[size];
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
				return new Status2[size];
			}
			case 24: {
				return new Queue[size];
			}
			case 25: {
				return new Snapshot[size];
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
				return new Generic[size];
			}
		}
	}

}
