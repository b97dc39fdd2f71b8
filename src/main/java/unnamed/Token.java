/*
 * Plain value holder: the constructor copies each argument into the field of the same name and
 * nothing else runs. The actions list and the index array are stored by reference, so changing
 * them afterwards changes what this object holds.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcelable;
import java.util.ArrayList;

/** SafeParcelable model read by TypedParcelCreator kind 26: notification options: actions, compat indices, skip step, target activity, drawable and string ids, binder, flags. */
public final class Token {
    /**
     * Android finds a parcelable's creator through a public static field named CREATOR, so this
     * field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Token> CREATOR = new TypedParcelCreator(26);
    public final ArrayList<String> actions;
    public final int[] compatActionIndices;
    public final long skipStepMs;
    public final String targetActivityClassName;
    /**
     * id6 through id32 are twenty-seven ints filled in parameter order, id6 first and id32 last.
     */
    public final int id6;
    public final int id7;
    public final int id8;
    public final int id9;
    public final int id10;
    public final int id11;
    public final int id12;
    public final int id13;
    public final int id14;
    public final int id15;
    public final int id16;
    public final int id17;
    public final int id18;
    public final int id19;
    public final int id20;
    public final int id21;
    public final int id22;
    public final int id23;
    public final int id24;
    public final int id25;
    public final int id26;
    public final int id27;
    public final int id28;
    public final int id29;
    public final int id30;
    public final int id31;
    public final int id32;
    /**
     * An IBinder is a handle to an object that may live in another process, not a copy of its
     * data.
     */
    public final IBinder actionsProvider;
    public final boolean skipToPrevious;
    public final boolean skipToNext;

    /**
     * Thirty-four positional parameters with twenty-seven ints in a row: swapping two ints still
     * compiles, so every caller must follow the field order exactly.
     */
    public Token(ArrayList<String> actions, int[] compatActionIndices, long skipStepMs, String targetActivityClassName, int id6, int id7, int id8, int id9, int id10, int id11, int id12, int id13, int id14, int id15, int id16, int id17, int id18, int id19, int id20, int id21, int id22, int id23, int id24, int id25, int id26, int id27, int id28, int id29, int id30, int id31, int id32, IBinder actionsProvider, boolean skipToPrevious, boolean skipToNext) {
        this.actions = actions;
        this.compatActionIndices = compatActionIndices;
        this.skipStepMs = skipStepMs;
        this.targetActivityClassName = targetActivityClassName;
        this.id6 = id6;
        this.id7 = id7;
        this.id8 = id8;
        this.id9 = id9;
        this.id10 = id10;
        this.id11 = id11;
        this.id12 = id12;
        this.id13 = id13;
        this.id14 = id14;
        this.id15 = id15;
        this.id16 = id16;
        this.id17 = id17;
        this.id18 = id18;
        this.id19 = id19;
        this.id20 = id20;
        this.id21 = id21;
        this.id22 = id22;
        this.id23 = id23;
        this.id24 = id24;
        this.id25 = id25;
        this.id26 = id26;
        this.id27 = id27;
        this.id28 = id28;
        this.id29 = id29;
        this.id30 = id30;
        this.id31 = id31;
        this.id32 = id32;
        this.actionsProvider = actionsProvider;
        this.skipToPrevious = skipToPrevious;
        this.skipToNext = skipToNext;
    }
}
