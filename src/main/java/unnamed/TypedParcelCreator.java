package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BinderWrapper;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypedParcelCreator implements Parcelable.Creator {

    public final int type;

    public TypedParcelCreator(int type) {
        this.type = type;
    }

    public static void writeFields(GetServiceRequest getServiceRequest, Parcel parcel, int flags){
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeInt(parcel, 1, getServiceRequest.version);
        ParcelFieldWriter.writeInt(parcel, 2, getServiceRequest.serviceId);
        ParcelFieldWriter.writeInt(parcel, 3, getServiceRequest.clientVersion);
        ParcelFieldWriter.writeString(parcel, 4, getServiceRequest.packageName);
        ParcelFieldWriter.writeBinder(parcel, 5, getServiceRequest.binder);
        ParcelFieldWriter.writeTypedArray(parcel, 6, getServiceRequest.scopes, flags);
        ParcelFieldWriter.writeBundle(parcel, 7, getServiceRequest.extras);
        ParcelFieldWriter.writeParcelable(parcel, 8, getServiceRequest.account, flags);
        ParcelFieldWriter.writeTypedArray(parcel, 10, getServiceRequest.defaultEvents, flags);
        ParcelFieldWriter.writeTypedArray(parcel, 11, getServiceRequest.events, flags);
        ParcelFieldWriter.writeBoolean(parcel, 12, getServiceRequest.enabled);
        ParcelFieldWriter.writeInt(parcel, 13, getServiceRequest.priority);
        ParcelFieldWriter.writeBoolean(parcel, 14, getServiceRequest.active);
        ParcelFieldWriter.writeString(parcel, 15, getServiceRequest.tag);
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                int end = ParcelReader.readObjectHeader(parcel);
                int value = -1;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001'){
                        ParcelReader.skipField(parcel, header);
                    } else {
                        value = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new IntValue(value);
            }
            case 1: {
                int end = ParcelReader.readObjectHeader(parcel);
                long currentBreakTimeMs = 0L;
                long currentBreakClipTimeMs = 0L;
                long whenSkippableMs = 0L;
                String breakId = null;
                String breakClipId = null;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    switch (fieldId){
                        case '\u0002':
                            currentBreakTimeMs = ParcelReader.readLong(parcel, header);
                            break;
                        case '\u0003':
                            currentBreakClipTimeMs = ParcelReader.readLong(parcel, header);
                            break;
                        case '\u0004':
                            breakId = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0005':
                            breakClipId = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0006':
                            whenSkippableMs = ParcelReader.readLong(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Ad(currentBreakTimeMs, currentBreakClipTimeMs, breakId, breakClipId, whenSkippableMs);
            }
            case 2: {
                int end = ParcelReader.readObjectHeader(parcel);
                long trackId = 0;
                String contentId = null;
                String contentType = null;
                String name = null;
                String language = null;
                ArrayList<String> roles = null;
                String customDataJson = null;
                int trackType = 0;
                int subtype = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            trackId = ParcelReader.readLong(parcel, header);
                            break;
                        case '\u0003':
                            trackType = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0004':
                            contentId = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0005':
                            contentType = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0006':
                            name = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0007':
                            language = ParcelReader.readString(parcel, header);
                            break;
                        case '\b':
                            subtype = ParcelReader.readInt(parcel, header);
                            break;
                        case '\t':
                            roles = ParcelReader.readStringList(parcel, header);
                            break;
                        case '\n':
                            customDataJson = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                Pattern pattern = Patterns.PATTERN;
                JSONObject customData;
                if (customDataJson != null) {
                    try {
                        customData = new JSONObject(customDataJson);
                    } catch (JSONException unused) {
                        customData = null;
                    }
                } else {
                    customData = null;
                }

                return new MediaTrack(trackId, trackType, contentId, contentType, name, language, subtype, roles, customData);
            }
            case 3: {
                int end = ParcelReader.readObjectHeader(parcel);
                int version = 0;
                String scopeUri = null;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001'){
                        if (fieldId != '\u0002'){
                            ParcelReader.skipField(parcel, header);
                        } else {
                            scopeUri = ParcelReader.readString(parcel, header);
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Scope(scopeUri);
            }
            case 4: {
                int end = ParcelReader.readObjectHeader(parcel);

                String string2 = null;
                String string3 = null;
                ArrayList<String> list5 = null;
                String string6 = null;
                Uri uri = null;
                String string8 = null;
                String string9 = null;
                Boolean boolean10 = null;
                Boolean boolean11 = null;
                int value12 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0003':
                            string3 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0004':
                            // field 4 is read but not kept
                            ParcelReader.readTypedList(parcel, header, ImageSource.CREATOR);
                            break;
                        case '\u0005':
                            list5 = ParcelReader.readStringList(parcel, header);
                            break;
                        case '\u0006':
                            string6 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0007':
                            uri = (Uri) ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case '\b':
                            string8 = ParcelReader.readString(parcel, header);
                            break;
                        case '\t':
                            string9 = ParcelReader.readString(parcel, header);
                            break;
                        case '\n':
                            boolean10 = ParcelReader.readBooleanObject(parcel, header);
                            break;
                        case '\u000b':
                            boolean11 = ParcelReader.readBooleanObject(parcel, header);
                            break;
                        case '\f':
                            value12 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);

                return new ApplicationMetadata(string2, string3, list5, string6, uri, string8, string9, boolean10, boolean11, value12);
            }
            case 5: {
                int end = ParcelReader.readObjectHeader(parcel);
                float fontScale = 0.0F;
                int foregroundColor = 0;
                int backgroundColor = 0;
                int edgeType = 0;
                int edgeColor = 0;
                int windowType = 0;
                int windowColor = 0;
                int windowCornerRadius = 0;
                int fontGenericFamily = 0;
                String fontFamily = null;
                int fontStyle = 0;
                int i15 = 0;
                String customDataJson = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            ParcelReader.requireSize(parcel, header, 4);
                            fontScale = parcel.readFloat();
                            break;
                        case '\u0003':
                            foregroundColor = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0004':
                            backgroundColor = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0005':
                            edgeType = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0006':
                            edgeColor = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0007':
                            windowType = ParcelReader.readInt(parcel, header);
                            break;
                        case '\b':
                            windowColor = ParcelReader.readInt(parcel, header);
                            break;
                        case '\t':
                            windowCornerRadius = ParcelReader.readInt(parcel, header);
                            break;
                        case '\n':
                            fontFamily = ParcelReader.readString(parcel, header);
                            break;
                        case '\u000b':
                            fontGenericFamily = ParcelReader.readInt(parcel, header);
                            break;
                        case '\f':
                            fontStyle = ParcelReader.readInt(parcel, header);
                            break;
                        case '\r':
                            customDataJson = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);

                return new Source(fontScale, foregroundColor, backgroundColor, edgeType, edgeColor, windowType, windowColor, windowCornerRadius, fontFamily, fontGenericFamily, fontStyle, customDataJson);
            }
            case 6: {
                int end = ParcelReader.readObjectHeader(parcel);
                String string3 = null;
                String string2 = null;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002'){
                        if (fieldId != '\u0003'){
                            ParcelReader.skipField(parcel, header);
                        } else {
                            string3 = ParcelReader.readString(parcel, header);
                        }
                    } else {
                        string2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Ext(string2, string3);
            }
            case 7: {
                int end = ParcelReader.readObjectHeader(parcel);
                int first = 0;
                int second = 0;
                int third = 0;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002'){
                        if (fieldId != '\u0003'){
                            if (fieldId != '\u0004'){
                                ParcelReader.skipField(parcel, header);
                            } else {
                                third = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            second = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        first = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Extras(first, second, third);
            }
            case 8: {
                int end = ParcelReader.readObjectHeader(parcel);
                long value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != '\u0001') {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        value = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LongValue(value);
            }
            case 9: {
                int end = ParcelReader.readObjectHeader(parcel);
                int statusCode = 0;
                PendingIntent pendingIntent = null;
                String statusMessage = null;
                ActionPayload payload = null;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001'){
                        if (fieldId != '\u0002'){
                            if (fieldId != '\u0003'){
                                if (fieldId != '\u0004'){
                                    ParcelReader.skipField(parcel, header);
                                } else {
                                    payload = (ActionPayload) ParcelReader.readParcelable(parcel, header, ActionPayload.CREATOR);
                                }
                            } else {
                                pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            }
                        } else {
                            statusMessage = ParcelReader.readString(parcel, header);
                        }
                    } else {
                        statusCode = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Status(statusCode, statusMessage, pendingIntent);
            }
            case 10: {
                int end = ParcelReader.readObjectHeader(parcel);
                String name = null;
                byte[] bytes = null;
                ArrayList<Integer> values = null;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001'){
                        if (fieldId != '\u0002'){
                            if (fieldId != '\u0003'){
                                ParcelReader.skipField(parcel, header);
                            } else {
                                int size = ParcelReader.readFieldSize(parcel, header);
                                int position = parcel.dataPosition();
                                if (size == 0){
                                    values = null;
                                } else {
                                    values = new ArrayList<Integer>();
                                    int count = parcel.readInt();
                                    for (int i = 0; i < count; i++) {
                                        values.add(Integer.valueOf(parcel.readInt()));
                                    }
                                    parcel.setDataPosition(position + size);
                                }
                            }
                        } else {
                            int size = ParcelReader.readFieldSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size == 0){
                                bytes = null;
                            } else {
                                bytes = parcel.createByteArray();
                                parcel.setDataPosition(position + size);
                            }
                        }
                    } else {
                        name = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new DataEntry(name, bytes, values);
            }
            case 11: {
                int end = ParcelReader.readObjectHeader(parcel);
                ArrayList<DataEntry> entries = null;
                boolean flag2 = false;
                boolean flag3 = false;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001'){
                        if (fieldId != '\u0002'){
                            if (fieldId != '\u0003'){
                                ParcelReader.skipField(parcel, header);
                            } else {
                                flag3 = ParcelReader.readBoolean(parcel, header);
                            }
                        } else {
                            flag2 = ParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        entries = ParcelReader.readTypedList(parcel, header, DataEntry.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new DataEntryGroup(entries, flag2, flag3);
            }
            case 12: {
                int end = ParcelReader.readObjectHeader(parcel);
                boolean flag = false;

                int value = 0;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002'){
                        if (fieldId != '\u0003'){
                            ParcelReader.skipField(parcel, header);
                        } else {
                            value = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        flag = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new IntFlag(value, flag);
            }
            case 13: {
                int end = ParcelReader.readObjectHeader(parcel);
                boolean flag2 = false;
                int value = 0;
                boolean flag3 = false;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002'){
                        if (fieldId != '\u0003'){
                            if (fieldId != '\u0004'){
                                ParcelReader.skipField(parcel, header);
                            } else {
                                value = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            flag3 = ParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        flag2 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new IntFlagPair(value, flag2, flag3);
            }
            case 14: {
                int end = ParcelReader.readObjectHeader(parcel);

                int value2 = 0;
                boolean flag3 = false;
                ArrayList<String> list = null;
                int value5 = 0;
                String string = null;
                boolean flag7 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            value2 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0003':
                            flag3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0004':
                            list = ParcelReader.readStringList(parcel, header);
                            break;
                        case '\u0005':
                            value5 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0006':
                            string = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0007':
                            flag7 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);

                return new ListSettings(value2, flag3, list, value5, string, flag7);
            }
            case 15: {
                int end = ParcelReader.readObjectHeader(parcel);
                int first = 0;
                int second = 0;
                int third = 0;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002'){
                        if (fieldId != '\u0003'){
                            if (fieldId != '\u0004'){
                                ParcelReader.skipField(parcel, header);
                            } else {
                                third = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            second = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        first = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new IntTriple(first, second, third);
            }
            case 16:
                return new BinderWrapper(parcel.readStrongBinder());
            case 17: {
                int end = ParcelReader.readObjectHeader(parcel);
                Bundle bundle = null;
                Event[] events = null;
                int code = 0;
                ParcelableConfig config = null;
                SparseValues values = null;
                String name = null;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    switch (fieldId){
                        case '\u0001':
                            bundle = ParcelReader.readBundle(parcel, header);
                            break;
                        case '\u0002':
                            events = (Event[]) ParcelReader.readTypedArray(parcel, header, Event.CREATOR);
                            break;
                        case '\u0003':
                            code = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0004':
                            config = (ParcelableConfig) ParcelReader.readParcelable(parcel, header, ParcelableConfig.CREATOR);
                            break;
                        case '\u0005':
                            values = (SparseValues) ParcelReader.readParcelable(parcel, header, SparseValues.CREATOR);
                            break;
                        case '\u0006':
                            name = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                ServiceInfo serviceInfo = new ServiceInfo();
                serviceInfo.extras = bundle;
                serviceInfo.events = events;
                serviceInfo.code = code;
                serviceInfo.config = config;
                serviceInfo.values = values;
                serviceInfo.name = name;
                return serviceInfo;
            }
            case 18: {
                int end = ParcelReader.readObjectHeader(parcel);

                Profile profile = null;
                boolean flag2 = false;
                boolean flag3 = false;
                int[] ints6 = null;
                int value5 = 0;
                int[] ints4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            profile = (Profile) ParcelReader.readParcelable(parcel, header, Profile.CREATOR);
                            break;
                        case '\u0002':
                            flag2 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0003':
                            flag3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0004':
                            ints4 = ParcelReader.readIntArray(parcel, header);
                            break;
                        case '\u0005':
                            value5 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0006':
                            ints6 = ParcelReader.readIntArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);

                return new ParcelableConfig(profile, flag2, flag3, ints4, value5, ints6);
            }
            case 19: {
                int end = ParcelReader.readObjectHeader(parcel);
                boolean flag = false;

                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    if ((char) header != '\u0002'){
                        ParcelReader.skipField(parcel, header);
                    } else {
                        flag = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new BooleanSetting(flag);
            }
            case 20: {
                int end = ParcelReader.readObjectHeader(parcel);
                SparseArray values = null;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    if ((char) header != '\u0001'){
                        ParcelReader.skipField(parcel, header);
                    } else {
                        Parcelable.Creator creator = IntValue.CREATOR;
                        int size = ParcelReader.readFieldSize(parcel, header);
                        int position = parcel.dataPosition();
                        if (size == 0){
                            values = null;
                        } else {
                            int count = parcel.readInt();
                            values = new SparseArray<>();
                            for (int i = 0; i < count; i++) {
                                // key first, then a presence marker before each value
                                values.append(parcel.readInt(), parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null);
                            }
                            parcel.setDataPosition(position + size);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SparseValues(values);
            }
            case 21: {
                int end = ParcelReader.readObjectHeader(parcel);
                Bundle extras = new Bundle();
                Scope[] scopes = GetServiceRequest.DEFAULT_SCOPES;
                Event[] defaultEvents = GetServiceRequest.DEFAULT_EVENTS;
                Event[] events = defaultEvents;
                String packageName = null;
                IBinder binder = null;
                Account account = null;
                String tag = null;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                boolean enabled = false;
                int priority = 0;
                boolean active = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            version = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0002':
                            serviceId = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0003':
                            clientVersion = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0004':
                            packageName = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0005':
                            binder = ParcelReader.readBinder(parcel, header);
                            break;
                        case '\u0006':
                            scopes = (Scope[]) ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case '\u0007':
                            extras = ParcelReader.readBundle(parcel, header);
                            break;
                        case '\b':
                            account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        case '\n':
                            defaultEvents = (Event[]) ParcelReader.readTypedArray(parcel, header, Event.CREATOR);
                            break;
                        case '\u000b':
                            events = (Event[]) ParcelReader.readTypedArray(parcel, header, Event.CREATOR);
                            break;
                        case '\f':
                            enabled = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            priority = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u000e':
                            active = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u000f':
                            tag = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new GetServiceRequest(version, serviceId, clientVersion, packageName, binder, scopes, extras, account, defaultEvents, events, enabled, priority, active, tag);
            }
            case 22: {
                int end = ParcelReader.readObjectHeader(parcel);
                int value = 0;

                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    if ((char) header != '\u0002'){
                        ParcelReader.skipField(parcel, header);
                    } else {
                        value = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new IntSetting(value);
            }
            case 23: {
                int end = ParcelReader.readObjectHeader(parcel);

                double doubleValue = 0.0D;
                Session session = null;
                boolean flag4 = false;
                boolean flag6 = false;
                Boolean booleanObject = null;
                boolean flag8 = false;
                boolean flag10 = false;
                boolean flag11 = false;
                IntSetting intSetting = null;
                boolean flag12 = false;
                ArrayList<String> list13 = null;
                boolean flag14 = false;
                boolean flag16 = false;
                boolean flag20 = false;
                Config config = null;
                boolean flag19 = false;
                String string = null;
                BooleanSetting booleanSetting = null;
                ArrayList<String> list3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            string = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0003':
                            list3 = ParcelReader.readStringList(parcel, header);
                            break;
                        case '\u0004':
                            flag4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0005':
                            config = (Config) ParcelReader.readParcelable(parcel, header, Config.CREATOR);
                            break;
                        case '\u0006':
                            flag6 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0007':
                            session = (Session) ParcelReader.readParcelable(parcel, header, Session.CREATOR);
                            break;
                        case '\b':
                            flag8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\t':
                            doubleValue = ParcelReader.readDouble(parcel, header);
                            break;
                        case '\n':
                            flag10 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u000b':
                            flag11 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\f':
                            flag12 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            list13 = ParcelReader.readStringList(parcel, header);
                            break;
                        case '\u000e':
                            flag14 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u000f':
                            // field 15 is read but not kept
                            ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0010':
                            flag16 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0011':
                            booleanSetting = (BooleanSetting) ParcelReader.readParcelable(parcel, header, BooleanSetting.CREATOR);
                            break;
                        case '\u0012':
                            intSetting = (IntSetting) ParcelReader.readParcelable(parcel, header, IntSetting.CREATOR);
                            break;
                        case '\u0013':
                            flag19 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0014':
                            flag20 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0015':
                            booleanObject = ParcelReader.readBooleanObject(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);

                return new SessionOptions(string, list3, flag4, config, flag6, session, flag8, doubleValue, flag10, flag11, flag12, list13, flag14, flag16, booleanSetting, intSetting, flag19, flag20, booleanObject);
            }
            case 24: {
                int end = ParcelReader.readObjectHeader(parcel);

                int value = 0;

                String string2 = null;
                String string4 = null;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002'){
                        if (fieldId != '\u0003'){
                            if (fieldId != '\u0004'){
                                ParcelReader.skipField(parcel, header);
                            } else {
                                string4 = ParcelReader.readString(parcel, header);
                            }
                        } else {
                            value = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        string2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new NamedInt(string2, value, string4);
            }
            case 25: {
                int end = ParcelReader.readObjectHeader(parcel);

                DeviceOptions deviceOptions = null;
                byte[] bytes = null;
                Integer integerValue = null;
                Boolean booleanObject = null;
                Network network = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                String string6 = null;
                String string11 = null;
                String string12 = null;
                String string14 = null;
                String string16 = null;
                String string2 = null;
                boolean flag = false;
                int value10 = -1;
                int value7 = 0;
                int value9 = 0;
                int value13 = 0;
                ArrayList<ImageSource> images = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0003':
                            string3 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0004':
                            string4 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0005':
                            string5 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0006':
                            string6 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0007':
                            value7 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\b':
                            images = ParcelReader.readTypedList(parcel, header, ImageSource.CREATOR);
                            break;
                        case '\t':
                            value9 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\n':
                            value10 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u000b':
                            string11 = ParcelReader.readString(parcel, header);
                            break;
                        case '\f':
                            string12 = ParcelReader.readString(parcel, header);
                            break;
                        case '\r':
                            value13 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u000e':
                            string14 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u000f':
                            int size = ParcelReader.readFieldSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size == 0){
                                bytes = null;
                            } else {
                                bytes = parcel.createByteArray();
                                parcel.setDataPosition(position + size);
                            }
                            break;
                        case '\u0010':
                            string16 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0011':
                            flag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0012':
                            deviceOptions = (DeviceOptions) ParcelReader.readParcelable(parcel, header, DeviceOptions.CREATOR);
                            break;
                        case '\u0013':
                            integerValue = ParcelReader.readIntegerObject(parcel, header);
                            break;
                        case '\u0014':
                            booleanObject = ParcelReader.readBooleanObject(parcel, header);
                            break;
                        case '\u0015':
                            network = (Network) ParcelReader.readParcelable(parcel, header, Network.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);

                return new CastDevice(string2, string3, string4, string5, string6, value7, images, value9, value10, string11, string12, value13, string14, bytes, string16, flag, deviceOptions, integerValue, booleanObject, network);
            }
            case 26: {
                int end = ParcelReader.readObjectHeader(parcel);
                long longValue = 0L;
                ArrayList<String> list = null;
                int[] ints = null;
                String string = null;
                IBinder binder = null;
                int value6 = 0;
                int value7 = 0;
                int value8 = 0;
                int value9 = 0;
                int value10 = 0;
                int value11 = 0;
                int value12 = 0;
                int value13 = 0;
                int value14 = 0;
                int value15 = 0;
                int value16 = 0;
                int value17 = 0;
                int value18 = 0;
                int value19 = 0;
                int value20 = 0;
                int value21 = 0;
                int value22 = 0;
                int value23 = 0;
                int value24 = 0;
                int value25 = 0;
                int value26 = 0;
                int value27 = 0;
                int value28 = 0;
                int value29 = 0;
                int value30 = 0;
                int value31 = 0;
                int value32 = 0;
                boolean flag34 = false;
                boolean flag35 = false;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    switch (fieldId){
                        case '\u0002':
                            list = ParcelReader.readStringList(parcel, header);
                            break;
                        case '\u0003':
                            ints = ParcelReader.readIntArray(parcel, header);
                            break;
                        case '\u0004':
                            longValue = ParcelReader.readLong(parcel, header);
                            break;
                        case '\u0005':
                            string = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0006':
                            value6 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0007':
                            value7 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\b':
                            value8 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\t':
                            value9 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\n':
                            value10 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u000b':
                            value11 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\f':
                            value12 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\r':
                            value13 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u000e':
                            value14 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u000f':
                            value15 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0010':
                            value16 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0011':
                            value17 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0012':
                            value18 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0013':
                            value19 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0014':
                            value20 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0015':
                            value21 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0016':
                            value22 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0017':
                            value23 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0018':
                            value24 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0019':
                            value25 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u001a':
                            value26 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u001b':
                            value27 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u001c':
                            value28 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u001d':
                            value29 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u001e':
                            value30 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u001f':
                            value31 = ParcelReader.readInt(parcel, header);
                            break;
                        case ' ':
                            value32 = ParcelReader.readInt(parcel, header);
                            break;
                        case '!':
                            binder = ParcelReader.readBinder(parcel, header);
                            break;
                        case '\"':
                            flag34 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '#':
                            flag35 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);

                return new Token(list, ints, longValue, string, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15, value16, value17, value18, value19, value20, value21, value22, value23, value24, value25, value26, value27, value28, value29, value30, value31, value32, binder, flag34, flag35);
            }
            default: {
                int end = ParcelReader.readObjectHeader(parcel);
                String string6 = null;
                String string5 = null;
                String string7 = null;
                String string8 = null;
                String string9 = null;
                int value = 0;
                boolean flag3 = false;
                boolean flag4 = false;
                boolean flag10 = false;
                boolean flag11 = false;
                boolean flag12 = false;
                while (parcel.dataPosition() < end){
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    switch (fieldId){
                        case '\u0002':
                            value = ParcelReader.readInt(parcel, header);
                            break;
                        case '\u0003':
                            flag3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0004':
                            flag4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u0005':
                            string5 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0006':
                            string6 = ParcelReader.readString(parcel, header);
                            break;
                        case '\u0007':
                            string7 = ParcelReader.readString(parcel, header);
                            break;
                        case '\b':
                            string8 = ParcelReader.readString(parcel, header);
                            break;
                        case '\t':
                            string9 = ParcelReader.readString(parcel, header);
                            break;
                        case '\n':
                            flag10 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\u000b':
                            flag11 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\f':
                            flag12 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new DeviceOptions(value, flag3, flag4, string5, string6, string7, string8, string9, flag10, flag11, flag12);
            }

        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new IntValue[i];
            case 1:
                return new Ad[i];
            case 2:
                return new MediaTrack[i];
            case 3:
                return new Scope[i];
            case 4:
                return new ApplicationMetadata[i];
            case 5:
                return new Source[i];
            case 6:
                return new Ext[i];
            case 7:
                return new Extras[i];
            case 8:
                return new LongValue[i];
            case 9:
                return new Status[i];
            case 10:
                return new DataEntry[i];
            case 11:
                return new DataEntryGroup[i];
            case 12:
                return new IntFlag[i];
            case 13:
                return new IntFlagPair[i];
            case 14:
                return new ListSettings[i];
            case 15:
                return new IntTriple[i];
            case 16:
                return new BinderWrapper[i];
            case 17:
                return new ServiceInfo[i];
            case 18:
                return new ParcelableConfig[i];
            case 19:
                return new BooleanSetting[i];
            case 20:
                return new SparseValues[i];
            case 21:
                return new GetServiceRequest[i];
            case 22:
                return new IntSetting[i];
            case 23:
                return new SessionOptions[i];
            case 24:
                return new NamedInt[i];
            case 25:
                return new CastDevice[i];
            case 26:
                return new Token[i];
            default:
                return new DeviceOptions[i];
        }
    }
}
