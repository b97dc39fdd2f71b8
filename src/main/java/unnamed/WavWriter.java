/*
 * Packs four unrelated behaviours into one class, chosen at construction by kind and sharing the
 * bits and delegate fields. As a WAV writer, the path constructor writes a 16-bit PCM header with
 * zero sizes, write appends sample bytes and counts them in bits, and finish patches both sizes
 * and closes the file, so finish must be the last call. As a bit set, each link holds 64 bits and
 * delegate points to the next link, which holds the higher indices and is created on demand. As an
 * offset view, reads pass straight through while positions and lengths are reported relative to a
 * start offset; as an error forwarder, onError reports a stored position to the owner's listeners.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Multi-purpose holder selected by {@code kind}: a PCM WAV file writer (5), a chained
 * 64-bit set (1), an input/output view shifted by a start offset (3) and an error
 * forwarder (6).
 */
public final class WavWriter implements ByteInput, TrackSink, PcmFileSink, ErrorHandler {
    public final int kind;
    /**
     * Meaning depends on kind: the 64-bit word of this link (1), the start offset subtracted from
     * positions (3), the count of data bytes written (5), or the position passed to listeners (6).
     */
    public long bits;
	/**
	 * Holds the next link (1), the wrapped ByteInput/TrackSink (3), the RandomAccessFile (5) or
	 * the FailureSource (6); the methods cast it without checking kind.
	 */
	public Object delegate;

	public WavWriter(String path, int sampleRate, int channels) throws IOException {
		this.kind = 5;
		 RandomAccessFile raf = new RandomAccessFile(path, "rw");
		 this.delegate = raf;
		 // Truncates any existing file so stale bytes past the new data cannot remain.
		 raf.setLength(0L);
	        // Assumes 16-bit samples, so 44100 Hz stereo gives 44100*2*2 = 176400 bytes per
	        // second.
	        int byteRate = ((sampleRate * channels) * 2);
	        // 44-byte RIFF/WAVE header; sizes are patched in finish()
	        ByteBuffer bb = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
	        bb.put("RIFF".getBytes(StandardCharsets.US_ASCII));
	        bb.putInt(0);
	        bb.put("WAVE".getBytes(StandardCharsets.US_ASCII));
	        bb.put("fmt ".getBytes(StandardCharsets.US_ASCII));
	        bb.putInt(16);
	        bb.putShort((short) 1);
	        bb.putShort((short) channels);
	        bb.putInt(sampleRate);
	        bb.putInt(byteRate);
	        // Block align, meaning bytes per sample frame: 4 for stereo 16-bit.
	        bb.putShort((short) ((2 * channels)));
	        bb.putShort((short) 16);
	        bb.put("data".getBytes(StandardCharsets.US_ASCII));
	        bb.putInt(0);
	        raf.write(bb.array());
	}

	public WavWriter(FailureSource player, long endPositionNs) {
		this.kind = 6;
		this.delegate = player;
        this.bits = endPositionNs;
	}

	 /**
	  * Zeroes every link in the chain but keeps the links allocated.
	  */
	 public final void clearBits(){
	        this.bits = 0L;
	        WavWriter next = (WavWriter) this.delegate;
	        if (next != null) {
	            next.clearBits();
	        }
	    }

	// Removes bit i and shifts the higher bits down, pulling in the lowest bit of the next link.
	public boolean removeBit(int i) {
		if (i >= 64){
            ensureDelegate();
            return ((WavWriter) delegate).removeBit(i - 64);
        }
        // Worked case: bits 0b1011 and i = 1 clears bit 1 to get 0b1001, keeps bit 0, rotates
        // 0b1000 down to 0b100, and stores 0b101.
        long mask = 1L << i;
        long current = this.bits;
        boolean wasSet = (current & mask) != 0;
        current &= ~mask;
        this.bits = current;
        mask -= 1;
        // Bit i is already cleared, so the rotation carries only zero into bit i-1 and bit 63.
        this.bits = (mask & current) | Long.rotateRight(~mask & current, 1);
        WavWriter next = (WavWriter) this.delegate;
        if (next != null) {
            // Pulls the next link's lowest bit into the freed top slot, then removes it there, so
            // the whole chain shifts down by one.
            if (next.getBit(0)) {
                setBit(63);
            }
            ((WavWriter) this.delegate).removeBit(0);
        }
        return wasSet;
	}

