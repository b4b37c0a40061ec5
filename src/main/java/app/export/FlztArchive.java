package app.export;

import app.notify.NotifyException;
import app.notify.ObsoleteVersionException;
import app.notify.WrongFormatException;
import app.text.DateUtils;
import app.text.DoubleSlot;
import app.text.NumericFormatter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Public class <code>FlztArchive</code> represents a FLiZToà file
 * and acts as an interface between the encrypted archive files and
 * the plain text schema and data files.
 */
public class FlztArchive {

  /**
   * Matched case-insensitively when the backup name is built in writeArchive, so "Notes.FLZT" also
   * loses its extension before the stamp is added.
   */
  public static final String EXTENSION = ".flzt";

  // --- Archive content format and structure ---
  static final String META_ENTRY = "felizto.meta";
  static final String DESCRIPTOR_ENTRY = "descriptor";
  static final String SCHEMA_ENTRY = "schema";
  static final String RESOURCE_PREFIX = "resources/";
  static final String DATA_ENTRY = "data";
  static final String TEMP_PREFIX = "tmp-";
  static final String VERSION_KEY = "version";
  static final String KIND_KEY = "kind"; // currently unused
  static final String CIPHER_KEY = "cipher";
  static final String HASH_KEY = "hash";
  static final String ENCODING_KEY = "encoding";
  static final String KEY_DERIVATION_KEY = "key-derivation";
  static final String PRECOMPRESSION_KEY = "precompression";

  static final String CIPHER_NAME = "AES-256/CBC";
  static final String HASH_NAME = "SHA-256";
  /**
   * The iteration count is appended when writing; with ITERATIONS_BY_LEVEL[1] the stored value is
   * "PBKDF2HmacSHA256 × 400000".
   */
  static final String KEY_DERIVATION_NAME = "PBKDF2HmacSHA256 \u00D7 ";
  static final String UTF8_NAME = "UTF-8";
  static final String STANDALONE_KEY = "standalone";
  static final String DEFLATE_NAME = "deflate";
  static final String OWNER_KEY = "owner";
  static final String TITLE_KEY = "title";
  static final String COLOR_KEY = "color";
  static final String BACKGROUND_KEY = "background";
  static final String PASSWORD_SALT_KEY = "password-salt";
  static final String SCHEMA_DATE_KEY = "schema-date";
  /**
   * Per-entry descriptor keys are the entry name plus one of these suffixes; "data" + "-salt"
   * gives "data-salt", which holds that entry's IV in hex.
   */
  static final String CHECK_SUFFIX = "-check";
  static final String HASH_SUFFIX = "-hash";
  static final String SALT_SUFFIX = "-salt";

  /**
   * Versions of zero or below are rejected as a wrong format and versions above MAX_VERSION as
   * obsolete. MIN_VERSION is also the default for an archive not yet on disk.
   */
  static final int MIN_VERSION = 1;
  static final int MAX_VERSION = 3;
  static final int BLOCK_SIZE = 16;

  static final int MAX_ITERATIONS = 100000000;

  String archivePath;
  File file;
  Project document;
  ProjectLock lock;
  DoubleSlot metadata;
  byte[] schemaBytes;
  String tempName;


  // --- Temporary fields ---
  String schemaText;
  String schemaDate;
  String password;
  int formatVersion;
  long savedTime;
  boolean standalone;


