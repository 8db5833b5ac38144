/*
 * Reads summary attributes, one per line in the form name:spec, and lets plot definitions resolve
 * attribute names against them. Each line's name is looked up in the metadata, and that Attribute
 * builds the matching SummaryAttribute from spec. The metadata is kept so later lookups resolve
 * names the same way.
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

public class SummaryAttributes {
	private ArrayList<SummaryAttribute> summaryAttributes;
	private MetaData metaData;
	public SummaryAttributes(String vFilePath, MetaData metaData) throws IOException{
		summaryAttributes = new ArrayList<SummaryAttribute>();
		BufferedReader fileReader = Utils.getBufferedReader(vFilePath);
		loadSummaryAttributes(fileReader, metaData);
	}
	
	public SummaryAttributes(FileSystem hdfs, String vFilePath, MetaData metaData) throws IOException{
		summaryAttributes = new ArrayList<SummaryAttribute>();
		BufferedReader fileReader = Utils.getBufferedReader(hdfs, vFilePath);
		loadSummaryAttributes(fileReader, metaData);
	}
	
	private void loadSummaryAttributes(BufferedReader reader, MetaData metaData) throws IOException{
		this.metaData = metaData;
		String line = reader.readLine(); 
		// Stops at end of stream or at an E-OF line; a line without a colon fails on splits[1].
		// The reader is closed below, so callers must not reuse it.
		while (line != null && !line.equalsIgnoreCase("E-OF")){
			String[] splits = line.split(":");
			Attribute attribute = metaData.getAttribute(splits[0]);
			SummaryAttribute summaryAttribute = attribute.createSummaryAttribute(splits[1], metaData);
			summaryAttributes.add(summaryAttribute);
			line = reader.readLine();
		}
		reader.close();
	}
	
	/**
	 * Looks up the plot summary attributes that are passed in summaryAttributeNames
	 */
	public SummaryAttribute [] lookupSummaryAttributes(String[] summaryAttributeNames){
		SummaryAttribute[] plotSummaryAttributes = new SummaryAttribute[summaryAttributeNames.length];
		for (int i = 0; i < plotSummaryAttributes.length; i ++){
			// Matches by Attribute equality and takes the first loaded match; a name with no
			// loaded summary attribute leaves null at that position.
			Attribute attribute = metaData.getAttribute(summaryAttributeNames[i]);
			Iterator<SummaryAttribute> iterator = summaryAttributes.iterator();
			while (iterator.hasNext()){
				SummaryAttribute summaryAttribute = iterator.next();
				if (summaryAttribute.getAttribute().equals(attribute)){
					plotSummaryAttributes[i] = summaryAttribute;
					break;
				}
			}
		}
		return plotSummaryAttributes;
	}
	
	public ArrayList<SummaryAttribute> getSummaryAttributes(){
		return summaryAttributes;
	}
}
