package com.zennotec.image;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FullSkipInputStream extends FilterInputStream {

	public FullSkipInputStream(InputStream inputStream) {
		super(inputStream);

	}

	/**
	 * Loops until n bytes are skipped or the stream ends, so the result is short only at end of
	 * stream.
	 */
	@Override
	public long skip(long n) throws IOException {
		long skipped = 0L;
		while (skipped < n) {
			long step = in.skip(n - skipped);
			if (step == 0L) {
				// skip made no progress: read one byte, stop at end of stream
				if (read() < 0)
					break;
				step = 1L;
			}
			skipped += step;
		}
		return skipped;
	}

}