  /**
   * Creates a raw FLiZToà file instance from an existing or
   * not yet saved file on disk.
   */
  public FlztArchive(String path, boolean standalone) throws IOException {
    this.archivePath = path;
    this.standalone = standalone;
    this.file = new File(path);
    this.document = new Project();

    DoubleSlot descriptor = new DoubleSlot();
    metadata = new DoubleSlot();
    schemaBytes = new byte[0];
    schemaDate = "";
    password = "";
    schemaText = "";
    formatVersion = MIN_VERSION;

    // A missing file is accepted only for a standalone archive; otherwise FileNotFoundException is
    // thrown.
    if (file.exists()) {
      ZipFile zip = new ZipFile(file);

      try {
        // Only the meta and schema entries are mandatory; without a descriptor entry, metadata
        // stays empty and the document keeps its defaults.
        ZipEntry entry = zip.getEntry(META_ENTRY);
        if (entry == null) {
          zip.close();
          throw new WrongFormatException();
        }
        descriptor.load(zip.getInputStream(entry));

        formatVersion = descriptor.getInt(VERSION_KEY);
        if (formatVersion <= 0) {
          throw new WrongFormatException();
        } else if (formatVersion > MAX_VERSION) {
          throw new ObsoleteVersionException();
        }
        entry = zip.getEntry(DESCRIPTOR_ENTRY);
        if (entry != null) {
          metadata.load(zip.getInputStream(entry));
          schemaDate = metadata.getString(SCHEMA_DATE_KEY);
          document.setSubtitle(metadata.getString(OWNER_KEY));
          document.setTitle(metadata.getString(TITLE_KEY));
          document.setPrimaryColor(metadata.getInt(COLOR_KEY));
          document.setDescription(metadata.getString(BACKGROUND_KEY));
        }
        if (zip.getEntry(SCHEMA_ENTRY) == null) throw new WrongFormatException();
        schemaBytes = readEntryBytes(zip, SCHEMA_ENTRY);

        Enumeration<? extends ZipEntry> en = zip.entries();
        while (en.hasMoreElements()) {
          entry = en.nextElement();
          // A bare "resources/" entry is skipped, so every registered resource has a non-empty
          // name.
          if ((entry != null)
              && (entry.getName().startsWith(RESOURCE_PREFIX))
              && (entry.getName().length() > RESOURCE_PREFIX.length()))
          {
            document.putStream(entry.getName().substring(RESOURCE_PREFIX.length()),
                zip.getInputStream(entry));
          }
        }

      } catch (IOException e) {
        // Errors while closing are swallowed so that the original IOException is the one rethrown.
        try {
          zip.close();
        } catch (IOException ie) {}

        throw e;
      }
      zip.close();

    } else {
      if (!standalone) throw new FileNotFoundException();
    }
  }


  /**
   * Locks the disk file and decrypts the schema with the given password.
   */
  public void open(String password) throws IOException {
    // The password is kept because openDecryptingStream and readData build their cipher settings
    // from this field.
    lock = new ProjectLock(file);
    this.password = password;

    if (schemaBytes != null) {
      // Read & decrypt schema file
      InputStream in = openDecryptingStream(SCHEMA_ENTRY, new ByteArrayInputStream(schemaBytes));
      BufferedReader bfr = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      StringBuilder sbd = new StringBuilder();
      String line;
      // readLine strips line terminators, so CRLF input comes back as LF and a non-empty schema
      // always ends with "\n".
      while ((line = bfr.readLine()) != null) {
        sbd.append(line);
        sbd.append("\n");
      }
      in.close();
      bfr.close();
      schemaText = sbd.toString();

    } else {
      schemaText = "";
    }
  }


  /**
   * Releases the lock on the disk file.
   */
  public void releaseLock() {
    // The field is cleared after release, so a second call does nothing.
    if (lock != null) {
      lock.release();
      lock = null;
    }
  }


  /**
   * Returns the disk file path.
   */
  public String getPath() {
    return archivePath;
  }


  /**
   * Returns the contained project document.
   */
  public Project getDocument() {
    return document;
  }


  /**
   * Returns <code>true</code> if a data check is stored and it does not match
   * the stored data hash.
   */
  public boolean hasDataHashMismatch() {
    String check = metadata.getString("data-check").toLowerCase();
    String hash = metadata.getString("data-hash").toLowerCase();
    // Both values are lowercased so hex case does not matter. An empty check is never reported as
    // a mismatch.
    return (check.length() > 0) && !check.equals(hash);
  }


  /**
   * Returns the complete content of a zip entry.
   */
  byte[] readEntryBytes(ZipFile zip, String name) throws IOException {
    // Never returns null; a missing zip, entry or stream yields an empty array.
    if (zip == null) return new byte[0];
    ZipEntry entry = zip.getEntry(name);
    if (entry == null) return new byte[0];
    InputStream in = zip.getInputStream(entry);
    if (in == null) return new byte[0];

    ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
    int b;

    while ((b = in.read()) >= 0) {
      baos.write(b);
    }
    return baos.toByteArray();
  }