	public final void clearBit(int i){
		if (i >= 64) {
            WavWriter next = (WavWriter) this.delegate;
            if (next != null) {
                next.clearBit(i - 64);
            }
            return;
        }
        // Indices past the chain need no change, so unlike setBit this never allocates a link.
        this.bits = (~(1L << i)) & this.bits;
	}
	
	/**
	 * Counts set bits strictly below index i across the chain; with no next link, any i of 64 or
	 * more counts the whole word.
	 */
	public final int countBitsBelow(int i) {
		WavWriter next = (WavWriter) this.delegate;
        if (next == null) {
            long current = this.bits;
            return i >= 64 ? Long.bitCount(current) : Long.bitCount(((1L << i) - 1) & current);
        } else if (i < 64) {
            return Long.bitCount((((1L << i) - 1) & this.bits));
        } else {
            return next.countBitsBelow(i - 64) + Long.bitCount(this.bits);
        }
	}

	public final void ensureDelegate() {
		if (this.delegate == null) {
			this.delegate = new WavWriter(1);
        }
	}

	/**
	 * Reading an index of 64 or more allocates the next link if it is missing.
	 */
	public final boolean getBit(int i) {
		if (i >= 64){
            ensureDelegate();
            return ((WavWriter) delegate).getBit(i - 64);
        }
        return (((1L << i) & this.bits) != 0);
	}

	// Inserts a bit at i and shifts the higher bits up; the top bit carries into the next link.
	public final void insertBit(int i, boolean value) {
		if (i >= 64){
            ensureDelegate();
            ((WavWriter) delegate).insertBit(i - 64, value);
            return;
        }
        // Saves bit 63 before the shift pushes it out, so it can be carried into the next link.
        long mask = this.bits & -9223372036854775808L;
        boolean carry = mask != 0;
        mask = 1;
        mask <<= i;
        long current = this.bits;
        // Worked case: bits 0b101 and i = 1 keeps 0b1 and moves 0b100 up to 0b1000, giving 0b1001;
        // setting the new bit then gives 0b1011.
        this.bits = ((current & (mask - 1)) | ((current & (~(mask - 1))) << 1));
        if (value){
            setBit(i);
        }else{
            clearBit(i);
        }
        // Skips the carry only when it is zero and no link exists; an existing link must still
        // shift up even when the carry is zero.
        if (!carry && delegate == null)
            return;
        ensureDelegate();
        ((WavWriter) delegate).insertBit(0, carry);
	}

	public final void setBit(int i) {
		if (i >= 64){
            ensureDelegate();
            ((WavWriter) delegate).setBit(i - 64);
            return;
        }
        this.bits = this.bits | (1L << i);
	}

	@Override
	public final boolean readFully(byte[] buffer, int offset, int length, boolean allowEnd) {
		 return ((ByteInput) this.delegate).readFully(buffer, offset, length, allowEnd);
	}

	@Override
	public final boolean skipFully(int length, boolean allowEnd) {
		return ((ByteInput) this.delegate).skipFully(length, allowEnd);
	}

	@Override
	public final boolean peekFully(byte[] buffer, int offset, int length, boolean allowEnd) {
		return ((ByteInput) this.delegate).peekFully(buffer, offset, length, allowEnd);
	}

	@Override
	public final long getPeekPosition() {
		// Reports the peek position relative to the start offset, which the constructor checked
		// was not past the input's position.
		return ((ByteInput) this.delegate).getPeekPosition()-this.bits;
	}

