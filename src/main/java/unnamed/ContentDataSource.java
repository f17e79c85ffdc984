/*
 * Reads bytes from a URI through the Android ContentResolver. open resolves the URI to an
 * AssetFileDescriptor, skips to the requested position and works out how many bytes may still be
 * read. read serves bytes bounded by that count, and close releases the stream and descriptor. The
 * three methods share the uri, descriptor, inputStream, bytesRemaining and opened fields, so open
 * must succeed before read, and close resets the fields so the source can be opened again.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Objects;

public final class ContentDataSource extends BaseDataSource {
    public final ContentResolver resolver;
    @Nullable public Uri uri;
    @Nullable public AssetFileDescriptor descriptor;
    @Nullable public FileInputStream inputStream;
    /**
     * AssetFileDescriptor.UNKNOWN_LENGTH (-1) means no known bound; once it reaches 0, read
     * reports end of data with -1.
     */
    public long bytesRemaining;
    /**
     * Set only at the end of a successful open, so close calls transferEnded at most once per
     * open.
     */
    public boolean opened;

    public ContentDataSource(Context context) {
        super(false);
        this.resolver = context.getContentResolver();
    }

    @Override
    public long open(DataSpec dataSpec) {
        try {
            uri = dataSpec.uri.normalizeScheme();
            long position = dataSpec.position;
            long length = dataSpec.length;
            transferInitializing();
            AssetFileDescriptor assetFileDescriptor;
            // For the content scheme the provider is asked for any MIME type, with an extra
            // requesting the original media format. Other schemes are opened read-only.
            if (Objects.equals(uri.getScheme(), "content")) {
                Bundle options = new Bundle();
                options.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
                assetFileDescriptor = resolver.openTypedAssetFileDescriptor(uri, "*/*", options);
            } else {
                assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
            }
            descriptor = assetFileDescriptor;
            // A null descriptor becomes an IOException, which the catch below turns into code
            // 2000.
            if (descriptor == null) {
                throw new IOException("Could not open file descriptor for: " + uri);
            }
            FileInputStream trackInputStream;
            long assetFileDescriptorLength = descriptor.getLength();
            FileDescriptor fd = descriptor.getFileDescriptor();
            trackInputStream = new FileInputStream(fd);
            inputStream = trackInputStream;

            // 2008: read position out of range
            if (assetFileDescriptorLength != AssetFileDescriptor.UNKNOWN_LENGTH
                    && position > assetFileDescriptorLength) {
                throw new DataSourceException(2008, null);
            }

            long assetFileDescriptorOffset = descriptor.getStartOffset();
            // The stream starts at the beginning of the underlying file, while the asset begins at
            // its start offset, so the offset is added to the skip and then taken off again. With
            // offset 100 and position 50, the stream skips 150 bytes, and skipped is 150 - 100 =
            // 50, which matches position.
            long skipped = trackInputStream.skip(assetFileDescriptorOffset + position) - assetFileDescriptorOffset;
            if (skipped != position) {
                throw new DataSourceException(2008, null);
            }

            // Without a descriptor length, the channel size is used instead, and a size of 0
            // leaves the remaining count unknown.
            if (assetFileDescriptorLength == AssetFileDescriptor.UNKNOWN_LENGTH) {
                FileChannel channel = trackInputStream.getChannel();
                long channelSize = channel.size();
                if (channelSize == 0) {
                    bytesRemaining = AssetFileDescriptor.UNKNOWN_LENGTH;
                } else {
                    // After the skip, the channel position is offset plus position, so this is the
                    // number of bytes left from the read point.
                    bytesRemaining = channelSize - channel.position();
                    if (bytesRemaining < 0) {
                        throw new DataSourceException(2008, null);
                    }
                }
            } else  {
                // With a descriptor length of 1000 and 200 bytes skipped, 800 bytes remain.
                bytesRemaining = assetFileDescriptorLength - skipped;
                if (bytesRemaining < 0) {
                    throw new DataSourceException(2008, null);
                }
            }

            // A requested length caps the remaining count: 800 remaining with length 300 gives
            // 300, and an unknown remaining count also becomes 300.
            if (length != AssetFileDescriptor.UNKNOWN_LENGTH) {
                bytesRemaining = bytesRemaining== AssetFileDescriptor.UNKNOWN_LENGTH?length: Math.min(bytesRemaining,length);
            }
            opened = true;
            transferStarted(dataSpec);
            // Returns the requested length when one was given, otherwise bytesRemaining, which may
            // be UNKNOWN_LENGTH.
            return length != AssetFileDescriptor.UNKNOWN_LENGTH? length : bytesRemaining;
        } catch (DataSourceException e) {
            throw e;
        } catch (IOException e) {
            // 2005: file not found, 2000: unspecified I/O error
            throw new DataSourceException(e instanceof FileNotFoundException ? 2005 : 2000, e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        // A zero-length request returns 0 even at the end of the data, and the end is then checked
        // before any stream access.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }
        int bytesRead;
        try {
            // Taking the minimum with the int readLength keeps the cast in range. With 10 bytes
            // remaining and a readLength of 4096, only 10 bytes are requested.
            int bytesToRead = bytesRemaining == AssetFileDescriptor.UNKNOWN_LENGTH? readLength: (int) Math.min(bytesRemaining, readLength);
            bytesRead = inputStream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new DataSourceException(2000, e);
        }

        // End of stream returns -1 without changing the counters or reporting a transfer.
        if (bytesRead == -1) {
            return -1;
        }
        if (bytesRemaining != AssetFileDescriptor.UNKNOWN_LENGTH) {
            bytesRemaining -= bytesRead;
        }
        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        // The nested finally blocks clear the stream and descriptor, and end the transfer, even
        // when an earlier close throws.
        uri = null;

        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new DataSourceException(2000, e);
        } finally {
            inputStream = null;
            try {
                if (descriptor != null) {
                    descriptor.close();
                }
            } catch (IOException e) {
                throw new DataSourceException(2000, e);
            } finally {
                descriptor = null;
                if (opened) {
                    opened = false;
                    transferEnded();
                }
            }
        }
    }
}