  /**
   * Returns a new input stream which provides access to the unpacked
   * and decrypted source data. The caller needs to close the stream
   * after use.
   */
  InputStream openDecryptingStream(String entry, InputStream in) throws IOException {
    // The key is rebuilt on every call from the stored password salt. The entry's IV, hash and
    // check come from the entry name plus a suffix, e.g. "schema-salt".
    CipherSettings settings = new CipherSettings(formatVersion, password,
        metadata.getString(PASSWORD_SALT_KEY));
    return settings.openDecoder(in, metadata.getString(entry + SALT_SUFFIX),
        metadata.getString(entry + HASH_SUFFIX), metadata.getString(entry + CHECK_SUFFIX));
  }


  /**
   * Returns the decrypted schema text.
   */
  public String getSchemaText() {
    return schemaText;
  }


  /**
   * Returns the password used for encryption.
   */
  public String getPassword() {
    return password;
  }


  /**
   * Reads the data entry stored in the archive into the given loader.
   */
  void readData(CsvLoader loader) throws IOException {
    // Opens its own ZipFile because the constructor closes the one it read from.
    ZipFile zip = new ZipFile(file);

    try {
      CipherSettings settings = new CipherSettings(formatVersion, password,
          metadata.getString(PASSWORD_SALT_KEY));
      readEntry(zip, DATA_ENTRY, settings, loader);
    } catch (IOException e) {
      try {
        zip.close();
      } catch (IOException ie) {}

      throw e;
    }
    zip.close();
  }


  /**
   * Reads an appropriate entry from the zip into a stream loader object.
   */
  void readEntry(ZipFile zip, String name, CipherSettings settings, CsvLoader loader)
      throws IOException
  {
    ZipEntry entry = zip.getEntry(name);
    // A missing entry leaves the loader untouched.
    if (entry != null) {

      InputStream in = zip.getInputStream(entry);
      if (in == null) throw new IOException();
      in = settings.openDecoder(in, metadata.getString(name + SALT_SUFFIX),
          metadata.getString(name + HASH_SUFFIX), metadata.getString(name + CHECK_SUFFIX));
      loader.load(in);
      // Closing runs the decoder's hash or authentication check, so a mismatch surfaces only after
      // the loader has consumed the data.
      in.close();
    }
    // else: no such entry in the archive, nothing to load
  }


  /**
   * Saves the schema and the project information to disk.
   */
  public void save(TableExporter writer) throws IOException {
    // Keeps the current password and writes no backup copy.
    writeArchive(writer, document, password, false);
  }


  /**
   * Performs a safe save as of the schema and the data.
   */
  public void saveAs(String schemaText, Project project, String password) throws IOException {
    // The schema date is reset to today, and the previous archive is kept as a backup.
    this.schemaText = schemaText;
    this.schemaDate = NumericFormatter.today();
    writeArchive(null, project, password, true);
  }


