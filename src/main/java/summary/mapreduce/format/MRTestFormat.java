/*
 * Runs a test job with the old mapred API that reads records through SummaryInputFormat and joins
 * all of them into one output line. The mapper prints each record's key and sends the record on
 * under the constant key 1. That gives the reducer a single call, which concatenates the texts.
 * main takes the input path as args[0] and the output path as args[1].
 */
package summary.mapreduce.format;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;
import org.apache.hadoop.mapred.TextOutputFormat;

public class MRTestFormat {

	public static class MRTestFormatMapper extends MapReduceBase implements
			Mapper<LongWritable, Text, LongWritable, Text> {

		@Override
		public void map(LongWritable key, Text value,
				OutputCollector<LongWritable, Text> collector, Reporter reporter)
				throws IOException {
			// The key is only printed to standard output and is not passed on.
			long noOfLines = key.get();
			System.out.println("no of lines read:" + noOfLines);
			// Every record gets the same key, so all of them reach one reduce call.
			collector.collect(new LongWritable(1), value);
		}
	}

	public static class MRTestFormatReducer extends MapReduceBase implements
			Reducer<LongWritable, Text, Text, Text> {

		@Override
		public void reduce(LongWritable key, Iterator<Text> value,
				OutputCollector<Text, Text> collector, Reporter reporter)
				throws IOException {
			String str = new String();
			while (value.hasNext()) {
				// The texts are joined with no separator: "ab" and "cd" become "abcd".
				str += value.next().toString();
			}
			// The key is always 1 here, so the output line starts with "1".
			collector.collect(new Text(key.toString()), new Text(str));
		}
	}

	public static void main(String[] args) throws IOException {
		JobConf conf = new JobConf(MRTestFormat.class);
		conf.setJobName("jdoe's individual summary test");

		conf.setMapOutputKeyClass(LongWritable.class);
		conf.setMapOutputValueClass(Text.class);

		conf.setMapperClass(MRTestFormatMapper.class);
		conf.setReducerClass(MRTestFormatReducer.class);

		conf.setInputFormat(SummaryInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);
		FileInputFormat.setInputPaths(conf, new Path(args[0]));

		FileOutputFormat.setOutputPath(conf, new Path(args[1]));
		try {
			JobClient.runJob(conf);
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrowing after printing lets main still end with the job failure.
			throw e;
		}
	}
}
