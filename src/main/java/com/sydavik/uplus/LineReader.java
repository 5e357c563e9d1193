package com.sydavik.uplus;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    /*
     * Buffered data is stored in {@code buffer}. As long as no exception occurs,
     * {@code buffer[bufferPos:bufferEnd]} is the buffered content still to be used.
     * Once {@code bufferPos} reaches {@code bufferEnd}, the buffer is re-filled.
     */

    public final InputStream in;
    public final Charset charset;

    /*
     * Buffer for the underlying stream; null once this reader is closed.
     */

    public byte[] buffer;

    // Buffer position pointing to the current read position of the buffer.
    public int bufferPos;

    // Buffer end pointing just past the last buffered byte.
    public int bufferEnd;

    public LineReader(InputStream inp, Charset cs) {
        if (inp == null || cs == null) {
            throw new NullPointerException();
        }

        /*
         * Only the charset Charsets.DEFAULT is supported.
         */
        if (!cs.equals(Charsets.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        in = inp;
        charset = cs;
        buffer = new byte[8192];
    }

    /*
     * Close the underlying stream.
     */
    @Override
    public void close() throws IOException {
        /*
         * Synchronize on 'in' so the stream isn't closed while a line is being read.
         */
        synchronized (in) {
            if (buffer != null) {
                buffer = null;
                in.close();
            }
        }
    }

    /*
     * Refills the buffer from the underlying stream once its content has been used up.
     */
    public final void fillBuffer() throws IOException {
        int result = in.read(buffer, 0, buffer.length);

        if (result == -1) {
            throw new EOFException();
        } else {
            // Adjust the start and end of buffer data according to read result.
            bufferPos = 0;
            bufferEnd = result;
        }
    }

  
    public String readLine() throws IOException {
        synchronized (in) {
            /*
             * Make sure this reader has not been closed
             */
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (bufferPos >= bufferEnd) {
                // The buffer has reached end, fill it.
                fillBuffer();
            }
            // Remember the current position
            int charPos = bufferPos;
            byte lineEnd = (byte) '\n';
            byte[] buf = buffer;
            // Look for a '\n' or EOF
            while (charPos != bufferEnd && buf[charPos] != lineEnd) {
                charPos++;
            }
            // Found a '\n' or EOF
            if (charPos != bufferEnd) {
                int lineEndOffset = charPos;
                if ((charPos != bufferPos) && (buf[charPos - 1] == '\r')) {
                    lineEndOffset = charPos - 1;
                }
                String res = new String(buffer, bufferPos, lineEndOffset
                        - bufferPos, charset.name());
                // Update buffer position to the beginning of next line
                bufferPos = charPos + 1;
                return res;
            }
            /*
             * If no line end symbol was found in the current buffer, keep filling the
             * buffer till a line end symbol is found, collecting the bytes read so far.
             */
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufferEnd
                    - bufferPos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1
                            : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                // Write the currently buffered bytes from pos to end
                out.write(buffer, bufferPos, bufferEnd - bufferPos);
                bufferEnd = -1;
                // Fill new buffer.
                fillBuffer();
                // Search for line end again
                charPos = this.bufferPos;
                while (charPos != bufferEnd && buf[charPos] != lineEnd) {
                    charPos++;
                }
                if (charPos == bufferEnd) {
                    continue;
                }
                // Found line end, write to out till line end.
                // Don't write line end symbol because it is not needed.
                if (charPos != bufferPos) {
                    out.write(buffer, bufferPos, charPos - bufferPos);
                }
                // Update buffer position to the beginning of next line
                bufferPos = charPos + 1;
                return out.toString();
            }
        }
    }

}