  /**
   * Writes a new archive to the disk at the given location. If no writer
   * is provided, then the content of the previous data entry is reused,
   * or an empty data entry is written for a standalone archive not yet saved or an archive
   * without one.
   */
  private void writeArchive(TableExporter writer, Project project, String password,
      boolean renameOld) throws IOException
  {
    File tempFile = null;
    // At most 12 random names are tried. Each name is "tmp-" plus a number from 1000 to 9999;
    // Math.random() = 0.5 gives 1000 + 4500 = "tmp-5500".
    int counter = 12;

    while ((counter > 0) && ((tempFile == null) || tempFile.exists())) {
      String postfix = Integer.toString((int) (1000.0 + Math.random() * 9000.0));
      // The temp file sits next to the target, so the final move stays within one directory.
      tempFile = new File(file.getParentFile(), TEMP_PREFIX + postfix);
      --counter;
    }

    ZipOutputStream zout = null;

    try {
      zout = new ZipOutputStream(new FileOutputStream(tempFile));
      zout.setLevel(Deflater.BEST_COMPRESSION);
      zout.setMethod(ZipOutputStream.DEFLATED);
      DoubleSlot inf = new DoubleSlot(VERSION_KEY);

      inf.putInt(VERSION_KEY, 1);
      inf.putString(KEY_DERIVATION_KEY, KEY_DERIVATION_NAME
          + Integer.toString(CipherSettings.ITERATIONS_BY_LEVEL[1]));
      inf.putString(CIPHER_KEY, CIPHER_NAME);
      inf.putString(PRECOMPRESSION_KEY, DEFLATE_NAME);
      inf.putString(HASH_KEY, HASH_NAME);
      inf.putString(ENCODING_KEY, UTF8_NAME);

      writeText(zout, META_ENTRY, inf.toText());

      // A non-blank password gets a fresh random salt on every save, so the key changes each time.
      // A blank password gives an empty salt and no encryption.
      CipherSettings settings = new CipherSettings(1, password);
      DoubleSlot descriptor = new DoubleSlot();

      descriptor.putString(OWNER_KEY, project.getSubtitle());
      descriptor.putString(TITLE_KEY, project.getTitle());
      descriptor.putInt(COLOR_KEY, project.getPrimaryColor());
      descriptor.putString(BACKGROUND_KEY, project.getDescription());
      descriptor.putString(SCHEMA_DATE_KEY, schemaDate);
      // The salt goes into the descriptor so that openDecryptingStream can derive the same key on
      // the next read.
      descriptor.putString(PASSWORD_SALT_KEY, settings.getSaltHex());

      // Write unprotected entries for resources
      ArrayList<String> images = project.getImageNames();
      // Resources are written unencrypted and are readable without the password.
      for (String name : images) {
        writeBytes(zout, RESOURCE_PREFIX + name, project.getImage(name));
      }

      // Write encrypted entries for schema and data
      writeTextEntry(zout, descriptor, SCHEMA_ENTRY, settings, schemaText);

      if (writer == null) {
        // With no password, an empty text produces zero bytes, and storeEntry then writes no data
        // entry at all.
        if (standalone) {
          // write empty but protected data entry
          writeTextEntry(zout, descriptor, DATA_ENTRY, settings, "");

        } else if (file.exists()) {
          // read data from original archive and write it back to the new one
          ZipFile zip = new ZipFile(file);
          try {
          ZipEntry entry = zip.getEntry(DATA_ENTRY);
          if (entry != null) {
            // Decryption still uses the old password and metadata here, because those fields are
            // replaced only after the move at the end succeeds.
            InputStream in = openDecryptingStream(DATA_ENTRY, zip.getInputStream(entry));

            // Write data entry
            writeStreamEntry(zout, descriptor, DATA_ENTRY, settings, in);
            in.close();
          } else {
            // no data entry yet: write an empty but protected one, as for a standalone archive
            writeTextEntry(zout, descriptor, DATA_ENTRY, settings, "");
          }
          } finally {
            zip.close();
          }
        } else {
          // A non-standalone save with neither an exporter nor an existing file cannot supply
          // data.
          throw new FileNotFoundException();
        }
      } else {
        // write data entry from exporter
        writeWriterEntry(zout, descriptor, DATA_ENTRY, settings, writer);
      }

      // Write descriptor entry
      writeText(zout, DESCRIPTOR_ENTRY, descriptor.toText());

      zout.finish();
      zout.close();

      // Keep the original archive as a backup if asked, then replace it with
      // the newly written temporary one
      String newName;
      try {
        // The backup name is built from the original name, e.g. "notes.flzt" becomes "notes_save_"
        // + stamp + ".flzt".
        if (renameOld && file.exists()) {
          newName = file.getName();
          if (newName.toLowerCase().endsWith(EXTENSION)) {
            newName = newName.substring(0, newName.length() - EXTENSION.length());
          }
          newName += "_save_" + DateUtils.stamp(System.currentTimeMillis()) + EXTENSION;

          File oldFile = new File(file.getParentFile(), newName);

          // If a backup with that name already exists, the original is not moved and is
          // overwritten by the move below.
          if (!oldFile.exists()) {
            Files.move(file.toPath(), oldFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
          }
        }
        Files.move(tempFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);

        // Updated only after the move succeeds, so a failed save leaves the old password and
        // metadata in place.
        this.password = password;
        metadata = descriptor;
        // Now on disk with its data entry, so a later save keeps that entry's records.
        standalone = false;

      } catch (InvalidPathException e) {
        throw new NotifyException("core_notify_couldnt_save");
      }

    } catch (IOException e) {
      // tempFile is never null here, because the naming loop always runs at least once.
      try {
        if (zout != null) {
          zout.close();
        }
        if (tempFile.exists()) {
          tempFile.delete();
        }
      } catch (IOException ie) {}

      throw e;
    }
  }


  /**
   * Writes a unicode plain text zip entry.
   */
  void writeText(ZipOutputStream zos, String name, String text) throws IOException {
    writeBytes(zos, name, text.getBytes(StandardCharsets.UTF_8));
  }


  /**
   * Writes a plain bytes zip entry.
   */
  void writeBytes(ZipOutputStream zos, String name, byte[] data) throws IOException {
    // An empty array writes no entry, so an empty image or text is absent from the archive.
    if (data.length > 0) {
      ZipEntry entry = new ZipEntry(name);
      entry.setMethod(ZipEntry.DEFLATED);

      zos.putNextEntry(entry);
      zos.write(data);
      zos.closeEntry();
    }
  }


  /**
   * Puts a string to the specified entry in the ZIP file with encryption.
   */
  void writeTextEntry(ZipOutputStream zos, DoubleSlot inf, String entryName,
      CipherSettings settings, String text) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ProtectedOutputStream out = settings.openEncoder(baos);

    out.write(text.getBytes(StandardCharsets.UTF_8));
    // Closing must come before storeEntry, because the final cipher block and the digests are
    // produced on close.
    out.close();

    storeEntry(zos, inf, entryName, out, settings.isUnprotected(), baos);
  }