	@Override
	public void finish() {
		try {
			RandomAccessFile raf = (RandomAccessFile) this.delegate;
	        // The RIFF size excludes the 8-byte "RIFF" and size field, so it is the data size plus
	        // 36 of the 44 header bytes.
	        long length = this.bits + 36;
	        raf.seek(4);
	        // RandomAccessFile writes big-endian, so the bytes are reversed to store WAV's
	        // little-endian value.
	        raf.writeInt(Integer.reverseBytes((int) length));
	        raf.seek(40);
	        // Byte 40 is the data chunk's size field.
	        raf.writeInt(Integer.reverseBytes((int) this.bits));
			raf.close();
		} catch (Throwable thrown) {
			// Rethrows I/O failures unchanged even though finish declares no checked exception.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void write(int length, byte[] data) throws IOException {
		((RandomAccessFile) this.delegate).write(data, 0, length);
		// Counts bytes, not frames, since finish writes this value directly as the data size.
		this.bits += length;
	}

	@Override
	public final long getPosition() {
		return ((ByteInput) this.delegate).getPosition()-this.bits;
	}

	@Override
	public final void skipFully(int length) {
		((ByteInput) this.delegate).skipFully(length);
	}

	@Override
	public final int skip(int length) {
		return ((ByteInput) this.delegate).skip(length);
	}

	@Override
	public final void endTracks() {
		((TrackSink) this.delegate).endTracks();
	}

	@Override
	public final long getLength() {
		return ((ByteInput) this.delegate).getLength()-this.bits;
	}

	@Override
	public final int peek(byte[] buffer, int offset, int length) {
		return ((ByteInput) this.delegate).peek(buffer, offset, length);
	}

	@Override
	public final void resetPeekPosition() {
		((ByteInput) this.delegate).resetPeekPosition();
	}

	@Override
	public final void advancePeekPosition(int length) {
		((ByteInput) this.delegate).advancePeekPosition(length);
	}

	@Override
	public final TrackWriter track(int id, int type) {
		return ((TrackSink) this.delegate).track(id, type);
	}

	@Override
	public final int read(byte[] buffer, int offset, int length) throws IOException {
		return ((ByteInput) this.delegate).read(buffer, offset, length);
	}

	@Override
	public final void readFully(byte[] buffer, int offset, int length) {
		((ByteInput) this.delegate).readFully(buffer, offset, length);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onError(Exception exception) {
		// Uses the exception's own code when it carries one and falls back to 13 otherwise.
		int code = exception instanceof CodedException ? ((CodedException) exception).code : 13;
        long position = this.bits;
        // Every listener gets the same position, which is the value passed to the constructor.
        for (FailureListener listener : (List<FailureListener>) ((ListenerHub) ((FailureSource) this.delegate).owner).registry.listeners) {
            listener.onFailure(position, code, null);
        }
	}

	 @Override
	 public final void seekIndex(SeekIndex callback) {
	        ((TrackSink) this.delegate).seekIndex(new OffsetSeekIndex(this, callback, callback));
	    }

	@Override
	public final void peekFully(byte[] buffer, int offset, int length) {
		((ByteInput) this.delegate).peekFully(buffer, offset, length);
	}

	 @Override
	 public String toString() {
	        switch (this.kind) {
	            case 1:
	                if (this.delegate == null) {
	                    return Long.toBinaryString(this.bits);
	                }
	                // The higher links print first, so the string reads from the highest index
	                // down, with "xx" between 64-bit words.
	                return this.delegate.toString() + "xx" + Long.toBinaryString(this.bits);
	            default:
	                return super.toString();
	        }
	    }

	public WavWriter(ByteInput input, long startOffset) {
		this.kind = 3;
		this.delegate = input;
		// Rejects a start offset beyond the input's current position, which would make getPosition
		// negative.
		Checks.checkArgument(input.getPosition() >= startOffset);
		this.bits = startOffset;
	}

	public WavWriter(int kind, long bits, Object delegate) {
		this.kind = kind;
		this.bits = bits;
        this.delegate = delegate;
	}

	public WavWriter(int kind) {
		this.kind = kind;
		switch (kind) {
			case 1:
				// Bit-set links start empty; other kinds leave bits and delegate at their
				// defaults.
				this.bits = 0;
	            return;
	        default:
	            return;
		}
		
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
