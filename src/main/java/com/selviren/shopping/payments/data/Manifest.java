/*
 * Describes a versioned set of web files to cache and tracks how their asynchronous downloads end.
 * Jackson fills version and files; initialize then supplies the base URL and cache root that every
 * cache path is built from. Download code reports each file through savedProcessed or
 * failedProcessed, which decrement counter under its lock, while waitProcessing blocks until it
 * reaches zero; isOK, resolve and getIndexHtml then read the saved and failed maps.
 */
package com.selviren.shopping.payments.data;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selviren.shopping.payments.utils.IoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Manifest {
    public static final String MANIFEST_JSON = "manifest.json";
    public static final String INDEX_HTML = "index.html";
    /**
     * Shared placeholder with the default version and no files; isOK always returns false for it.
     */
    @JsonIgnore
    public static final Manifest EMPTY = new Manifest(null, null);
    public static final String CACHE_SUB_FOLDER = IoHelper.asDir("/payments-web/");
    /**
     * Case-insensitive keys, so a file reported as INDEX.HTML is still found by getIndexHtml's
     * index.html lookup.
     */
    @JsonIgnore
    public final Map<String, File> saved = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    @JsonIgnore
    public final Map<String, Throwable> failed = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    @JsonProperty("version")
    public final String version;
    @JsonProperty("files")
    public final Map<String, String> files;
    /**
     * Starts at the number of entries in files; each save or failure report takes one off and
     * incrementDownloadCounter adds one.
     */
    @JsonIgnore
    public final AtomicInteger counter; // to count async download
    @JsonIgnore
    private String baseUrl;
    @JsonIgnore
    private File appCacheDir;

    @JsonCreator
    public Manifest(@JsonProperty("version") final String version, @JsonProperty("files") Map<String, String> files) {
        // A null or empty version falls back to the default, and null files becomes an empty map,
        // so neither field is ever null.
        this.version = TextUtils.isEmpty(version) ? "0.0.1-alpha" : version;
        if (files == null) {
            files = new HashMap<>();
        }
        this.files = files;
        this.counter = new AtomicInteger(files.size());
        this.baseUrl = "";
    }

    public Manifest initialize(final String baseUrl, final File appCacheDir) {
        this.baseUrl = TextUtils.isEmpty(baseUrl) ? "" : baseUrl;
        this.appCacheDir = appCacheDir;
        return this;
    }

    public String getVersionDirPath(){
        return getVersionDir().getAbsolutePath();
    }

    public File getVersionDir(){
        return this.cachedFile(IoHelper.asDir(this.version));
    }

    public static File getCacheDir(final File appCacheDir,final int baseUrlHash) {
        File dir=new File(appCacheDir, CACHE_SUB_FOLDER);
        dir=new File(dir, IoHelper.asDir(baseUrlHash+"/"));
        return dir;
    }

    public File getCacheDir(final int baseUrlHash) {
        return getCacheDir(this.appCacheDir, baseUrlHash);
    }

    /**
     * Joins the base URL and the given path, adding a '/' between them if the base URL lacks one.
     */
    public String baseUrl(final String url) {
        boolean hasTrailingSlash = baseUrl.endsWith("/");
        String combinedUrl = hasTrailingSlash ? baseUrl : baseUrl + '/';
        return combinedUrl + url;
    }

    public File cachedFile(final String path) {
        // The folder key is baseUrl.hashCode(), so manifests from different base URLs land in
        // separate folders unless their hashes collide.
        return new File(getCacheDir(this.baseUrl.hashCode()), path);
    }

    public File cachedFile(final String dir,final String path) {
        return new File(cachedFile(IoHelper.asDir(dir)),path);
    }

    public void waitProcessing() throws InterruptedException {
        synchronized (this.counter) {
            // Waits in one-second slices and rechecks, so it returns even if no thread calls
            // notify; a counter pushed below zero also ends the loop.
            while (counter.get() > 0) {
                this.counter.wait(TimeUnit.SECONDS.toMillis(1));
            }
        }
    }

    public void failedProcessed(final String file, final Throwable e) {
        // Holding counter's lock keeps the map update and the decrement together and serialises
        // concurrent reports into the TreeMap.
        synchronized (this.counter) {
            failed.put(file, e);
            counter.decrementAndGet();
        }
    }

    public void savedProcessed(final String file, final File content) {
        synchronized (this.counter) {
            saved.put(file, content);
            counter.decrementAndGet();
        }
    }

    public File getIndexHtml() {
        final File f = saved.get(INDEX_HTML);
        if (f == null) {
            throw new RuntimeException("index.html file not found in manifest.json");
        }
        return f;
    }

    public File resolve(final String path){
        // A path listed in files is looked up in saved under its mapped name, e.g. with app.js
        // mapped to app.1.js, resolve("app.js") returns saved.get("app.1.js"); unlisted paths are
        // looked up as given.
        final String file=files.get(path);
        if(file ==null){
            return saved.get(path);
        }
        return saved.get(file);
    }

    public void incrementDownloadCounter() {
        counter.incrementAndGet();
    }

    public boolean isOK() {
        // Requires every download settled, as many saved entries as files, at least one file and
        // no failures.
        return this != EMPTY
            && this.counter.get() == 0
            && this.files.size() == saved.size()
            && files.size() > 0
            && this.failed.size() == 0;
    }

    public boolean isEqual(final Manifest m) {
        return this.version.equals(m.version) && this.baseUrl.equals(m.baseUrl);
    }

    public String getSentryDetails() {
        try {
            return  getSentrySummary() +
                    getFailedFilesSummary();
        }catch(Exception e){
            return "Detailed log summary failed :"+e.getMessage();
        }

    }

    private String getFailedFilesSummary(){
        // Groups failed files by exception text, e.g. two files failing with the same IOException
        // give {java.io.IOException: msg=[a.js, b.js]}, with the keys sorted.
        final Map<String,List<String>> map=new TreeMap<>();
        for (final String file : failed.keySet()) {
            String exception=failed.get(file).toString();
            List<String> files=map.get(exception);
            if(files==null){
                files=new ArrayList<>();
                files.add(file);
                map.put(exception,files);
                continue;
            }
            files.add(file);
        }
        return map.toString();
    }

    public String getSentrySummary(){
        // Yields e.g. "v:1.2.0|ok:false|t:3|ok:2|nok:1|40" for three files with two saved and one
        // failed; the second ok is the saved count.
        return "v:" + version +
                "|ok:"+isOK() +
                "|t:"+files.size() +
                "|ok:"+ saved.size() +
                "|nok:" + failed.size() +
                "|"+ 40;
    }
}
