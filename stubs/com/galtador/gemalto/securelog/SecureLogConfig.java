/* Stand-in for the wallet SDK's secure-log library (com.galtador.gemalto.securelog, not served): where and how much it logs. */
package com.galtador.gemalto.securelog;

import android.content.Context;

import com.galtador.gemalto.securelog.internal.Utils;

import java.io.File;

public final class SecureLogConfig {
    final File directory;
    final String fileID;
    final int rollingFileMaxCount;
    final int rollingFileMaxSizeInKB;
    final SecureLogLevel level;

    SecureLogConfig(Builder b) {
        directory = b.directory;
        fileID = b.fileID;
        rollingFileMaxCount = b.rollingFileMaxCount;
        rollingFileMaxSizeInKB = b.rollingFileMaxSizeInKB;
        level = b.level;
    }

    public static final class Builder {
        private File directory;
        private String fileID;
        private int rollingFileMaxCount = 4;
        private int rollingFileMaxSizeInKB = 512;
        private SecureLogLevel level = SecureLogLevel.INFO;

        public Builder(Context context) {
            Utils.verifyParam(context);
            directory = new File(context.getFilesDir(), "securelog");
        }

        public Builder directory(File directory) { Utils.verifyParam(directory); this.directory = directory; return this; }

        public Builder fileID(String fileID) { Utils.verifyParam(fileID); this.fileID = fileID; return this; }

        public Builder rollingFileMaxCount(int count) { rollingFileMaxCount = count; return this; }

        public Builder rollingFileMaxSizeInKB(int kb) { rollingFileMaxSizeInKB = kb; return this; }

        public Builder level(SecureLogLevel level) { Utils.verifyParam(level); this.level = level; return this; }

        public SecureLogConfig build() {
            Utils.verifyParam(fileID);
            return new SecureLogConfig(this);
        }
    }
}
