/*
 * Opens buffered readers on local files, by name or by URI, or on paths in a Hadoop file system,
 * and opens a buffered writer on a local file. The readers and writers use the platform's default
 * character set, and callers must close what they receive.
 */
package summary.model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.logging.Logger;

import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.mapred.JobConf;

/**
 * Class for various utility methods
 */
public class Utils {

	/**
	 * A single shared logger, used here by MainGenerator for its progress messages.
	 */
	public static Logger logger = Logger.global;

	/**
	 * Returns a buffered reader for the given file name
	 * 
	 * @param fileName
	 * @throws FileNotFoundException
	 */
	public static BufferedReader getBufferedReader(String fileName)
			throws FileNotFoundException {
		File file = new File(fileName);
		FileReader reader = new FileReader(file);
		return new BufferedReader(reader);
	}

	public static BufferedReader getBufferedReader(URI fileURI)
			throws FileNotFoundException {
		// new File(URI) accepts only an absolute file: URI and throws IllegalArgumentException for
		// any other.
		File file = new File(fileURI);
		FileReader reader = new FileReader(file);
		return new BufferedReader(reader);
	}

	public static BufferedReader getBufferedReader(FileSystem hdfs, String path)
			throws IOException {
		// The path is opened on the file system that is passed in, not on the local disk.
		FSDataInputStream iStream = hdfs.open(new Path(path));
		InputStreamReader reader = new InputStreamReader(iStream);
		return new BufferedReader(reader);
	}

	/**
	 * Returns a buffered writer for the given file name
	 * 
	 * @param fileName
	 * @throws IOException
	 */
	public static BufferedWriter getBufferedWriter(String fileName)
			throws IOException {
		File file = new File(fileName);
		// FileWriter truncates an existing file rather than appending to it.
		FileWriter writer = new FileWriter(file);
		return new BufferedWriter(writer);
	}

	public static BufferedReader getBufferedReader(JobConf configuration,
			Path path) throws IOException {
		// FileSystem.get returns the default file system named in the configuration, so a relative
		// path resolves against that file system.
		FileSystem fileSystem = FileSystem.get(configuration);
		FSDataInputStream iStream = fileSystem.open(path);
		InputStreamReader reader = new InputStreamReader(iStream);
		return new BufferedReader(reader);
	}
}
