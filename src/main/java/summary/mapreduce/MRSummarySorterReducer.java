/*
 * Writes one line for each plot that arrives under a score key, in the order the shuffle delivers
 * the keys.
 */
package summary.mapreduce;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

import summary.mapreduce.entities.DescendingDoubleWritable;
import summary.mapreduce.entities.PlotValue;

public class MRSummarySorterReducer extends MapReduceBase implements Reducer <DescendingDoubleWritable, PlotValue, Text, Text> 
{
	@Override
	public void reduce(DescendingDoubleWritable key, Iterator<PlotValue> values,
			OutputCollector<Text, Text> collector, Reporter reporter)
			throws IOException 
	{
		while(values.hasNext())
		{
			PlotValue plotValue = values.next();
			// TextOutputFormat puts a tab between the "score:" key and the value, so a reader that
			// splits on colons finds the score first.
			collector.collect(new Text(key.toString() + ":"), new Text(plotValue.toString()));
	    }
	}
}
