/*
 * Persists crash reports as JSON event files inside a per-session directory and trims each
 * directory to the event limit read from the current settings. persistEvent encodes the report and
 * names the file from a shared counter. It then writes the file through FileStore and deletes the
 * earliest files in comparator order until the count fits. listSessionFiles gathers files from the
 * open, finalized and native-report directories. readFile and writeFile do whole-file UTF-8 text
 * I/O.
 */
package app.session;

import android.util.Log;

import app.crash.model.CrashReport;
import app.crash.serialization.JsonTransforms;
import app.crash.settings.ComponentProvider;
import app.crash.settings.SessionComponent;
import app.json.JsonWriter;
import app.text.StringFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class CrashEventStore {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final JsonTransforms JSON_TRANSFORMS = new JsonTransforms();

    public static final SessionFileComparator SESSION_FILE_COMPARATOR = new SessionFileComparator();

    public static final SessionFileFilter SESSION_FILE_FILTER = new SessionFileFilter();
    public static final int MAX_EVENTS = 15;
    /**
     * Sequence source for event file names, shared by every call on this instance; getAndIncrement
     * gives each concurrent caller a distinct value.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final FileStore fileStore;
    public final ComponentProvider sessionProvider;

    public CrashEventStore(FileStore fileStore, SessionComponent sessionComponent) {
        this.fileStore = fileStore;
        this.sessionProvider = sessionComponent;
    }

    /**
     * The result of each delete is ignored, so files that cannot be removed stay in place without
     * notice.
     */
    public static void deleteFiles(List<File> list) {
        for (File file : list) {
            file.delete();
        }
    }

    /**
     * Open and finalized session files are merged and sorted as one group. Native report files are
     * sorted separately and always come after them in the returned list.
     */
    public final ArrayList listSessionFiles() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(FileStore.listFilesMatching(this.fileStore.openSessionsDir.listFiles()));
        arrayList.addAll(FileStore.listFilesMatching(this.fileStore.finalizedSessionsDir.listFiles()));
        SessionFileComparator sessionFileComparator = SESSION_FILE_COMPARATOR;
        Collections.sort(arrayList, sessionFileComparator);
        List<File> listFilesMatching = FileStore.listFilesMatching(this.fileStore.nativeReportsDir.listFiles());
        Collections.sort(listFilesMatching, sessionFileComparator);
        arrayList.addAll(listFilesMatching);
        return arrayList;
    }

    public final void persistEvent(CrashReport crashReport, String sessionId, boolean flagged) {
        // The limit is read from the settings on every call, so a settings change applies to the
        // next persisted event.
        int maxEvents = ((SessionComponent) this.sessionProvider).settingsRef.get().sessionSettings.maxEventCount;
        JsonWriter encoder = JsonTransforms.JSON_ENCODER;
        StringWriter writer = new StringWriter();
        // An IOException from the encoder is swallowed, and whatever text the StringWriter holds
        // at that point is what gets written.
        try {
            encoder.encode(crashReport, writer);
        } catch (IOException ignored) {
        }
        String jsonTransforms = writer.toString();
        int andIncrement = this.eventCounter.getAndIncrement();
        // Zero-pads the counter to ten digits; for example 42 becomes "0000000042". The name is
        // built from "event", that number and, when flagged, an underscore.
        String format = String.format(Locale.US, "%010d", Integer.valueOf(andIncrement));
        String eventFileName = StringFormatter.concat("event", format, flagged ? "_" : "");
        // A failed write is only logged; trimming below still runs.
        try {
            writeFile(this.fileStore.getEventFile(sessionId, eventFileName), jsonTransforms);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        FileStore fileStore = this.fileStore;
        EventFileFilter eventFileFilter = new EventFileFilter();
        File file = new File(fileStore.sessionsRoot, sessionId);
        // Creates the session directory if it is absent before it is listed.
        file.mkdirs();
        List<File> listFilesMatching = FileStore.listFilesMatching(file.listFiles(eventFileFilter));
        Collections.sort(listFilesMatching, new EventFileComparator());
        int size = listFilesMatching.size();
        // Keep at most maxEvents event files for the session.
        for (File eventFile : listFilesMatching) {
            // Deletion starts from the front of the sorted list and stops once the remaining count
            // is within the limit. For example, with 17 files and a limit of 15, the first two in
            // EventFileComparator order are deleted and the loop returns on the third.
            if (size <= maxEvents) {
                return;
            }
            FileStore.deleteFile(eventFile);
            size--;
        }
    }

    /**
     * Reads the whole file in 8 KB chunks into memory and decodes it as UTF-8 only at the end, so
     * a multi-byte character split across chunks still decodes correctly. The stream is closed by
     * try-with-resources even when a read throws.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    return new String(byteArrayOutputStream.toByteArray(), UTF_8);
                }
            }
        }
    }

    /**
     * FileOutputStream opened without append truncates any existing file, so the content fully
     * replaces it; the writer is closed and flushed by try-with-resources.
     */
    public static void writeFile(File file, String content) throws IOException {
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(content);
        }
    }
}
