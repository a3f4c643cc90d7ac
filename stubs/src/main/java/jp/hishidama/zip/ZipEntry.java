// Stand-in for jp.hishidama.zip.ZipEntry: one entry of the stand-in ZipFile (zip4j's FileHeader).
package jp.hishidama.zip;

import net.lingala.zip4j.model.FileHeader;

public class ZipEntry {

	final FileHeader header;

	ZipEntry(FileHeader header) {
		this.header = header;
	}

	public String getName() {
		return header.getFileName();
	}

	/** The uncompressed size. */
	public long getSize() {
		return header.getUncompressedSize();
	}

	public boolean isDirectory() {
		return header.isDirectory();
	}
}
