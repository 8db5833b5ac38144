/*
 * Wraps a LineRecordReader so that the first call to next returns every line of the split as one
 * record. The lines are joined with newline characters, and the key is set to the number of lines
 * rather than a byte offset. The other methods pass straight through to the wrapped reader.
 */
package summary.mapreduce.format;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileSplit;
import org.apache.hadoop.mapred.LineRecordReader;
import org.apache.hadoop.mapred.RecordReader;

public class MultipleLineRecordReader implements
		RecordReader<LongWritable, Text> {

	private final LineRecordReader lineRecordReader;

	public MultipleLineRecordReader(Configuration job, FileSplit split)
			throws IOException {
		lineRecordReader = new LineRecordReader(job, split);
	}

	public void close() throws IOException {
		lineRecordReader.close();
	}

	public LongWritable createKey() {
		return lineRecordReader.createKey();
	}

	public Text createValue() {
		return lineRecordReader.createValue();
	}

	public long getPos() throws IOException {
		return lineRecordReader.getPos();
	}

	public float getProgress() throws IOException {
		return lineRecordReader.getProgress();
	}

	public boolean next(LongWritable lineNo, Text text) throws IOException {
		if (!lineRecordReader.next(lineNo, text)) {
			// An empty or used-up split gives key 0 and no record.
			lineNo.set(0);
			return false;
		}
		int noOfLines = 1;
		StringWriter writer = new StringWriter();
		writer.write(text.toString());
		// Reads until the split has no lines left, so the next call to next returns false.
		while (lineRecordReader.next(lineNo, text)) {
			writer.write("\n" + text.toString());
			noOfLines++;
		}
		text.clear();
		// Three lines "a", "b" and "c" give the key 3 and the text "a\nb\nc".
		lineNo.set(noOfLines);
		text.set(writer.toString());
		return true;
	}
}
