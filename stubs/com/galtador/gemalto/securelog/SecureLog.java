/*
 * Stand-in for the wallet SDK's secure-log library (com.galtador.gemalto.securelog, not served):
 * rolling log files FILEID-N.log in the configured folder (a new file once one reaches its size,
 * the oldest dropped beyond the count). The library's encryption is not rebuilt: lines are text.
 */
package com.galtador.gemalto.securelog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class SecureLog {
    private final SecureLogConfig config;

    public SecureLog(SecureLogConfig config) {
        this.config = config;
        config.directory.mkdirs();
    }

    /** The log files, oldest first. */
    public List<File> getFiles() {
        File[] files = config.directory.listFiles((dir, name) -> name.startsWith(config.fileID + "-") && name.endsWith(".log"));
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort((a, b) -> Integer.compare(index(a), index(b)));
        return list;
    }

    private int index(File file) {
        String name = file.getName();
        return Integer.parseInt(name.substring(config.fileID.length() + 1, name.length() - 4));
    }

    /** Appends a line (the SDK logs through this). */
    public synchronized void write(String line) {
        if (config.level == SecureLogLevel.OFF) return;
        List<File> files = getFiles();
        int last = files.isEmpty() ? 0 : index(files.get(files.size() - 1));
        File current = new File(config.directory, config.fileID + "-" + last + ".log");
        if (current.length() >= config.rollingFileMaxSizeInKB * 1024L) {
            current = new File(config.directory, config.fileID + "-" + (last + 1) + ".log");
            files.add(current);
            while (files.size() > config.rollingFileMaxCount) files.remove(0).delete();
        }
        try (FileWriter out = new FileWriter(current, true)) {
            out.write(new Date() + " " + line + "\n");
        } catch (IOException e) {
            // a log line that can't be written is dropped
        }
    }
}
