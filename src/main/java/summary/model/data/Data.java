package summary.model.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import summary.model.Utils;
import summary.model.metadata.MetaData;

/**
 * This class models a dataset (a collection of records) conforming to some meta
 * data
 * 
 */
public class Data {

	private final ArrayList<Record> valueSet = new ArrayList<Record>();
	private final MetaData metaData;

	/**
	 * Create a data oject holding a collection of records conforming to the
	 * specified meta data.
	 * 
	 * @param metaData
	 *            the schema of the records
	 */
	public Data(MetaData metaData) {
		this.metaData = metaData;
	}

	/**
	 * Load the data set from a file
	 * 
	 * @throws IOException
	 */
	public void LoadValueSet(String fileName) throws IOException {
		BufferedReader reader = Utils.getBufferedReader(fileName);
		loadFromReader(reader);
	}

	/**
	 * Load a value set from a String corresponding to a single line.
	 * @param dataLine The line to be added to the data set
	 */
	public void loadValueSetFromLine(String dataLine) {
		// No end marker check here; the line is always parsed as a record.
		valueSet.add(new Record(dataLine, metaData.getAttributes()));
	}
	/**
	 * Load the Value set of data points from a String.
	 * 
	 * @param data
	 *            the string holding the records
	 * @throws IOException
	 */
	public void loadValueSetFromMultipleLines(String data) throws IOException {
		StringReader reader = new StringReader(data);
		BufferedReader bufferedReader = new BufferedReader(reader);
		loadFromReader(bufferedReader);
	}

	/**
	 * Load the data set from a buffered reader
	 * 
	 * @throws IOException
	 */
	private void loadFromReader(BufferedReader bufferedReader)
			throws IOException {
		String line = null;
		while ((line = bufferedReader.readLine()) != null) {
			// A line reading E-OF in any case stops loading; later lines are ignored.
			if (line.equalsIgnoreCase("E-OF")) {
				break;
			}
			// Each line becomes one record whose tokens must match the attribute count, otherwise
			// Record throws.
			valueSet.add(new Record(line, this.metaData.getAttributes()));
		}
		bufferedReader.close();
	}

	public Record getRecord(int i) {
		return valueSet.get(i);
	}

	public int getValueSetSize() {
		return valueSet.size();
	}

	/**
	 * Returns the live list, so callers' changes affect this data set.
	 */
	public ArrayList<Record> getRecords() {
		return valueSet;
	}

	public MetaData getMetaData() {
		return this.metaData;
	}
}