  /**
   * Puts the content of a table exporter to the specified entry in the ZIP file
   * with encryption.
   */
  void writeWriterEntry(ZipOutputStream zos, DoubleSlot inf, String entryName,
      CipherSettings settings, TableExporter writer) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ProtectedOutputStream out = settings.openEncoder(baos);

    writer.begin(out);

    out.close();
    storeEntry(zos, inf, entryName, out, settings.isUnprotected(), baos);
  }


  /**
   * Puts the content of an input stream to the specified entry in the ZIP file
   * with encryption.
   */
  void writeStreamEntry(ZipOutputStream zos, DoubleSlot inf, String entryName,
      CipherSettings settings, InputStream in) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ProtectedOutputStream out = settings.openEncoder(baos);
    int b;
    while ((b = in.read()) >= 0) out.write(b);
    in.close();
    out.close();

    storeEntry(zos, inf, entryName, out, settings.isUnprotected(), baos);
  }


  /**
   * Common piece of code for the write*Entry() methods.
   */
  void storeEntry(ZipOutputStream zos, DoubleSlot inf, String entryName,
      ProtectedOutputStream out, boolean isPlain, ByteArrayOutputStream baos)
      throws IOException {
    // Empty output writes neither the entry nor its descriptor keys.
    if (baos.size() > 0) {
      ZipEntry entry = new ZipEntry(entryName);
      byte[] zbuf = baos.toByteArray();

      if (isPlain) {
        entry.setMethod(ZipEntry.DEFLATED);
      } else {
        // encrypted content is stored without further compression
        CRC32 crc = new CRC32();

        crc.update(zbuf);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(zbuf.length);
        entry.setCompressedSize(zbuf.length);
        entry.setCrc(crc.getValue());
      }
      zos.putNextEntry(entry);
      zos.write(zbuf);
      zos.closeEntry();

      // In plain mode the IV is "", and both check and hash are the SHA-256 of the content.
      inf.putString(entryName + SALT_SUFFIX, out.getIvHex());
      inf.putString(entryName + CHECK_SUFFIX, out.getCheckHex());
      inf.putString(entryName + HASH_SUFFIX, out.getHashHex());
    }
  }
}
