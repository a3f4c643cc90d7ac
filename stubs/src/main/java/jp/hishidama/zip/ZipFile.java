// Stand-in for jp.hishidama.zip.ZipFile (password zip reader, not on a registry): the members FileUtil calls, done by zip4j.
package jp.hishidama.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lingala.zip4j.model.FileHeader;

public class ZipFile {

	private final net.lingala.zip4j.ZipFile zip;

	public ZipFile(File file, String encoding) throws IOException {
		zip = new net.lingala.zip4j.ZipFile(file);
		zip.setCharset(Charset.forName(encoding));
	}

	public ZipFile(String path, String encoding) throws IOException {
		this(new File(path), encoding);
	}

	/** The password for encrypted entries (bytes of the password text). */
	public void setPassword(byte[] password) {
		zip.setPassword(new String(password, Charset.defaultCharset()).toCharArray());
	}

	/** zip4j checks each entry's CRC when its stream has been read to the end, so this always holds. */
	public void setCheckCrc(boolean checkCrc) {
	}

	public Iterator<ZipEntry> getEntriesIterator() throws IOException {
		List<ZipEntry> entries = new ArrayList<>();
		for (FileHeader header : zip.getFileHeaders()) {
			entries.add(new ZipEntry(header));
		}
		return entries.iterator();
	}

	public InputStream getInputStream(ZipEntry entry) throws IOException {
		return zip.getInputStream(entry.header);
	}

	public void close() throws IOException {
		zip.close();
	}
}
