package summary.model.metadata;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.hadoop.fs.FileSystem;

import summary.model.Utils;

public class MetaData {

	private HashMap<String, Attribute> catalog;
	private ArrayList<Attribute> attributes;

	
	/**
	 * Create a handler to the metadata specified at the given file URI.
	 * 
	 * @param fileURI
	 *            the URI of the file holding the attribute specifications of
	 *            this data set.
	 * @throws FileNotFoundException 
	 *             in case the specified file does not exist.
	 * @throws IOException
	 *             in case of reading errors.
	 */
	public MetaData(URI fileURI) throws FileNotFoundException,
			IOException {
		
		catalog = new HashMap<String, Attribute>();
		attributes = new ArrayList<Attribute>();
		
		BufferedReader attributeFileReader = Utils
				.getBufferedReader(fileURI);
		
		constructMetaData(attributeFileReader);
	}

	
	public MetaData(String fileName) throws IOException {
		catalog = new HashMap<String, Attribute>();
		attributes = new ArrayList<Attribute>();		
		BufferedReader attributeFileReader = Utils
				.getBufferedReader(fileName);
		constructMetaData(attributeFileReader);
	}
	
	public MetaData(FileSystem hdfs, String fileName) throws IOException {
		catalog = new HashMap<String, Attribute>();
		attributes = new ArrayList<Attribute>();		
		BufferedReader attributeFileReader = Utils
				.getBufferedReader(hdfs,fileName);
		constructMetaData(attributeFileReader);
	}
	
	private void constructMetaData(BufferedReader attributeFileReader) throws IOException {
		// Loop over file lines and add attributes to the catalog
				int cnt = 0;
				String line = null;
				while ((line = attributeFileReader.readLine()) != null) {
					String[] tokens = line.split(":");
					Attribute attribute = null;
					// A line counts as continuous when it contains a space followed by cont
					// anywhere; all other lines are categorical.
					if(line.contains(" cont")) {
						attribute = new ContinuousAttribute(cnt);
					}
					else {// Categorical
						attribute = new CategoricalAttribute(cnt);
					}
					// The name before the first colon is the catalog key; a repeated name replaces
					// the earlier catalog entry but still takes a new index.
					catalog.put(tokens[0].trim(), attribute);
					attributes.add(attribute);
					cnt++;
				}
				attributeFileReader.close();
	}
	
	/**
	 * Get the attribute corresponding to the specified name.
	 * 
	 * @return the attribute, null in case we could not find the specified
	 *         attribute.
	 */
	public Attribute getAttribute(String attributeName) {
		// Returns null when the name is unknown.
		return catalog.get(attributeName.trim());
	}

	public Attribute[] getAttributes() {
		// A fresh array each call, ordered by column index.
		return attributes.toArray(new Attribute[0]);
	}
}
