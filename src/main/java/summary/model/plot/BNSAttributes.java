/*
 * Reads a bucket specification, one name:description line per attribute, until end of input or an
 * E-OF line. It builds one bucket descriptor per line through the named attribute's factory
 * method, so the attribute's kind picks the subclass. The metadata given at construction resolves
 * names both while loading and later in lookupBNSAttributes. That method maps plot attribute names
 * to loaded descriptors in the order requested.
 */
package summary.model.plot;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.hadoop.fs.FileSystem;

import summary.model.Utils;
import summary.model.metadata.Attribute;
import summary.model.metadata.MetaData;

public class BNSAttributes {

	private ArrayList<BNSAttribute> bnsAttributes;
	private MetaData metaData;

	public BNSAttributes(String wFilePath, MetaData metaData)
			throws IOException {
		this.bnsAttributes = new ArrayList<BNSAttribute>();
		BufferedReader fileReader = Utils
				.getBufferedReader(wFilePath);
		loadBNSAttributes(fileReader, metaData);
	}

	public BNSAttributes(FileSystem hdfs, String wFilePath, MetaData metaData)
			throws IOException {
		this.bnsAttributes = new ArrayList<BNSAttribute>();
		BufferedReader fileReader = Utils
				.getBufferedReader(hdfs, wFilePath);
		loadBNSAttributes(fileReader, metaData);
	}

	private void loadBNSAttributes(BufferedReader reader, MetaData metaData) throws IOException {
		this.metaData = metaData;

		String line = null;
		while ((line = reader.readLine()) != null) {
			if (line.equalsIgnoreCase("E-OF")) {
				break;
			}
			String[] splits = line.split(":");
			// splits[0] contains the column/attribute name
			// splits[1] holds the bucket description
			Attribute attribute = metaData.getAttribute(splits[0]);
			// An unknown name gives a null attribute and a NullPointerException here; text after a
			// second colon is dropped by the split.
			BNSAttribute bnsAttribute = attribute.createBNSAttribute(splits[1], metaData);
			this.bnsAttributes.add(bnsAttribute);
		}
		reader.close();
	}

	/**
	 * Attributes are matched by index and the first loaded descriptor wins; a name with no
	 * descriptor, or an unknown name, leaves null in its slot.
	 */
	public BNSAttribute[] lookupBNSAttributes(String[] bnsAttributeNames) {
		BNSAttribute[] plotBNSAttributes = new BNSAttribute[bnsAttributeNames.length];
		
		for (int i = 0; i < plotBNSAttributes.length; i++) {
			Attribute attribute = this.metaData.getAttribute(bnsAttributeNames[i]);
			Iterator<BNSAttribute> iterator = this.bnsAttributes.iterator();
			while(iterator.hasNext()) {
				BNSAttribute bnsAttribute = iterator.next();
				if (bnsAttribute.getAttribute().equals(attribute)) {
				 plotBNSAttributes[i] = bnsAttribute;
				 break;
				}
			}
		}
		return plotBNSAttributes;
	}

	public ArrayList<BNSAttribute> getBnsAttributes() {
		return bnsAttributes;
	}


}
