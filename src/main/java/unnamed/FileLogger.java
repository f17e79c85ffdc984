/*
 * Accepts log calls, queues them, and writes each record to a file in a configured directory as
 * one Base64-encoded line. log() takes the timestamp, starts the queue if it has not started, and
 * puts a LogRecord on the queue. writeRecord does the actual write, using the file name, File and
 * BufferedWriter kept in writerState. Before writing, it opens a new file when none is open, the
 * open file was deleted, or the name provider asks for rotation, and it deletes every directory
 * entry the filter accepts. When the storage policy asks for a backup, it moves the current file
 * to a ".bak" sibling.
 */
package unnamed;

import android.util.Base64;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 打印日志到文件
 */
public final class FileLogger implements LogSink {

    public volatile LogQueue queue;
    /**
     * Holds the writer state: primary is the current file name, secondary its File and tertiary
     * the open BufferedWriter, as read in writeRecord.
     */
    public final DataHolder writerState;
    public final String directory;
    public final ItemHolder formatters;
    public final FileStorage storage;
    public final FileNameProvider fileNameProvider;
    public final LogFileFilter fileFilter;

    /**
     * @param loggerConfig Logger 配置对象 {@link LoggerConfig}
     */
    public FileLogger(LoggerConfig loggerConfig) {
        directory = (String) loggerConfig.directory;
        fileNameProvider = (FileNameProvider) loggerConfig.fileNameProvider;
        storage = (FileStorage) loggerConfig.fileStorage;
        fileFilter = (LogFileFilter) loggerConfig.logFileFilter;
        formatters = (ItemHolder) loggerConfig.formatters;

        writerState = new DataHolder(this);
        queue = new LogQueue(this);

        // Creates the log directory up front, so the listing and file opening in writeRecord have
        // a directory to work in.
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public final void log(int logLevel, String tag, String msg) {
        // The time is taken when log is called, not when the record is written, so the date in the
        // file reflects the call even if the write happens later.
        long timestamp = System.currentTimeMillis();
        LogQueue current = queue;
        boolean started;
        // The started flag is read under the queue's own monitor, and start() is only called when
        // it was false.
        synchronized (current) {
            started = current.started;
        }
        if (!started) {
            queue.start();
        }
        LogQueue target = queue;
        LogRecord record = new LogRecord();
        record.timestamp = timestamp;
        record.level = logLevel;
        record.tag = tag;
        record.msg = msg;
        // put blocks until the queue has room; if the thread is interrupted, the interrupt flag is
        // restored and this record is dropped.
        try {
            ((LinkedBlockingQueue) target.records).put(record);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    public static void writeRecord(final FileLogger logger, long timestamp, int logLevel, String tag, String msg) {
        FileStorage storage = logger.storage;
        FileNameProvider fileNameProvider = logger.fileNameProvider;
        DataHolder writingFileHolder = logger.writerState;
        String fileName = (String) writingFileHolder.primary;
        BufferedWriter writer = (BufferedWriter) writingFileHolder.tertiary;
        // An open writer only counts if its file still exists on disk, so a file deleted from
        // outside is reopened on the next record.
        boolean hasOpenedFile = writer != null && ((File) writingFileHolder.secondary).exists();

        /* 如果当前没有打开文件、文件已删除或者是需要分割新文件，则打开或新建文件用于写入日志 */
        if (fileName == null || !hasOpenedFile || fileNameProvider.shouldRotate()) {
            // The name comes from the current time, not from the record's timestamp.
            String newFileName = fileNameProvider.fileName(System.currentTimeMillis());
            // A null or blank name drops this record after a warning; nothing is written.
            if (newFileName == null || newFileName.trim().length() == 0) {
                AppLogger.INSTANCE.warn("File name should not be empty, ignore log: ".concat(msg));
                return;
            }

            // A rotation request that yields the same name keeps the existing writer; files are
            // switched only when the name changes or no file is open.
            if (!newFileName.equals(fileName) || !hasOpenedFile) {
                writingFileHolder.closeWriter();

                // 触发文件清理
                File[] files = new File(logger.directory).listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (logger.fileFilter.accept(file)) {
                            file.delete();
                        }
                    }
                }

                // If the open fails, the record is dropped and the old writer stays closed.
                if (!writingFileHolder.openFile(newFileName)) {
                    return;
                }
                // Keeps the new name so the backup step below reopens the right file.
                fileName = newFileName;
            }
        }

        File writingFile = (File) writingFileHolder.secondary;
        // The writer is closed before the rename, and any older ".bak" is deleted first, so at
        // most one backup per file name exists; afterwards the same name is reopened.
        if (storage.policy.shouldBackup(writingFile)) {
            writingFileHolder.closeWriter();

            String backupFileName = writingFile.getName();
            String backupFileDir = writingFile.getParent();
            File backup = new File(backupFileDir, StringUtils2.concat(backupFileName, ".bak"));
            if (backup.exists()) {
                backup.delete();
            }

            writingFile.renameTo(new File(backupFileDir, StringUtils2.concat(backupFileName, ".bak")));
            if (!writingFileHolder.openFile(fileName)) {
                return;
            }
        }

        // 格式化日志
        String levelName = logLevel != 2
                ? logLevel != 3
                ? logLevel != 4
                ? logLevel != 5
                ? logLevel != 6
                ? logLevel < 2 ? "VERBOSE-" + (2 - logLevel) : "ERROR+" + (logLevel - 6)
                : "ERROR"
                : "WARN"
                : "INFO"
                : "DEBUG"
                : "VERBOSE";
        // Levels 2 to 6 map to VERBOSE through ERROR; other values are relative, for example 0
        // gives "VERBOSE-2" and 8 gives "ERROR+2". The name goes through StringPadding.pad with
        // 10, after the formatted date.
        String prefix = ((SimpleDateFormat) logger.formatters.dateFormat).format(new Date(timestamp))
                + " " + StringPadding.pad(10, levelName);
        String record = prefix + " " + msg;
        // Uses the platform default charset.
        byte[] bytes = record.getBytes();
        // NO_WRAP keeps each encoded record on a single line, so the newLine after it is the only
        // separator and each file line decodes to exactly one record.
        String base64 = new String(Base64.encode(bytes, Base64.NO_WRAP));
        // Each record is flushed immediately; an IOException is swallowed, so that record is lost
        // without notice.
        try {
            ((BufferedWriter) writingFileHolder.tertiary).write(base64);
            ((BufferedWriter) writingFileHolder.tertiary).newLine();
            ((BufferedWriter) writingFileHolder.tertiary).flush();
        } catch (IOException ignored) {
        }
    }
}
