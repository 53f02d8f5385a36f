/*
 * Builds the 44-byte header put before raw PCM to make a WAV file. Callers fill the public fields
 * first, such as fileLength as data bytes plus 36; nothing here derives or checks them, and the
 * write order in getHeader alone sets the layout.
 */
package com.nordabex.administrator.jiaomaibao.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The canonical 44-byte PCM WAV header, written little-endian.
 */
public class WaveHeader {
    public int fileLength;
    public int FmtHdrLeth;
    public short BitsPerSample;
    public short Channels;
    public short FormatTag;
    public int SamplesPerSec;
    public short BlockAlign;
    public int AvgBytesPerSec;
    public int DataHdrLeth;

    public byte[] getHeader() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes("US-ASCII"));
        writeInt(out, fileLength);
        out.write("WAVEfmt ".getBytes("US-ASCII"));
        writeInt(out, FmtHdrLeth);
        writeShort(out, FormatTag);
        writeShort(out, Channels);
        writeInt(out, SamplesPerSec);
        writeInt(out, AvgBytesPerSec);
        writeShort(out, BlockAlign);
        writeShort(out, BitsPerSample);
        out.write("data".getBytes("US-ASCII"));
        writeInt(out, DataHdrLeth);
        return out.toByteArray();
    }

    /**
     * write(int) keeps only the low eight bits, so this gives the low byte and then the next one:
     * 16 (0x10) gives 10 00.
     */
    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }

    /**
     * Low 16 bits first, then the high 16: 8000 (0x1F40) gives 40 1F 00 00.
     */
    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value);
        writeShort(out, value >> 16);
    }
}
