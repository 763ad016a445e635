/*
 * Desktop Java helpers for running a callback on the AWT event thread and for loading a native
 * library packed as a classpath resource. loadLibrary asks getLibraryPath for a resource folder
 * chosen from Platform's operating system and architecture. It copies the platform-mapped library
 * file from that folder into the temp directory, then loads the copy with System.load.
 */
package fm.liveswitch.java;

import fm.liveswitch.Architecture;
import fm.liveswitch.IAction0;
import fm.liveswitch.IPlatform;
import fm.liveswitch.Log;
import fm.liveswitch.OperatingSystem;
import fm.liveswitch.PathUtility;
import fm.liveswitch.Platform;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.awt.EventQueue;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utility {
    public Utility() {
    }

    public static void dispatchToMainThread(IAction0 a) {
        dispatchToMainThread(a, false);
    }

    /**
     * Runs the action inline when already on the event dispatch thread, because invokeAndWait
     * cannot be called from that thread. With sync true, the caller blocks until the action has
     * run, and any interruption or exception is rethrown wrapped in RuntimeException. Otherwise
     * the action is queued and the method returns at once.
     */
    public static void dispatchToMainThread(IAction0 a, boolean sync) {
        if (EventQueue.isDispatchThread()) {
            a.invoke();
        } else if (sync) {
            try {
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() {
                        a.invoke();
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    a.invoke();
                }
            });
        }

    }

    /**
     * Returns false when the resource is missing or the copy fails. An unsupported OS or
     * architecture throws from getLibraryPath instead. For example, name "foo" maps to "libfoo.so"
     * on Linux and "foo.dll" on Windows.
     */
    public static boolean loadLibrary(String name) {
        String dll = System.mapLibraryName(name);
        String temp = PathUtility.getTempPath();
        File dir = new File(temp);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File outFile = new File(dir, dll);
        // An earlier copy is deleted so the library is freshly extracted. If the delete fails, the
        // existing file is kept and loaded as it is.
        if (outFile.exists()) {
            outFile.delete();
        }

        String path = getLibraryPath();
        if (!outFile.exists()) {
            try {
                InputStream in = Utility.class.getResourceAsStream(path + "/" + dll);
                if (in == null) {
                    Log.debug("Unable to load " + name);
                    return false;
                }

                OutputStream out = new BufferedOutputStream(SentryFileOutputStream.Factory.create(new FileOutputStream(outFile), outFile));

                int read;
                byte[] bytes;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                for(bytes = new byte[1024]; (read = in.read(bytes)) > 0; out.write(bytes, 0, read)) {
                }

                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // The path is built by plain concatenation, so it relies on the temp path ending with a
        // separator.
        System.load(temp + dll);
        return true;
    }

    /**
     * macOS gets a single x64 folder whatever the architecture. Windows and Linux throw
     * RuntimeException for any architecture they do not list, and any other OS throws too.
     */
    private static String getLibraryPath() {
        IPlatform platform = Platform.getInstance();
        OperatingSystem os = platform.getOperatingSystem();
        Architecture arch = platform.getArchitecture();
        if (os == OperatingSystem.MacOS) {
            return "/libs/mac_x64";
        } else if (os == OperatingSystem.Windows) {
            if (arch == Architecture.X86) {
                return "./libs/win_x86";
            } else if (arch == Architecture.X64) {
                return "./libs/win_x64";
            } else {
                throw new RuntimeException("Unsupported arch.");
            }
        } else if (os == OperatingSystem.Linux) {
            if (arch == Architecture.X86) {
                return "./libs/linux_x86";
            } else if (arch == Architecture.X64) {
                return "./libs/linux_x64";
            } else if (arch == Architecture.Armv7) {
                return "./libs/linux_armv7";
            } else if (arch == Architecture.Armv8) {
                return "./libs/linux_armv8";
            } else if (arch == Architecture.Arm64) {
                return "./libs/linux_arm64";
            } else {
                throw new RuntimeException("Unknown or unsupported arch.");
            }
        } else {
            throw new RuntimeException("Unknown or unsupported os.");
        }
    }
}
